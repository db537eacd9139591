/*
 * Builds the news screen in onCreate. It looks up the views, then sizes and places them from the
 * inherited JSON objects. It then fills the pager with the items or shows the empty message,
 * styles the five tabs, and attaches tab click listeners that restyle the bar and launch another
 * screen. All JSON parsing in onCreate sits in one try block, so the first missing key stops the
 * remaining layout and styling, but the tab listeners are attached after that block either way.
 * vidage clears the view fields on pause, stop and destroy, and onResume looks them up again and
 * resets the tab backgrounds with tab 2 highlighted. Every button background goes through
 * ButtonBackground, which both Nonselected and ItemSleceted call.
 */
package com.prisatro.actualite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.agenda.Agenda;
import com.prisatro.localisation.Localisation;
import com.prisatro.model.ClasseActualite;
import com.prisatro.notification.Notification;
import com.prisatro.services.Services;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows the "actualites" items in a ViewPager with Prev/Next arrows, above a five-tab
 * bar in which tab 2 is this screen. Positions, sizes, colours and fonts come from jsonPage
 * ("body", "prev", "next", "empty"), jsonStyles ("menu") and jsonData ("actualites").
 */
public class Actualite extends ApExpertActivity {
	/**
	 * btnbar1 to btnbar5 are tabs 1 to 5, and btnPrev and btnNext step the pager. Every view field
	 * here is set to null by vidage and looked up again in onResume.
	 */
	Button btnbar1, btnbar2, btnbar3, btnbar4, btnbar5, btnPrev, btnNext;
	RelativeLayout ReItem1, ReItem2, ReItem3, ReItem4, ReItem5, RelativeTabbar,
			bgActualite, Rhead;
	TextView label1, label2, label3, label4, label5, txtHead, tempty;
	ImageView icon1, icon2, icon3, icon4, icon5, imgHead;

	/**
	 * Filled only in onCreate, with one entry per element of jsonData.actualites in array order,
	 * and then handed to the adapter. vidage sets this field to null, but the pager keeps the
	 * adapter it was given.
	 */
	ArrayList<ClasseActualite> listItems = new ArrayList<ClasseActualite>();
	ViewPager myPager;
	/**
	 * Created only when the actualites array is non-empty; otherwise it stays null and the pager
	 * never gets an adapter.
	 */
	ViewPagerAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {

		// Runs before setContentView and before any of the inherited fields are read below.
		super.onCreate(2, savedInstanceState);

		// Création de l'interface
		setContentView(R.layout.activite_actualite);

		// The views are fetched right after setContentView, because every later step in onCreate
		// and every click listener reads these fields.
		btnbar1 = (Button) findViewById(R.id.buton1);
		btnbar2 = (Button) findViewById(R.id.buton2);
		btnbar3 = (Button) findViewById(R.id.buton3);
		btnbar4 = (Button) findViewById(R.id.buton4);
		btnbar5 = (Button) findViewById(R.id.buton5);

		label1 = (TextView) findViewById(R.id.label1);
		label2 = (TextView) findViewById(R.id.label2);
		label3 = (TextView) findViewById(R.id.label3);
		label4 = (TextView) findViewById(R.id.label4);
		label5 = (TextView) findViewById(R.id.label5);

		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		icon3 = (ImageView) findViewById(R.id.icon3);
		icon4 = (ImageView) findViewById(R.id.icon4);
		icon5 = (ImageView) findViewById(R.id.icon5);

		RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
		bgActualite = (RelativeLayout) findViewById(R.id.ReltiveActualite);
		ReItem1 = (RelativeLayout) findViewById(R.id.item1);
		ReItem2 = (RelativeLayout) findViewById(R.id.item2);
		ReItem3 = (RelativeLayout) findViewById(R.id.item3);
		ReItem4 = (RelativeLayout) findViewById(R.id.item4);
		ReItem5 = (RelativeLayout) findViewById(R.id.item5);

		imgHead = (ImageView) findViewById(R.id.imgHead);
		txtHead = (TextView) findViewById(R.id.textHead);
		Rhead = (RelativeLayout) findViewById(R.id.RelativetHead);

		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnNext = (Button) findViewById(R.id.btnNext);
		myPager = (ViewPager) findViewById(R.id.obedevpanelpager);
		tempty = (TextView) findViewById(R.id.tempty);

		try {
			Log.e("Actualite", "onCreate()");

			// Layouts
			pageLayout = (RelativeLayout) findViewById(R.id.ReltiveActualite);
			headLayout = (RelativeLayout) findViewById(R.id.RelativetHead);
			// Composants du layout
			headLogo = (ImageView) findViewById(R.id.imgHead);
			headTitle = (TextView) findViewById(R.id.textHead);

			setBackground();
			setHeader();

			// A missing page is turned into a JSONException so that it reaches the same catch as a
			// missing key, instead of failing with a NullPointerException on the first
			// getJSONObject call.
			if (jsonPage == null) {
				Log.e("Actualite", "jsonPage is NULL");
				throw new JSONException("jsonPage is NULL");
			}

			// Each JSONObject getter throws JSONException when its key is missing, as does a
			// missing page above. The catch at the end of this block then skips everything after
			// it, while the tab listeners attached after the catch are still set.
			JSONObject body = jsonPage.getJSONObject("body");
			// The sizes stay strings and are converted later by utils.RetournerFloat; getString
			// also returns a JSON number as text, so either form passes this step.
			String widthPager = body.getString("width");
			String heightPager = body.getString("height");
			body.getString("x");
			String yPager = body.getString("y");

			// -----------------------Boutton
			// previous----------------------------------------------------

			JSONObject prev = jsonPage.getJSONObject("prev");
			JSONObject iconPrev = prev.getJSONObject("icon");

			String withPrev = iconPrev.getString("width");
			String heigthPrev = iconPrev.getString("height");
			String xPrev = iconPrev.getString("x");
			String yPrev = iconPrev.getString("y");

			// The arrows are placed absolutely: x and y become the left and top margins, and width
			// and height replace the MATCH_PARENT and WRAP_CONTENT given to the constructor.
			RelativeLayout.LayoutParams layoutParamsPrev = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The (int) cast truncates toward zero, so a float of 12.9 gives a 12-pixel margin.
			layoutParamsPrev
					.setMargins((int) utils.RetournerFloat(xPrev),
							(int) utils.RetournerFloat(yPrev), 0, 0);
			layoutParamsPrev.width = (int) utils.RetournerFloat(withPrev);
			layoutParamsPrev.height = (int) utils.RetournerFloat(heigthPrev);
			btnPrev.setLayoutParams(layoutParamsPrev);
			// bringToFront moves the arrow to the end of its parent's child list, so it draws
			// above its siblings.
			btnPrev.bringToFront();

			// -----------------BoutonNext---------------------------------------
			JSONObject next = jsonPage.getJSONObject("next");
			JSONObject iconNext = next.getJSONObject("icon");

			String withNext = iconNext.getString("width");
			String heigthNext = iconNext.getString("height");
			String xNext = iconNext.getString("x");
			String yNext = iconNext.getString("y");

			RelativeLayout.LayoutParams layoutParamsNext = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsNext
					.setMargins((int) utils.RetournerFloat(xNext),
							(int) utils.RetournerFloat(yNext), 0, 0);
			layoutParamsNext.width = (int) utils.RetournerFloat(withNext);
			layoutParamsNext.height = (int) utils.RetournerFloat(heigthNext);
			btnNext.setLayoutParams(layoutParamsNext);
			btnNext.bringToFront();

			// -------------------ViewPager------------------------------------

			RelativeLayout.LayoutParams layoutParamsPager = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Only y is applied to the pager, and its left margin is fixed at 0.
			layoutParamsPager.setMargins(0,
					(int) utils.RetournerFloat(yPager), 0, 0);
			layoutParamsPager.width = (int) utils.RetournerFloat(widthPager);
			layoutParamsPager.height = (int) utils
					.RetournerFloat(heightPager);
			myPager.setLayoutParams(layoutParamsPager);

			// ---------------Items---------------------------
			JSONArray actualites = jsonData.getJSONArray("actualites");

			// Each branch sets the visibility of all four views, so the pager with its arrows and
			// the empty label are never visible at the same time.
			if (actualites.length() != 0) {
				tempty.setVisibility(View.GONE);
				myPager.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
				btnPrev.setVisibility(View.VISIBLE);

				// One element missing date, titre, texte or url throws mid-loop. The pager is then
				// left without an adapter, though earlier elements were already added to
				// listItems.
				for (int i = 0; i < actualites.length(); i++) {
					JSONObject c = actualites.getJSONObject(i);
					String datec = c.getString("date");
					String titrec = c.getString("titre");
					String textec = c.getString("texte");
					String url = c.getString("url");

					// Turns plain newlines into <br> tags, the form a line break takes in HTML
					// markup; for example "a\nb" becomes "a<br>b".
					textec = textec.replace("\n", "<br>");

					ClasseActualite ac = new ClasseActualite(datec, titrec,
							textec, url);
					listItems.add(ac);
				}

				// The adapter is built only after the loop, so it receives the complete list.
				adapter = new ViewPagerAdapter(Actualite.this, listItems);
				myPager.setAdapter(adapter);
			}

			else {
				tempty.setVisibility(View.VISIBLE);
				myPager.setVisibility(View.GONE);
				btnNext.setVisibility(View.GONE);
				btnPrev.setVisibility(View.GONE);

				// The empty block in jsonPage is read only in this branch, so it is required only
				// when there are no items.
				JSONObject empty = jsonPage.getJSONObject("empty");
				String labelempty = empty.getString("label");
				String colorempty = empty.getString("color");
				String fontsizeempty = empty.getString("font-size");
				String fontfamilyempty = empty.getString("font-family");

				// The label is parsed as HTML, its size is in scaled pixels, and its font is
				// looked up by family name through Typefaces.
				tempty.setText(Html.fromHtml(labelempty));
				tempty.setTextColor(utils.RetourneRgB(colorempty));
				tempty.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						utils.RetournerFloat(fontsizeempty));
				tempty.setTypeface(Typefaces.get(this, fontfamilyempty));

			}

			// ViewPager clamps the requested index to the valid range, so Prev on page 0 asks for
			// -1 and stays on 0, and Next on the last page stays there. With no adapter set,
			// setCurrentItem has no effect.
			btnPrev.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					myPager.setCurrentItem(myPager.getCurrentItem() - 1);

				}
			});
			btnNext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					myPager.setCurrentItem(myPager.getCurrentItem() + 1);

				}
			});
			// --------------------MENU------------------------------------------------------------------------------------------------------------------------

			JSONObject menu = jsonStyles.getJSONObject("menu");
			String bgNoSelected = menu.getString("background-color");
			String heighmenu = menu.getString("height");
			String xmenu = menu.getString("x");
			String ymenu = menu.getString("y");

			RelativeLayout.LayoutParams layoutParamsmenu = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsmenu.height = (int) utils.RetournerFloat(heighmenu);
			layoutParamsmenu.setMargins((int) utils.RetournerFloat(xmenu),
					(int) utils.RetournerFloat(ymenu), 0, 0);
			RelativeTabbar.setLayoutParams(layoutParamsmenu);

			// ----------------------ITEM1--------------------------------
			JSONObject item1 = menu.getJSONObject("item1");
			// ------------Params--------
			String witdhitem1 = item1.getString("width");
			String heigthitem1 = item1.getString("height");

			// The existing params objects are changed in place without setLayoutParams. This runs
			// in onCreate before the first layout pass, so the new sizes are used when the bar is
			// first measured. Each button gets the same size as its cell.
			ReItem1.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem1);
			ReItem1.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem1);
			btnbar1.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem1);
			btnbar1.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem1);

			// ------icon&&label-----------------
			JSONObject iconItem1 = item1.getJSONObject("icon");
			JSONObject labelItem1 = item1.getJSONObject("label");
			String titre1 = labelItem1.getString("label");
			String fontsize1 = labelItem1.getString("font-size");
			String titreColor1 = labelItem1.getString("color");
			String src1 = iconItem1.getString("src");
			String widthicon1 = iconItem1.getString("width");
			String heigthicon1 = iconItem1.getString("height");

			icon1.getLayoutParams().width = (int) utils
					.RetournerFloat(widthicon1);
			icon1.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthicon1);

			// Every unselected tab shares menu.background-color. Tab n takes its icon from
			// menuBitmap[n - 1].
			Nonselected(label1, titre1, icon1, src1, titreColor1,
					bgNoSelected, menuBitmap[0], btnbar1, fontsize1);

			// ----------------------ITEM2--------------------------------
			JSONObject item2 = menu.getJSONObject("item2");
			// ------------Params--------
			String witdhitem2 = item2.getString("width");
			String heigthitem2 = item2.getString("height");

			ReItem2.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem2);
			ReItem2.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem2);
			btnbar2.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem2);
			btnbar2.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem2);

			// ------icon&&label-----------------
			JSONObject iconItem2 = item2.getJSONObject("icon");
			JSONObject labelItem2 = item2.getJSONObject("label");
			String fontsize2 = labelItem2.getString("font-size");
			String titre2 = labelItem2.getString("label");
			String widthicon2 = iconItem2.getString("width");
			String heigthicon2 = iconItem2.getString("height");
			// -------------Selected-----------------------
			JSONObject selected = menu.getJSONObject("selected");
			JSONObject item2selected = selected.getJSONObject("item2");
			String bgSelected2 = item2selected
					.getString("background-color");
			JSONObject labItemSelected = item2selected
					.getJSONObject("label");
			String titreColor2 = labItemSelected.getString("color");

			// --------traitement------------------------------
			ItemSleceted(label2, titreColor2, bgSelected2, btnbar2);
			label2.setText(Html.fromHtml(titre2));

			label2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					utils.RetournerFloat(fontsize2));
			label2.setGravity(Gravity.CENTER);
			icon2.getLayoutParams().width = (int) utils
					.RetournerFloat(widthicon2);
			icon2.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthicon2);
			// menuBitmap needs at least five entries. A shorter array throws
			// ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
			icon2.setImageBitmap(menuBitmap[1]);

			// ------------------ITEM3---------------------------
			JSONObject item3 = menu.getJSONObject("item3");
			// ------------Params--------
			String witdhitem3 = item3.getString("width");
			String heigthitem3 = item3.getString("height");

			ReItem3.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem3);
			ReItem3.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem3);
			btnbar3.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem3);
			btnbar3.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem3);

			// ------icon&&label-----------------
			JSONObject iconItem3 = item3.getJSONObject("icon");
			JSONObject labelItem3 = item3.getJSONObject("label");
			String titre3 = labelItem3.getString("label");
			String fontsize3 = labelItem3.getString("font-size");
			String titreColor3 = labelItem3.getString("color");
			String src3 = iconItem3.getString("src");
			String widthicon3 = iconItem3.getString("width");
			String heigthicon3 = iconItem3.getString("height");

			icon3.getLayoutParams().width = (int) utils
					.RetournerFloat(widthicon3);
			icon3.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthicon3);

			// Same steps as tab 1, using item3 and menuBitmap[2].
			Nonselected(label3, titre3, icon3, src3, titreColor3,
					bgNoSelected, menuBitmap[2], btnbar3, fontsize3);
			// ----------------------ITEM4--------------------------------
			JSONObject item4 = menu.getJSONObject("item4");
			// ------------Params--------
			String witdhitem4 = item4.getString("width");
			String heigthitem4 = item4.getString("height");

			ReItem4.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem4);
			ReItem4.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem4);
			btnbar4.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem4);
			btnbar4.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem4);

			// ------icon&&label-----------------
			JSONObject iconItem4 = item4.getJSONObject("icon");
			JSONObject labelItem4 = item4.getJSONObject("label");
			String titre4 = labelItem4.getString("label");
			String fontsize4 = labelItem4.getString("font-size");
			String titreColor4 = labelItem4.getString("color");
			String src4 = iconItem4.getString("src");
			String widthicon4 = iconItem4.getString("width");
			String heigthicon4 = iconItem4.getString("height");

			icon4.getLayoutParams().width = (int) utils
					.RetournerFloat(widthicon4);
			icon4.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthicon4);
			// Same steps as tab 1, using item4 and menuBitmap[3].
			Nonselected(label4, titre4, icon4, src4, titreColor4,
					bgNoSelected, menuBitmap[3], btnbar4, fontsize4);

			// ---------------ITEM5-----------------------------

			JSONObject item5 = menu.getJSONObject("item5");
			// ------------Params--------
			String witdhitem5 = item5.getString("width");
			String heigthitem5 = item5.getString("height");

			ReItem5.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem5);
			ReItem5.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem5);
			btnbar5.getLayoutParams().width = (int) utils
					.RetournerFloat(witdhitem5);
			btnbar5.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthitem5);

			// ------icon&&label-----------------
			JSONObject iconItem5 = item5.getJSONObject("icon");
			JSONObject labelItem5 = item5.getJSONObject("label");
			String titre5 = labelItem5.getString("label");
			String fontsize5 = labelItem5.getString("font-size");
			String titreColor5 = labelItem5.getString("color");
			String src5 = iconItem5.getString("src");
			String widthicon5 = iconItem5.getString("width");
			String heigthicon5 = iconItem5.getString("height");

			icon5.getLayoutParams().width = (int) utils
					.RetournerFloat(widthicon5);
			icon5.getLayoutParams().height = (int) utils
					.RetournerFloat(heigthicon5);
			// Same steps as tab 1, using item5 and menuBitmap[4].
			Nonselected(label5, titre5, icon5, src5, titreColor5,
					bgNoSelected, menuBitmap[4], btnbar5, fontsize5);

			// ===================Fin================================
			moduleSegmentation();

		} catch (JSONException e1) {
			// The error is only printed, so the screen keeps whatever layout was applied before
			// the failing key.
			e1.printStackTrace();
		}

		// The styles are read again from jsonStyles at click time. The clicked tab gets its
		// selected colours, tab 2 goes back to the unselected look, and then the tab's activity is
		// started.
		btnbar1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// --------------------Selection de New Button bar
					JSONObject menu = jsonStyles.getJSONObject("menu");

					String bgNoSelected = menu
							.getString("background-color");
					// ----------Selected-------------------------
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item1selected = selected.getJSONObject("item1");
					String bgSelected1 = item1selected
							.getString("background-color");
					JSONObject labItemSelected1 = item1selected
							.getJSONObject("label");
					String titreColor1 = labItemSelected1
							.getString("color");
					label1.setTextColor(utils.RetourneRgB(titreColor1));
					ButtonBackground(btnbar1, bgSelected1);

					// ----------------Deselection de l'ancien btn
					// bar-----------------
					JSONObject item2 = menu.getJSONObject("item2");
					JSONObject labItem2 = item2.getJSONObject("label");
					String titreColor22 = labItem2.getString("color");
					label2.setTextColor(utils.RetourneRgB(titreColor22));
					ButtonBackground(btnbar2, bgNoSelected);

					// finish() is not called, so when the user comes back, onResume runs and
					// resets the tab backgrounds.
					Intent i = new Intent(getApplicationContext(),
							Notification.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// Clicking tab 2 starts a new Actualite on top, which builds its page again from the JSON.
		// This click deselects no other tab.
		btnbar2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// ---------------------Selection de New Button
					// bar-----------------
					JSONObject menu = jsonStyles.getJSONObject("menu");
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item2selected = selected.getJSONObject("item2");
					String bgSelected2 = item2selected
							.getString("background-color");
					JSONObject labItemSelected2 = item2selected
							.getJSONObject("label");
					String titreColor1 = labItemSelected2
							.getString("color");
					label2.setTextColor(utils.RetourneRgB(titreColor1));
					ButtonBackground(btnbar2, bgSelected2);

					Intent i = new Intent(getApplicationContext(),
							Actualite.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// Same steps as tab 1, but the selected style comes from selected.item3 and the target is
		// Agenda.
		btnbar3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// --------------------Selection de New Button bar
					JSONObject menu = jsonStyles.getJSONObject("menu");

					String bgNoSelected = menu
							.getString("background-color");
					// ----------Selected-------------------------
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item3selected = selected.getJSONObject("item3");
					String bgSelecte3 = item3selected
							.getString("background-color");
					JSONObject labItemSelected3 = item3selected
							.getJSONObject("label");
					String titreColor3 = labItemSelected3
							.getString("color");
					label3.setTextColor(utils.RetourneRgB(titreColor3));
					ButtonBackground(btnbar3, bgSelecte3);

					// ----------------Deselection de l'ancien btn
					// bar-----------------
					JSONObject item2 = menu.getJSONObject("item2");
					JSONObject labItem2 = item2.getJSONObject("label");
					String titreColor22 = labItem2.getString("color");
					label2.setTextColor(utils.RetourneRgB(titreColor22));
					ButtonBackground(btnbar2, bgNoSelected);

					Intent i = new Intent(getApplicationContext(),
							Agenda.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// Same steps as tab 1, with selected.item4 and Services as the target.
		btnbar4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// --------------------Selection de New Button bar
					JSONObject menu = jsonStyles.getJSONObject("menu");

					String bgNoSelected = menu
							.getString("background-color");
					// ----------Selected-------------------------
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item4selected = selected.getJSONObject("item4");
					String bgSelected4 = item4selected
							.getString("background-color");
					JSONObject labItemSelected4 = item4selected
							.getJSONObject("label");
					String titreColor44 = labItemSelected4
							.getString("color");
					label4.setTextColor(utils.RetourneRgB(titreColor44));
					ButtonBackground(btnbar4, bgSelected4);

					// ----------------Deselection de l'ancien btn
					// bar-----------------
					JSONObject item2 = menu.getJSONObject("item2");
					JSONObject labItem2 = item2.getJSONObject("label");
					String titreColor22 = labItem2.getString("color");
					label2.setTextColor(utils.RetourneRgB(titreColor22));
					ButtonBackground(btnbar2, bgNoSelected);

					Intent i = new Intent(getApplicationContext(),
							Services.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// Same steps as tab 1, with selected.item5 and Localisation as the target.
		btnbar5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// --------------------Selection de New Button bar
					JSONObject menu = jsonStyles.getJSONObject("menu");

					String bgNoSelected = menu
							.getString("background-color");
					// ----------Selected-------------------------
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item5selected = selected.getJSONObject("item5");
					String bgSelected5 = item5selected
							.getString("background-color");
					JSONObject labItemSelected5 = item5selected
							.getJSONObject("label");
					String titreColor55 = labItemSelected5
							.getString("color");
					label5.setTextColor(utils.RetourneRgB(titreColor55));
					ButtonBackground(btnbar5, bgSelected5);

					// ----------------Deselection de l'ancien btn
					// bar-----------------
					JSONObject item2 = menu.getJSONObject("item2");
					JSONObject labItem2 = item2.getJSONObject("label");
					String titreColor22 = labItem2.getString("color");
					label2.setTextColor(utils.RetourneRgB(titreColor22));
					ButtonBackground(btnbar2, bgNoSelected);

					Intent i = new Intent(getApplicationContext(),
							Localisation.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * A value without a hyphen goes to utils.RetourneRgB as a solid colour, and one with a hyphen
	 * goes to utils.degrdeCouleur as a drawable. colors must not be null, since contains is called
	 * on it first.
	 */
	public void ButtonBackground(Button btn, String colors) {

		// A "-" in the colour string denotes a gradient
		if (colors.contains("-") == false) {
			btn.setBackgroundColor(utils.RetourneRgB(colors));
		} else {
			btn.setBackgroundDrawable(utils.degrdeCouleur(colors));
		}

	}

	/**
	 * Gives one tab its full unselected look. It sets HTML-parsed text, the text colour, the
	 * shared background through ButtonBackground, centred text, the size in scaled pixels and the
	 * icon bitmap.
	 */
	public void Nonselected(TextView lab, String titre, ImageView icon,
			String src, String txtColor, String BgNoselected,
			Bitmap bitmap, Button btn, String fontsize) {

		lab.setText(Html.fromHtml(titre));
		lab.setTextColor(utils.RetourneRgB(txtColor));
		ButtonBackground(btn, BgNoselected);
		lab.setGravity(Gravity.CENTER);
		lab.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				utils.RetournerFloat(fontsize));

		icon.setImageBitmap(bitmap);

	}

	/**
	 * Changes only the colour and background, so the tab's text and icon must be set by the
	 * caller.
	 */
	public void ItemSleceted(TextView lab, String titrColor, String bgSelected,
			Button btn) {
		lab.setTextColor(utils.RetourneRgB(titrColor));
		ButtonBackground(btn, bgSelected);
	}

	/**
	 * vidage in onPause and onStop nulls every view field, so the fields are looked up again here
	 * before any listener reads them. The listeners stay attached to the views themselves.
	 * listItems and adapter are not restored here.
	 */
	protected void onResume() {
		super.onResume();
		btnbar1 = (Button) findViewById(R.id.buton1);
		btnbar2 = (Button) findViewById(R.id.buton2);
		btnbar3 = (Button) findViewById(R.id.buton3);
		btnbar4 = (Button) findViewById(R.id.buton4);
		btnbar5 = (Button) findViewById(R.id.buton5);

		label1 = (TextView) findViewById(R.id.label1);
		label2 = (TextView) findViewById(R.id.label2);
		label3 = (TextView) findViewById(R.id.label3);
		label4 = (TextView) findViewById(R.id.label4);
		label5 = (TextView) findViewById(R.id.label5);

		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		icon3 = (ImageView) findViewById(R.id.icon3);
		icon4 = (ImageView) findViewById(R.id.icon4);
		icon5 = (ImageView) findViewById(R.id.icon5);

		RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
		bgActualite = (RelativeLayout) findViewById(R.id.ReltiveActualite);
		ReItem1 = (RelativeLayout) findViewById(R.id.item1);
		ReItem2 = (RelativeLayout) findViewById(R.id.item2);
		ReItem3 = (RelativeLayout) findViewById(R.id.item3);
		ReItem4 = (RelativeLayout) findViewById(R.id.item4);
		ReItem5 = (RelativeLayout) findViewById(R.id.item5);

		imgHead = (ImageView) findViewById(R.id.imgHead);
		txtHead = (TextView) findViewById(R.id.textHead);
		Rhead = (RelativeLayout) findViewById(R.id.RelativetHead);

		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnNext = (Button) findViewById(R.id.btnNext);
		myPager = (ViewPager) findViewById(R.id.obedevpanelpager);
		tempty = (TextView) findViewById(R.id.tempty);

		try {
			// Resets the tab bar each time the screen comes back. Tabs 1, 3, 4 and 5 get the
			// unselected colour, and tab 2 gets the selected background read from the item2 entry.
			JSONObject menu = jsonStyles.getJSONObject("menu");

			JSONObject selected = menu.getJSONObject("selected");
			JSONObject item1selected = selected.getJSONObject("item2");

			String bgNoSelected = menu.getString("background-color");
			// ----------------Deselection de l'ancien btn bar-----------------
			ButtonBackground(btnbar5, bgNoSelected);
			ButtonBackground(btnbar1, bgNoSelected);
			ButtonBackground(btnbar4, bgNoSelected);
			ButtonBackground(btnbar3, bgNoSelected);

			String bgSelected1 = item1selected
					.getString("background-color");
			ButtonBackground(btnbar2, bgSelected1);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Drops this activity's references to its views, its list and its adapter; the views and the
	 * pager's adapter are left as they are. It runs from onPause, onStop and onDestroy, so it can
	 * run several times in a row, and each repeat only assigns null again.
	 */
	public void vidage() {
		btnbar1 = null;
		label1 = null;
		icon1 = null;

		btnbar2 = null;
		label2 = null;
		icon2 = null;

		btnbar3 = null;
		label3 = null;
		icon3 = null;

		btnbar4 = null;
		label4 = null;
		icon4 = null;

		btnbar5 = null;
		label5 = null;
		icon5 = null;

		imgHead = null;
		txtHead = null;
		Rhead = null;

		listItems = null;
		adapter = null;
		bgActualite = null;
		RelativeTabbar = null;

		RelativeTabbar = null;
		ReItem1 = null;
		ReItem2 = null;
		ReItem3 = null;
		ReItem4 = null;
		ReItem5 = null;
		btnPrev = null;
		btnNext = null;
		myPager = null;
		tempty = null;
		adapter = null;
	}

	/**
	 * super.onDestroy runs before vidage clears the fields.
	 */
	protected void onDestroy() {
		super.onDestroy();
		vidage();
	}

	/**
	 * The fields are cleared as soon as the screen is paused, and onResume looks the view fields
	 * up again before the screen is used.
	 */
	protected void onPause() {
		super.onPause();
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		vidage();
	}

	/**
	 * Clears the fields again; after onPause they are already null unless onResume ran in between.
	 */
	protected void onStop() {
		super.onStop();
		vidage();
	}

}
