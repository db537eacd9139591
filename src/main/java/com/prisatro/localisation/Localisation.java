/*
 * Builds a screen that lists addresses and can also show them as map markers or as one detail
 * panel. onCreate first sizes and colours the tab strip, the list and the five-item bottom menu
 * from jsonPage and jsonStyles. It then parses jsonData "adresses" into listItems, which feeds the
 * list adapter. The map tab builds markers from listItems, so the list must be loaded first, and
 * the list tab clears and reloads it. Tapping a row fills the detail panel through onItemClick,
 * with per-field styles from jsonStyles "page5" "sheet". The menu buttons restyle themselves and
 * then start other activities. The heights saved as heighttab1 and heightMenu1 in onCreate are
 * later used to size the map and the detail panel.
 */
package com.prisatro.localisation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.actualite.Actualite;
import com.prisatro.agenda.Agenda;
import com.prisatro.model.Adresse;
import com.prisatro.notification.Notification;
import com.prisatro.services.Services;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen lists the club's addresses from jsonData "adresses". Two tabs switch between the
 * list and a map of markers, and tapping a row opens a detail panel. Sizes and colours come as
 * strings from jsonPage and jsonStyles and are converted by utils. The bottom menu has five
 * items, and item5 stands for this screen.
 */
@SuppressLint("NewApi")
public class Localisation extends ApExpertActivity implements
	OnItemClickListener {

	/**
	 * Bottom-menu buttons btnbar1 to btnbar5 and the two tab buttons. Each is sized in onCreate to
	 * match its container, and onResume sets the menu backgrounds again.
	 */
	Button btnbar1, btnbar2, btnbar3, btnbar4, btnbar5, btntab1, btntab2;
	/**
	 * ttab1 and ttab2 are the tab captions. tname to tfax are the detail-panel fields that
	 * onItemClick fills or hides, one per Adresse field.
	 */
	TextView label1, label2, label3, label4, label5, ttab1, ttab2,tname,tadresse,
	ttel, temail, tweb,theure,tweb2,tfax;
	/**
	 * imgBoder is the strip under the tabs. Its height and colour come from the tab's
	 * border-bottom settings in onCreate.
	 */
	ImageView icon1, icon2, icon3, icon4, icon5, imgHead, imgBoder, img,imgMap;
	/**
	 * lst, RlativDetaille and RelativMap share the body area. The tab buttons and onItemClick
	 * switch their visibility so that normally one of them shows at a time.
	 */
	RelativeLayout bgLocalisation, RelativeTabbar, ReItem1, ReItem2, ReItem3,
			ReItem4, ReItem5, Rhead, RlativTab, retab1, retab2,RlativDetaille,RelativMap;

	TextView txtHead;
    /**
     * Markers placed by the last map-tab tap. They are cleared and refilled on each tap and read
     * to compute the camera bounds.
     */
    List<Marker> where = new ArrayList<Marker>();
	/**
	 * Replaced by a new adapter over listItems on every list-tab tap.
	 */
	CustomAdapterLocalisation adapter;
	ListView lst;

    /**
     * Fetched from the SupportMapFragment with id map on each map-tab tap. It is not set before
     * the first tap.
     */
    private GoogleMap gMap; 
	/**
	 * A new GPSTracker is created on each map-tab tap and again on each info-window tap.
	 */
	GPSTracker gps;
	
    /**
     * latitudeX and longitudeX take the device position read when an info window is tapped, but
     * only if a position could be obtained.
     */
    double latitudeX = 0;
    double longitudeX = 0;


	/**
	 * Raw strings for the tab-strip height and the menu height, saved in onCreate. They are
	 * subtracted from the screen height when the map and the detail panel are sized, so they stay
	 * null if onCreate's try block fails before reaching them.
	 */
	String heighttab1, heightMenu1;
	/**
	 * Parsed addresses in jsonData order. A row position in lst is used directly as an index here,
	 * and markers are built from this list rather than from jsonData.
	 */
	ArrayList<Adresse> listItems = new ArrayList<Adresse>();
	/**
	 * largeurx takes the screen width whenever the map or the detail panel is sized. j takes the
	 * loop index of each marker placed.
	 */
	int j, largeurx;

	Marker curentpos;

	/**
	 * Binds the views, styles them, loads the addresses and attaches the menu and tab listeners.
	 * All styling and loading sit in one try block, so the first missing JSON key skips everything
	 * after it. The listeners are attached outside that block and are set up even then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// jsonPage, jsonStyles, jsonData, utils, menuBitmap and headHeight are not
		// assigned in this class. Everything below reads them after this call.
		super.onCreate(5, savedInstanceState);
		// Must come before every findViewById below, or each lookup would return null.
		setContentView(R.layout.activite_localisation);

		// The same lookups are repeated in onResume.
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

		bgLocalisation = (RelativeLayout) findViewById(R.id.RaltiveLocalisation);
		RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
		ReItem1 = (RelativeLayout) findViewById(R.id.item1);
		ReItem2 = (RelativeLayout) findViewById(R.id.item2);
		ReItem3 = (RelativeLayout) findViewById(R.id.item3);
		ReItem4 = (RelativeLayout) findViewById(R.id.item4);
		ReItem5 = (RelativeLayout) findViewById(R.id.item5);
		imgHead = (ImageView) findViewById(R.id.imgHead);
		txtHead = (TextView) findViewById(R.id.textHead);
		Rhead = (RelativeLayout) findViewById(R.id.RelativetHead);
		RlativTab = (RelativeLayout) findViewById(R.id.RelativTab);

		btntab1 = (Button) findViewById(R.id.btbtab1);
		btntab2 = (Button) findViewById(R.id.btbtab2);
		ttab1 = (TextView) findViewById(R.id.ttab1);
		ttab2 = (TextView) findViewById(R.id.ttab2);
		imgBoder = (ImageView) findViewById(R.id.imgBorder);
		
		lst = (ListView) findViewById(R.id.listBody);
		RlativDetaille = (RelativeLayout) findViewById(R.id.RelativDetaillLocalisation);
		tweb2 = (TextView) findViewById(R.id.tweb2Adresse);
		tname = (TextView) findViewById(R.id.tnameAdresse);
		tadresse = (TextView) findViewById(R.id.tadresse);
		ttel = (TextView) findViewById(R.id.ttelAdresse);
		temail = (TextView) findViewById(R.id.temailAdresse);
		tweb = (TextView) findViewById(R.id.twebAdresse);
		tfax = (TextView) findViewById(R.id.tfaxAdresse);
		theure = (TextView) findViewById(R.id.tcomAdresse);
		
		retab1 = (RelativeLayout) findViewById(R.id.retab1);
		retab2 = (RelativeLayout) findViewById(R.id.retab2);
		RelativMap = (RelativeLayout) findViewById(R.id.Relativemap);
		// Row taps go to this activity's onItemClick.
		lst.setOnItemClickListener(this);

		try {
			// pageLayout, headLayout, headLogo and headTitle are inherited fields. They must be
			// set before setBackground and setHeader, which run next.
			pageLayout = (RelativeLayout) findViewById(R.id.RaltiveLocalisation);
			
			headLayout = (RelativeLayout) findViewById(R.id.RelativetHead);
			headLogo = (ImageView) findViewById(R.id.imgHead);
			headTitle = (TextView) findViewById(R.id.textHead);
			setBackground();
			setHeader();

			// jsonPage "tab" gives the size, offset and bottom border of the tab strip, plus
			// per-tab settings under item1, item2 and selected.
			JSONObject tab = jsonPage.getJSONObject("tab");
			Log.d("HEAD_CONFIG_LAYOUT", "json Tab fiscale sociale = " + tab.toString());
			
			String heigthtab       = tab.getString("height");
			// Kept for the later map and detail height calculations.
			heighttab1			   = heigthtab; 
			String xtab            = tab.getString("x");
			String ytab            = tab.getString("y");
			
			String borderBotomColor = tab.getString("border-bottom-color");
			String borderBotomwidth = tab.getString("border-bottom-width");
			
			// The border image is as tall as the converted border width.
			imgBoder.getLayoutParams().height =(int)  utils.RetournerFloat(borderBotomwidth);
			imgBoder.setBackgroundColor( utils.RetourneRgB(borderBotomColor));
			
			Log.d("HEAD_CONFIG_LAYOUT", "xTAB = " + xtab + " ytab=" + ytab);

			RelativeLayout.LayoutParams layoutParamstab = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The strip is as tall as the tabs plus their border. For example, a height converting
			// to 40 and a border width converting to 2 give 42, so the border fits under the tabs.
			layoutParamstab.height= (int)utils.RetournerFloat(heigthtab) + (int) utils.RetournerFloat(borderBotomwidth); 
			// x and y become the left and top margins. The right and bottom margins stay at 0.
			layoutParamstab.setMargins((int) utils.RetournerFloat(xtab),(int) utils.RetournerFloat(ytab), 0, 0);
			RlativTab.setLayoutParams(layoutParamstab);

			JSONObject tab1 = tab.getJSONObject("item1");

			// Tab 1 starts selected. Its background and caption colour come from
			// tab.selected.item1, while tab 2 keeps its plain item2 colours.
			JSONObject Selectedtab1 = tab.getJSONObject("selected");
			JSONObject tab1Selected = Selectedtab1.getJSONObject("item1");

			String bg1Selected = tab1Selected.getString("background-color");
			String labColorSelected = tab1Selected.getString("color");

			String label		= tab1.getString("label");
			String FontFamily 	= tab1.getString("font-family");
			String FontSize		= tab1.getString("font-size");
			String xtab1		= tab1.getString("x");
			String widthtab1		= tab1.getString("width");
			String heigthtab1		= tab1.getString("height");
			
			// Labels may contain HTML markup, which Html.fromHtml renders.
			ttab1.setText(Html.fromHtml(label));
			ttab1.setTextColor( utils.RetourneRgB(labColorSelected));
			ttab1.setTypeface(Typefaces.get(this, FontFamily));
			ttab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(FontSize));
		RelativeLayout.LayoutParams layoutParamstab1 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// retab1 is placed by its x margin alone. The button inside gets the same width and
			// height, so the tappable area matches the visible tab.
			layoutParamstab1.setMargins( (int) utils.RetournerFloat(xtab1),0, 0, 0);
			layoutParamstab1.width =(int)utils.RetournerFloat(widthtab1);
			layoutParamstab1.height= (int)utils.RetournerFloat(heigthtab1);
			
			btntab1.getLayoutParams().width =(int)utils.RetournerFloat(widthtab1);
			btntab1.getLayoutParams().height=(int)utils.RetournerFloat(heigthtab1);
			btntab1.setBackgroundColor(utils.RetourneRgB(bg1Selected));
			retab1.setLayoutParams(layoutParamstab1);
			
			// Tab 2 is styled in its unselected state from item2.
			JSONObject tab2 = tab.getJSONObject("item2");
			String label2tab		= tab2.getString("label");
			String bgTab2 			= tab2.getString("background-color");
			String labColor2       	= tab2.getString("color");
			String FontFamily2 	= tab2.getString("font-family");
			String FontSize2		= tab2.getString("font-size");
			String xtab2		= tab2.getString("x");
			String widthtab2		= tab2.getString("width");
			String heigthtab2		= tab2.getString("height");
			
			ttab2.setText(Html.fromHtml(label2tab));
			ttab2.setTextColor( utils.RetourneRgB(labColor2));
			ttab2.setTypeface(Typefaces.get(this, FontFamily2));
			ttab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(FontSize2));
			RelativeLayout.LayoutParams layoutParamstab2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParamstab2.setMargins( (int) utils.RetournerFloat(xtab2),0, 0, 0);
			
			layoutParamstab2.width = (int)utils.RetournerFloat(widthtab2);
			layoutParamstab2.height= (int)utils.RetournerFloat(heigthtab2);
			
			btntab2.getLayoutParams().width = (int)utils.RetournerFloat(widthtab2);
			btntab2.getLayoutParams().height= (int)utils.RetournerFloat(heigthtab2);
			btntab2.setBackgroundColor(utils.RetourneRgB(bgTab2));
			retab2.setLayoutParams(layoutParamstab2);
			
			
			// body gives the list's position and height, and list.item gives the divider between
			// rows.
			JSONObject body= jsonPage.getJSONObject("body");
			JSONObject list= jsonPage.getJSONObject("list");
			JSONObject itembody=list.getJSONObject("item");
			
			String colorLigne 	= itembody.getString("border-bottom-color");
			String borderLigne 	= itembody.getString("border-bottom-width");
			
			String heigthbody       = body.getString("height");
			String xbody            = body.getString("x");
			String ybody            = body.getString("y");
			
			RelativeLayout.LayoutParams layoutParamslist = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParamslist.setMargins( (int) utils.RetournerFloat(xbody),(int) utils.RetournerFloat(ybody), 0, 0);
			layoutParamslist.height= (int)utils.RetournerFloat(heigthbody);
			
			lst.setLayoutParams(layoutParamslist);
			// A divider is set only when a colour is given. With an empty colour the ListView
			// keeps the divider from its theme or layout.
			if(!colorLigne.equals(""))
			{
				lst.setDivider(new ColorDrawable(utils.RetourneRgB(colorLigne)));
				lst.setDividerHeight((int) utils.RetournerFloat(borderLigne));
			}

			/* jsons starts */
			JSONArray adresses = jsonData.getJSONArray("adresses");
			// Every entry must carry all ten keys. getString throws JSONException on a missing
			// key, which also skips the menu styling that follows. Latitude and longitude stay
			// strings until the map tab parses them.
			for (int i = 0; i < adresses.length(); i++) {
				JSONObject c = adresses.getJSONObject(i);

				String web2				= c.getString("web2");
				String nom				= c.getString("nom");
				String adresse 			= c.getString("adresse");
				String tel 				= c.getString("tel");
				String fax				= c.getString("fax");
				String email 			= c.getString("email");
				String web				= c.getString("web");
				String horaires			= c.getString("horaires");
				String latitude			= c.getString("latitude");
				String longitude		= c.getString("longitude");
				
				// Adresse takes its arguments in the order nom, adresse, tel, fax, email, web,
				// web2, horaires, latitude, longitude, which differs from the order of the reads
				// above.
				Adresse adr = new Adresse(nom,adresse,tel,fax,email,web,web2,horaires,latitude,longitude);
				listItems.add(adr);

			}
			/* jsons ends */
			
			adapter = new CustomAdapterLocalisation(Localisation.this, listItems);
			// The adapter is given listItems itself, the list the tab handlers later clear and
			// refill.
			lst.setAdapter(adapter);
			
			
			// menu.background-color is the unselected background used for every menu item.
			JSONObject menu 	= jsonStyles.getJSONObject("menu");
			String bgNoSelected = menu.getString("background-color");
			String heighmenu	= menu.getString("height");
			// Kept for the later map and detail height calculations.
			heightMenu1 = heighmenu;
			String xmenu	= menu.getString("x");
			String ymenu	= menu.getString("y");

			RelativeLayout.LayoutParams layoutParamsmenu = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Menu bar height and offset, with x and y as the left and top margins.
			layoutParamsmenu.height= (int)utils.RetournerFloat(heighmenu); 
			layoutParamsmenu.setMargins((int) utils.RetournerFloat(xmenu),(int) utils.RetournerFloat(ymenu), 0, 0);
			
			RelativeTabbar.setLayoutParams(layoutParamsmenu);

			// Each menu item sizes its container and its button alike, so the whole cell is
			// tappable.
			JSONObject item1 = menu.getJSONObject("item1");

			String witdhitem1		= item1.getString("width");
			String heigthitem1		= item1.getString("height");
			ReItem1.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem1);
			ReItem1.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem1);
			btnbar1.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem1);
			btnbar1.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem1);
			

			JSONObject iconItem1 = item1.getJSONObject("icon");
			JSONObject labelItem1 = item1.getJSONObject("label");

			String titre1 = labelItem1.getString("label");
			String fontsize1 = labelItem1.getString("font-size");
			String titreColor1 = labelItem1.getString("color");

			String src1 = iconItem1.getString("src");
			String widthicon1 = iconItem1.getString("width");
			String heigthicon1 = iconItem1.getString("height");

			// The icon view is sized from icon width and height. src is passed to Nonselected, but
			// the bitmap shown is menuBitmap[0].
			icon1.getLayoutParams().width = (int) utils.RetournerFloat(widthicon1);
			icon1.getLayoutParams().height = (int) utils.RetournerFloat(heigthicon1);

			// menuBitmap indices 0 to 4 give the icons for menu items 1 to 5.
			Nonselected(label1, titre1, icon1, src1, titreColor1,
					bgNoSelected, menuBitmap[0], btnbar1, fontsize1);

		
			// Same sizing and unselected styling as item1, using menuBitmap[1].
			JSONObject item2 = menu.getJSONObject("item2");

			String witdhitem2		= item2.getString("width");
			String heigthitem2		= item2.getString("height");
			ReItem2.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem2);
			ReItem2.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem2);
			btnbar2.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem2);
			btnbar2.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem2);
			

			JSONObject iconItem2 = item2.getJSONObject("icon");
			JSONObject labelItem2 = item2.getJSONObject("label");

			String titre2 = labelItem2.getString("label");
			String fontsize2 = labelItem2.getString("font-size");
			String titreColor2 = labelItem2.getString("color");

			String src2 		= iconItem2.getString("src");
			String widthicon2	= iconItem2.getString("width");
			String heigthicon2	= iconItem2.getString("height");

			icon2.getLayoutParams().width  = (int) utils.RetournerFloat(widthicon2);
			icon2.getLayoutParams().height = (int) utils.RetournerFloat(heigthicon2);

			Nonselected(label2, titre2, icon2, src2, titreColor2, bgNoSelected, menuBitmap[1], btnbar2, fontsize2);

			
			// Same pattern for item3, with menuBitmap[2].
			JSONObject item3 = menu.getJSONObject("item3");

			String witdhitem3		= item3.getString("width");
			String heigthitem3		= item3.getString("height");
			ReItem3.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem3);
			ReItem3.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem3);
			btnbar3.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem3);
			btnbar3.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem3);
			

			JSONObject iconItem3 = item3.getJSONObject("icon");
			JSONObject labelItem3 = item3.getJSONObject("label");

			String titre3 = labelItem3.getString("label");
			String fontsize3 = labelItem3.getString("font-size");
			String titreColor3 = labelItem3.getString("color");

			String src3 = iconItem3.getString("src");
			String widthicon3 = iconItem3.getString("width");
			String heigthicon3 = iconItem3.getString("height");

			icon3.getLayoutParams().width = (int) utils.RetournerFloat(widthicon3);
			icon3.getLayoutParams().height = (int) utils.RetournerFloat(heigthicon3);

			Nonselected(label3, titre3, icon3, src3, titreColor3, bgNoSelected, menuBitmap[2], btnbar3, fontsize3);

		
			// Same pattern for item4, with menuBitmap[3].
			JSONObject item4 = menu.getJSONObject("item4");

			String witdhitem4		= item4.getString("width");
			String heigthitem4		= item4.getString("height");
			ReItem4.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem4);
			ReItem4.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem4);
			btnbar4.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem4);
			btnbar4.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem4);
		

			JSONObject iconItem4 = item4.getJSONObject("icon");
			JSONObject labelItem4 = item4.getJSONObject("label");

			String titre4 = labelItem4.getString("label");
			String fontsize4 = labelItem4.getString("font-size");
			String titreColor4 = labelItem4.getString("color");

			String src4 = iconItem4.getString("src");
			String widthicon4 = iconItem4.getString("width");
			String heigthicon4 = iconItem4.getString("height");

			icon4.getLayoutParams().width = (int) utils.RetournerFloat(widthicon4);
			icon4.getLayoutParams().height = (int) utils.RetournerFloat(heigthicon4);

			Nonselected(label4, titre4, icon4, src4, titreColor4,
					bgNoSelected, menuBitmap[3], btnbar4, fontsize4);

			// item5 is sized like the other items, but its colours are taken from
			// menu.selected.item5.
			JSONObject item5 = menu.getJSONObject("item5");

			String witdhitem5		= item5.getString("width");
			String heigthitem5		= item5.getString("height");
			ReItem5.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem5);
			ReItem5.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem5);
			btnbar5.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem5);
			btnbar5.getLayoutParams().height= (int)utils.RetournerFloat(heigthitem5);
			
			JSONObject iconItem5 = item5.getJSONObject("icon");

			JSONObject labelItem5 = item5.getJSONObject("label");

			String titre5 = labelItem5.getString("label");
			String fontsize5 = labelItem5.getString("font-size");

			String widthicon5 = iconItem5.getString("width");
			String heigthicon5 = iconItem5.getString("height");
			
			// item5 gets the selected colours because it stands for this screen. Its "src" is not
			// read, and its icon comes from menuBitmap[4].
			JSONObject selected = menu.getJSONObject("selected");

			JSONObject item5selected = selected.getJSONObject("item5");
			String bgSelected5 = item5selected.getString("background-color");

			JSONObject labItemSelected = item5selected.getJSONObject("label");

			String titreColor5 = labItemSelected.getString("color");

			// Applies the selected label colour and background to item5. Its text, gravity, size
			// and icon are set right after.
			ItemSleceted(label5,titreColor5,bgSelected5,btnbar5);
			label5.setText(Html.fromHtml(titre5));
			label5.setGravity(Gravity.CENTER);
			label5.setTextSize(TypedValue.COMPLEX_UNIT_SP,	utils.RetournerFloat(fontsize5));
			icon5.getLayoutParams().width  = (int) utils.RetournerFloat(widthicon5);
			icon5.getLayoutParams().height = (int) utils.RetournerFloat(heigthicon5);
			icon5.setImageBitmap(menuBitmap[4]);
			
			//for segmentation 
			moduleSegmentation();
		} catch (JSONException e1) {
			// The error is only logged. The screen stays styled up to the failing key, and the
			// listeners below are still attached.
			e1.printStackTrace();
		}
		
		// Marks item1 as selected and puts item5 back to the unselected background, then opens
		// Notification. label5's colour comes from menu.item5.label rather than from the selected
		// block.
		btnbar1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					// The style JSON is read again on every tap.
					JSONObject menu = jsonStyles.getJSONObject("menu");

					String bgNoSelected = menu.getString("background-color");
					JSONObject selected 	= menu.getJSONObject("selected");
					JSONObject item1selected = selected.getJSONObject("item1");
					String bgSelected1 = item1selected.getString("background-color");
					JSONObject labelItem1selc = item1selected.getJSONObject("label");
					String titreColor1= labelItem1selc.getString("color");
					label1.setTextColor(utils.RetourneRgB(titreColor1));
					// ButtonBackground chooses between a flat colour and a gradient from the
					// string's form.
					ButtonBackground(btnbar1, bgSelected1);
					JSONObject item5selected = menu.getJSONObject("item5");
					JSONObject labelItem5selc = item5selected.getJSONObject("label");
					String titreColor55= labelItem5selc.getString("color");
					label5.setTextColor(utils.RetourneRgB(titreColor55));
					ButtonBackground(btnbar5, bgNoSelected);
					

					// Opened with the application context. This activity is not finished, so it
					// stays below the new screen.
					Intent i = new Intent(getApplicationContext(),Notification.class);
					startActivity(i);

				} catch (JSONException e) {
					// On a missing key the colours may be half applied and no activity is started.
					e.printStackTrace();
				}
			}
		});

		// Same sequence as btnbar1, with item2 and Actualite.
		btnbar2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					JSONObject menu = jsonStyles.getJSONObject("menu");
					String bgNoSelected = menu.getString("background-color");
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item2selected = selected.getJSONObject("item2");
					String bgSelecte2 = item2selected.getString("background-color");
					JSONObject labelItem2selc = item2selected.getJSONObject("label");
					String titreColor2= labelItem2selc.getString("color");
					label2.setTextColor(utils.RetourneRgB(titreColor2));
				
					ButtonBackground(btnbar2, bgSelecte2);
					JSONObject item5selected = menu.getJSONObject("item5");
					JSONObject labelItem5selc = item5selected.getJSONObject("label");
					String titreColor55= labelItem5selc.getString("color");
					label5.setTextColor(utils.RetourneRgB(titreColor55));
					ButtonBackground(btnbar5, bgNoSelected);
					
					Intent i = new Intent(getApplicationContext(),Actualite.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		// Same sequence as btnbar1, with item3 and Agenda.
		btnbar3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					JSONObject menu = jsonStyles.getJSONObject("menu");
					String bgNoSelected = menu.getString("background-color");	
					JSONObject  selected = menu.getJSONObject("selected");
					JSONObject item3selected = selected.getJSONObject("item3");
					String bgSelecte3 = item3selected.getString("background-color");
					JSONObject labelItem3selc = item3selected.getJSONObject("label");
					String titreColor3= labelItem3selc.getString("color");
					label3.setTextColor(utils.RetourneRgB(titreColor3));
					ButtonBackground(btnbar3, bgSelecte3);
					JSONObject item5selected = menu.getJSONObject("item5");
					JSONObject labelItem5selc = item5selected.getJSONObject("label");
					String titreColor55= labelItem5selc.getString("color");
					label5.setTextColor(utils.RetourneRgB(titreColor55));
					ButtonBackground(btnbar5, bgNoSelected);
					
					Intent i = new Intent(getApplicationContext(),Agenda.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		// Same sequence as btnbar1, with item4 and Services.
		btnbar4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					JSONObject menu = jsonStyles.getJSONObject("menu");
					String bgNoSelected = menu.getString("background-color");
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item4selected = selected.getJSONObject("item4");
					String bgSelected4 = item4selected.getString("background-color");
					JSONObject labelItem4selc = item4selected.getJSONObject("label");
					String titreColor44= labelItem4selc.getString("color");
					label4.setTextColor(utils.RetourneRgB(titreColor44));
					ButtonBackground(btnbar4, bgSelected4);
					JSONObject item5selected = menu.getJSONObject("item5");
					JSONObject labelItem5selc = item5selected.getJSONObject("label");
					String titreColor55= labelItem5selc.getString("color");
					label5.setTextColor(utils.RetourneRgB(titreColor55));
					ButtonBackground(btnbar5, bgNoSelected);
					
					Intent i = new Intent(getApplicationContext(),Services.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		// Gives label5 the selected colour and btnbar5 the unselected background, then starts
		// Localisation through a new Intent.
		btnbar5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					JSONObject menu = jsonStyles.getJSONObject("menu");
					String bgNoSelected = menu.getString("background-color");
					JSONObject selected = menu.getJSONObject("selected");
					JSONObject item5selected = selected.getJSONObject("item5");
					JSONObject labelItem5selc = item5selected.getJSONObject("label");
					String titreColor5= labelItem5selc.getString("color");
					label5.setTextColor(utils.RetourneRgB(titreColor5));
					ButtonBackground(btnbar5, bgNoSelected);

					Intent i = new Intent(getApplicationContext(),Localisation.class);
					startActivity(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Shows the list, hides the detail panel and the map, recolours the tabs, and rebuilds
		// listItems and the adapter from jsonData.
		btntab1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				lst.setVisibility(View.VISIBLE);
				RlativDetaille.setVisibility(View.GONE);
				RelativMap.setVisibility(View.GONE);
				// The list is emptied before being rebuilt from jsonData, so repeated taps on
				// this tab do not pile up duplicate entries.
				listItems.removeAll(listItems);
				// If a page5 or adresses key is missing, listItems is left empty because the catch
				// is reached before it is refilled.
				try {

					// Tab colours here come from jsonStyles "page5", the same tab that onCreate
					// styles from jsonPage.
					JSONObject page4 = jsonStyles.getJSONObject("page5");
					JSONObject tab = page4.getJSONObject("tab");
					JSONObject tab2 = tab.getJSONObject("item2");

					String bgTab2 = tab2.getString("background-color");
					String labColor2 = tab2.getString("color");

					JSONObject Selectedtab = tab.getJSONObject("selected");
					JSONObject tab1Selected = Selectedtab.getJSONObject("item1");
					String bgSelected1 = tab1Selected.getString("background-color");
					String colorlab1 = tab1Selected.getString("color");

					// Tab 1 gets the selected colours and tab 2 its plain ones, the reverse of the
					// map tab's handler.
					btntab1.setBackgroundColor(utils.RetourneRgB(bgSelected1));
					ttab1.setTextColor(utils.RetourneRgB(colorlab1));
					btntab2.setBackgroundColor(utils.RetourneRgB(bgTab2));
					ttab2.setTextColor(utils.RetourneRgB(labColor2));

					/* jsons starts */
					JSONArray adresses = jsonData.getJSONArray("adresses");
					// Same parsing as in onCreate, so both paths build identical Adresse lists.
					for (int i = 0; i < adresses.length(); i++) {
						JSONObject c = adresses.getJSONObject(i);

						String web2				= c.getString("web2");
						String nom				= c.getString("nom");
						String adresse 			= c.getString("adresse");
						String tel 				= c.getString("tel");
						String fax				= c.getString("fax");
						String email 			= c.getString("email");
						String web				= c.getString("web");
						String horaires			= c.getString("horaires");
						String latitude			= c.getString("latitude");
						String longitude		= c.getString("longitude");
						
						Adresse adr = new Adresse(nom,adresse,tel,fax,email,web,web2,horaires,latitude,longitude);
						listItems.add(adr);
					}
					/* jsons ends */
					
					adapter = new CustomAdapterLocalisation(Localisation.this,listItems);
					// A fresh adapter is set over the refilled listItems.
					lst.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		// Shows the map, recolours the tabs, places one marker per parsable address and frames the
		// camera. If the device position is unknown, it also shows the settings alert.
		btntab2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The detail panel is hidden too, so returning to the map closes any open address.
				lst.setVisibility(View.GONE);
				RlativDetaille.setVisibility(View.GONE);
				RelativMap.setVisibility(View.VISIBLE);
				
				
				
				try {

					// The tab colours come from jsonStyles page5, as in the list tab.
					JSONObject page4 = jsonStyles.getJSONObject("page5");
					JSONObject tab = page4.getJSONObject("tab");

					JSONObject tab1 = tab.getJSONObject("item1");

					String bgTab1 = tab1.getString("background-color");
					String labColor1 = tab1.getString("color");

					/*** starts for selected ***/
					JSONObject Selectedtab = tab.getJSONObject("selected");
					JSONObject tab2Selected = Selectedtab.getJSONObject("item2");
					String bgSelected2 = tab2Selected.getString("background-color");
					String colorlab2 = tab2Selected.getString("color");
					
					btntab2.setBackgroundColor(utils.RetourneRgB(bgSelected2));
					ttab2.setTextColor(utils.RetourneRgB(colorlab2));
					// Tab 2 gets the selected colours and tab 1 its plain ones.
					btntab1.setBackgroundColor(utils.RetourneRgB(bgTab1));
					ttab1.setTextColor(utils.RetourneRgB(labColor1));
					
					
	     // The address list must already be loaded, because markers are built from listItems
	     // rather than from jsonData.
	     gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		
		// The standard road map is set on every tap.
		gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		
		int width;
		int height;
		// The full display size is used. Bars the layout does not cover are not subtracted.
		Display display = getWindowManager().getDefaultDisplay();
	
		width = display.getWidth();
		largeurx = width;
		height = display.getHeight();
	
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		// Map height is screen height minus the menu, the header and the tab strip. For example,
		// 1280 − 100 − 120 − 80 gives 980.
		layoutParams.height= height-
				(int)utils.RetournerFloat(heightMenu1)-headHeight -(int) utils.RetournerFloat(heighttab1);
		// Places the map container directly under the tab strip.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.RelativTab);
	
		RelativMap.setLayoutParams(layoutParams);
		
		
		// Turns on the map's my-location layer and its button.
		gMap.setMyLocationEnabled(true);
		
		gMap.getUiSettings().setCompassEnabled(true);

		// The line separator puts the name and the address on two lines of the marker title.
		String retour = System.getProperty("line.separator");

		Log.e("Maps", "------EOC-------");

		// Each tap on the tab puts the markers again, so the previous ones are removed first.
		gMap.clear();
		where.clear();

		// Iterates over listItems, not jsonData, so it shows whatever the last load produced.
		for (int i = 0; i < listItems.size(); i++) {
				// Latitude and longitude are kept as strings and must parse as decimals here. An
				// address whose position does not parse gets no marker.
				Double lat, lng;
				try {
					lat = Double.parseDouble(listItems.get(i).getLatitudeAdresse());
					lng = Double.parseDouble(listItems.get(i).getLongitudeAdresse());
				} catch (NumberFormatException e) {
					continue;
				}
				
				LatLng adr = new LatLng(lat, lng);

				// snippet keeps the raw name, and title holds the tag-stripped name and address
				// joined by retour. For example, a name "<b>Siège</b>" becomes "Siège" in the
				// title.
				final Marker marker = gMap.addMarker(new MarkerOptions().position(adr).snippet(listItems.get(i).getNomAdresse())
						.title(
								 Html.fromHtml(
										listItems.get(i).getNomAdresse()).toString() + retour +
								 Html.fromHtml(
										listItems.get(i).getAdresse().toString()).toString()
						));
				
				
				
				where.add(marker);
				// Set for each marker placed. Skipped addresses do not update it.
				j = i;
			
				// The same adapter is installed again on each pass. It keeps the default window
				// frame and fills it with R.layout.marker showing the two-line title.
				gMap.setInfoWindowAdapter(new InfoWindowAdapter() {
					
	 			
	 				// Use default InfoWindow frame
					@Override
	 				public View getInfoWindow(Marker arg0) {
	 					// Returning null makes the map draw its default frame and call
	 					// getInfoContents for the inside.
	 					return null;
	 				}

	 				// Defines the contents of the InfoWindow
					@Override
	 				public View getInfoContents(Marker marker) {

	 					// Getting view from the layout file marker
	 					View v = getLayoutInflater().inflate(R.layout.marker, null);
	 					
	 					TextView info = (TextView) v.findViewById(R.id.info);
	 					

	 					// The title carries the line separator, so the name and the address show
	 					// on separate lines.
	 					info.setText(marker.getTitle());

	 					return v;

	 				}
	 			});
				
				
				// Installed again on each pass with the same behaviour. The handler uses the
				// tapped marker's own position and text, not a loop variable.
				gMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

					@Override
					public void onInfoWindowClick(final Marker marker)

					{	 double latitude = 0.0;
				     // Both coordinates start at 0.0 and stay there unless a position is read. The
				     // URL below treats that pair as no known position.
				     double longitude = 0.0;
				         
				     

					       // A fresh tracker is made on each tap, so the position is read at tap
					       // time.
					       gps = new GPSTracker(Localisation.this);

				        // check if GPS enabled		
				        if(gps.canGetLocation()){
				             // Read only when canGetLocation reports true. The values are also
				             // stored in latitudeX and longitudeX.
				             latitude = gps.getLatitude();
				            longitude = gps.getLongitude();
				            
				            latitudeX = latitude;
				        			longitudeX = longitude;

						} 
				        // saddr is the device position and daddr is the tapped marker's position.
				        // Without a position saddr is left out, so the route starts where the
				        // device is. The string is built before the dialog is shown and captured
				        // by the confirm handler.
				        String url="https://maps.google.com/?xyz=xyz"+(latitude != 0.0 && longitude != 0.0 ? "&saddr=("+latitude+","+longitude+")" : "")+"&daddr=("+marker.getPosition().latitude+","+
				        marker.getPosition().longitude+")";
				        
						// Alert Dialog Manager
						AlertDialog.Builder  alertDialog = new AlertDialog.Builder (Localisation.this);
						
						// Setting Dialog Title
						alertDialog.setTitle(marker.getSnippet());

						// Setting Dialog Message
						alertDialog.setMessage(marker.getTitle() + "\n\n Souhaitez-vous afficher l'itinéraire vers cette adresse ?");
						
						
						
						
						// Setting OK Button
						alertDialog.setPositiveButton("Confirmer", new DialogInterface.OnClickListener() {
							// Opens the prepared URL. For example, a device at 48.85,2.35 and a
							// marker at 45.76,4.83 give
							// "...&saddr=(48.85,2.35)&daddr=(45.76,4.83)".
							public void onClick(DialogInterface dialog, int which)
							{
								
								// ACTION_VIEW with CATEGORY_BROWSABLE lets a browser or another
								// app that handles such links open the route.
								Intent intent = new Intent();
					                intent.setAction(Intent.ACTION_VIEW);
					                intent.addCategory(Intent.CATEGORY_BROWSABLE);
					                intent.setData(Uri.parse(url));
					            startActivity(intent);
								
								
							}
						});	
						
						// Setting Dismiss Button
						alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which)
							{
								// Only closes the dialog. Nothing is opened.
								dialog.cancel();
							}
						});	
						
						// Showing Alert Message
						alertDialog.show();
					}
					
				});	
				
				
			}
		
		
			// The camera is framed after all markers are placed, using a separate tracker from the
			// info-window one.
			gps = new GPSTracker(Localisation.this);

			if (gps.canGetLocation()) {
				double latitude = gps.getLatitude();
				double longitude = gps.getLongitude();

				// A position of exactly 0.0 on either axis counts as no fix. The camera is then
				// not framed and no settings alert is shown.
				if (latitude != 0.0 && longitude != 0.0) {
					Marker[] markers = new Marker[where.size()];
				    where.toArray(markers);
				    
				    // Bounds cover every marker plus the user's position. With no markers the
				    // user's position alone is included, so build() still succeeds.
				    LatLngBounds.Builder b = new LatLngBounds.Builder();
				    for (Marker marker2 : markers) {
				        b.include(marker2.getPosition());
				    }
				    // also keep the user's own position in view
				    b.include(new LatLng(latitude, longitude));
				    
				    final LatLngBounds bounds = b.build();
				    
				    //bounds is just a LatLngBounds object containing northeast and southwest LatLng 
				    gMap.setOnCameraChangeListener(new OnCameraChangeListener() {

				        public void onCameraChange(CameraPosition arg0) {
				        	 
				        	// 25 is the padding in pixels kept between the bounds and the map
				        	// edges.
				        	gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 25));
				        	 
				            //remove listener to prevent position reset on camera move.
				        	gMap.setOnCameraChangeListener(null);
				        }
				    });
				}
			} else {
				// Without a usable location only the markers are framed, and the settings alert is
				// shown afterwards.
				Marker[] markers = new Marker[where.size()];
			    where.toArray(markers);
			    
			    LatLngBounds.Builder b = new LatLngBounds.Builder();
			    for (Marker marker2 : markers) {
			        b.include(marker2.getPosition());
			    }
			    
			    // In this branch only markers are included. With an empty where there is nothing
			    // to frame, and build() would throw IllegalStateException.
			    if (markers.length > 0) {
				    final LatLngBounds bounds = b.build();
			    
				    gMap.setOnCameraChangeListener(new OnCameraChangeListener() {

				        public void onCameraChange(CameraPosition arg0) {
			        	 
				        	gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 25));
			        	 
				            //remove listener to prevent position reset on camera move.
				        	gMap.setOnCameraChangeListener(null);
				        }
				    });
			    }

			    // The alert is shown whether or not any marker could be framed.
			    gps.showSettingsAlert();
			}
					}
				catch (JSONException e) {
					// A missing page5 tab key stops the handler before any marker is placed,
					// though the map view is already visible.
					e.printStackTrace();
				}

			}
		});

	}


	/**
	 * A colour string containing "-" goes whole to utils.degrdeCouleur as a gradient drawable. Any
	 * other string is converted to one RGB colour. For example, "c1-c2" takes the gradient path.
	 */
	public void ButtonBackground(Button btn, String colors) {

		if (!colors.contains("-")) {
			btn.setBackgroundColor( utils.RetourneRgB(colors));
		} else {
			btn.setBackgroundDrawable(utils.degrdeCouleur(colors));
		}
	}

	/**
	 * Applies the unselected look of one menu item: HTML label text, colour, centring, size in sp,
	 * the unselected button background and the given bitmap. src is not read here.
	 */
	public void Nonselected(TextView lab, String titre, ImageView icon,
			String src, String txtColor, String BgNoselected, Bitmap bitmap,
			Button btn, String fontsize) {

		lab.setText(Html.fromHtml(titre));
		lab.setTextColor( utils.RetourneRgB(txtColor));

		ButtonBackground(btn, BgNoselected);

		lab.setGravity(Gravity.CENTER);
		lab.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontsize));

		icon.setImageBitmap(bitmap);

	}

	/**
	 * Sets only the label colour and the button background. The caller sets the text, size and
	 * icon.
	 */
	public void ItemSleceted(TextView lab, String titrColor, String bgSelected,Button btn) {

		lab.setTextColor(utils.RetourneRgB(titrColor));
		ButtonBackground(btn, bgSelected);

	}

	
	
	
	/**
	 * Fills the detail panel for the tapped row. arg2 indexes listItems. Each field is shown only
	 * when its value is not empty and is then styled from page5.sheet. Positions equal to
	 * listItems.size() are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		if (arg2 != listItems.size()) {
			// The list is hidden and the panel shown before styling, so a JSON error leaves the
			// panel partly filled.
			lst.setVisibility(View.GONE);
			RlativDetaille.setVisibility(View.VISIBLE);
			Adresse model = listItems.get(arg2);

	
			try {
				// The sheet style for a field is looked up only when that field is non-empty, so
				// an empty field never needs its style keys.
				JSONObject page5 = jsonStyles.getJSONObject("page5");
				JSONObject sheet = page5.getJSONObject("sheet");
				
				if (model.getNomAdresse().equals("")) {
					tname.setVisibility(View.GONE);
				} else {
					tname.setVisibility(View.VISIBLE);
					
					JSONObject name = sheet.getJSONObject("name");
					
					String coloramer = name.getString("color");		
					String fontFamilyname = name.getString("font-family");
					String fontSizename = name.getString("font-size");
					String marginTopname = name.getString("margin-top");

					tname.setText(Html.fromHtml(model.getNomAdresse()));
					tname.setTextColor( utils.RetourneRgB(coloramer));
					// The NORMAL style is replaced at once by the family set a few lines below.
					tname.setTypeface(null, Typeface.NORMAL);
					tname.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizename));
					tname.setTypeface(Typefaces.get(this, fontFamilyname));
					
					RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					
					// Left margin is 15 converted by dpToPx. The top margin is margin-top passed
					// through convertPixelsToDp.
					layoutPartxt.setMargins(utils.dpToPx(15, this),
							(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginTopname), this), 0, 0);

					tname.setLayoutParams(layoutPartxt);
					
				}
				if (model.getAdresse().equals("")) {
					tadresse.setVisibility(View.GONE);
					
				} else {
					// Each field is anchored below the previous one, in the chain name, address,
					// phone, fax, email, web, web2, hours.
					tadresse.setVisibility(View.VISIBLE);
					
					JSONObject adress = sheet.getJSONObject("address");
					
					String colormanager = adress.getString("color");	
					String fontFamilytmanager = adress.getString("font-family");
					String fontSizetmanager = adress.getString("font-size");
					String marginToptmanager = adress.getString("margin-top");
			
					tadresse.setText(Html.fromHtml(model.getAdresse()));
					tadresse.setTextColor( utils.RetourneRgB(colormanager));
					
					tadresse.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetmanager));
					tadresse.setTypeface(Typefaces.get(this, fontFamilytmanager));
					RelativeLayout.LayoutParams layoutParadr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParadr.setMargins(utils.dpToPx(15, this),
							(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginToptmanager), this), 0, 10);
					layoutParadr.addRule(RelativeLayout.BELOW, R.id.tnameAdresse);
					tadresse.setLayoutParams(layoutParadr);
				}
				
				if (model.getTelAdresse().equals("")) {
					ttel.setVisibility(View.GONE);
					
				} else {
					ttel.setVisibility(View.VISIBLE);
					
					JSONObject phone = sheet.getJSONObject("phone");
					
					String colorphone = phone.getString("color");	
					String fontFamilyphone = phone.getString("font-family");
					String fontSizetphone = phone.getString("font-size");
					String marginToptphone = phone.getString("margin-top");
					
					ttel.setTextColor( utils.RetourneRgB(colorphone));
					// The link colour matches the text colour, so a linked number looks like the
					// rest of the text.
					ttel.setLinkTextColor( utils.RetourneRgB(colorphone));
					ttel.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetphone));
					// The number is prefixed with "Tél. : " and rendered as HTML.
					ttel.setText(Html.fromHtml("Tél. : "
							+ model.getTelAdresse()));
					ttel.setTypeface(Typefaces.get(this, fontFamilyphone));
					
					RelativeLayout.LayoutParams layoutParadr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParadr.setMargins(utils.dpToPx(15, this),
							(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginToptphone), this), 0, 0);
					layoutParadr.addRule(RelativeLayout.BELOW, R.id.tadresse);
					
					ttel.setLayoutParams(layoutParadr);
				}
				if (model.getFaxAdresse().equals("")) {
					tfax.setVisibility(View.GONE);
					
				} else {
					tfax.setVisibility(View.VISIBLE);
					
					JSONObject fax = sheet.getJSONObject("fax");
					
					String color = fax.getString("color");	
					String fontFamily = fax.getString("font-family");
					String fontSize = fax.getString("font-size");
					String marginTop = fax.getString("margin-top");
					
					tfax.setTextColor( utils.RetourneRgB(color));
					tfax.setLinkTextColor( utils.RetourneRgB(color));
					tfax.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSize));
					// Fax is set as plain text without HTML rendering.
					tfax.setText("Fax : "
							+ model.getFaxAdresse());
					tfax.setTypeface(Typefaces.get(this, fontFamily));
					
					RelativeLayout.LayoutParams layoutParadr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParadr.setMargins(utils.dpToPx(15, this),
							(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginTop), this), 0, 0);
					layoutParadr.addRule(RelativeLayout.BELOW, R.id.ttelAdresse);
					
					tfax.setLayoutParams(layoutParadr);
					// Setting the auto-link mask to 0 stops the fax number from being turned into
					// a link.
					tfax.setAutoLinkMask(0);
					
				}
				if (model.getEmailAdresse().equals("")) {
					temail.setVisibility(View.GONE);
					
				} else {
					temail.setVisibility(View.VISIBLE);
					
					JSONObject email = sheet.getJSONObject("email");
					
					String coloremail = email.getString("color");	
					String fontFamilyemail = email.getString("font-family");
					String fontSizetemail = email.getString("font-size");
					String marginToptemail = email.getString("margin-top");
					
					
					
					// Only the link colour is set. The plain text colour comes from the layout.
					temail.setLinkTextColor( utils.RetourneRgB(coloremail));
					temail.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetemail));
					temail.setText(model.getEmailAdresse());
					temail.setTypeface(Typefaces.get(this, fontFamilyemail));
					
					RelativeLayout.LayoutParams layoutParadr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParadr.setMargins(utils.dpToPx(15, this),
							(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginToptemail), this), 0, 0);
					layoutParadr.addRule(RelativeLayout.BELOW, R.id.tfaxAdresse);
					
					temail.setLayoutParams(layoutParadr);
					
				}
				if (model.getWebAdresse().equals("")) {
					tweb.setVisibility(View.GONE);
					
				} else {
					tweb.setVisibility(View.VISIBLE);
					
					JSONObject web = sheet.getJSONObject("web");
					
					String coloremail = web.getString("color");	
					String fontFamilyeweb = web.getString("font-family");
					String fontSizetemail = web.getString("font-size");
					String marginToptweb = web.getString("margin-top");
					
					// Like the email field, only the link colour is styled.
					tweb.setLinkTextColor( utils.RetourneRgB(coloremail));
					tweb.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetemail));
					tweb.setText(model.getWebAdresse());
					tweb.setTypeface(Typefaces.get(this, fontFamilyeweb));
					
					RelativeLayout.LayoutParams layoutParadr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParadr.setMargins(utils.dpToPx(15, this),
							(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginToptweb), this), 0, 0);
					layoutParadr.addRule(RelativeLayout.BELOW, R.id.temailAdresse);
					
					tweb.setLayoutParams(layoutParadr);
					
				}
				if (model.getweb2Adresse().equals("")) {
					tweb2.setVisibility(View.GONE);
					
				} else {
					tweb2.setVisibility(View.VISIBLE);
					
					JSONObject web2 = sheet.getJSONObject("web2");
					
					String colorweb2 = web2.getString("color");	
					String fontFamilyweb2 = web2.getString("font-family");
					String fontSizetweb2 = web2.getString("font-size");
					String marginToptweb2 = web2.getString("margin-top");
					
					// Styled like the web field, anchored below twebAdresse.
					tweb2.setLinkTextColor( utils.RetourneRgB(colorweb2));
					tweb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetweb2));
					tweb2.setText(model.getweb2Adresse());
					tweb2.setTypeface(Typefaces.get(this, fontFamilyweb2));
					
					RelativeLayout.LayoutParams layoutParadr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutParadr.setMargins(utils.dpToPx(15, this),
							(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginToptweb2), this), 0, 0);
					layoutParadr.addRule(RelativeLayout.BELOW, R.id.twebAdresse);
					
					tweb2.setLayoutParams(layoutParadr);
					
				}
				if (model.getHorairesAdresse().equals("")) {
					// When the hours are empty the panel height is not changed, so it keeps
					// whatever layout it had before.
					theure.setVisibility(View.GONE);
					
				} else {
					theure.setVisibility(View.VISIBLE);
					
					JSONObject schedules = sheet.getJSONObject("schedules");
					
					String coloreheure = schedules.getString("color");	
					String fontFamilyheure = schedules.getString("font-family");
					String fontSizetheure  = schedules.getString("font-size");
					String marginToptheure = schedules.getString("margin-top");
					
					theure.setTextColor( utils.RetourneRgB(coloreheure));
					theure.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetheure));
					// Hours pass through utils.remremplace before HTML rendering.
					theure.setText(Html.fromHtml(utils.remplace(model.getHorairesAdresse())));
					int width;
					int height;
					Display display = getWindowManager().getDefaultDisplay();
				
					width = display.getWidth();
					largeurx = width;
					height = display.getHeight();
				
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					
					// Panel height is screen height minus the menu, the header, the tab strip and
					// 10. For example, 1280 − 100 − 120 − 80 − 10 gives 970.
					layoutParams.height= height-
							(int)utils.RetournerFloat(heightMenu1)-headHeight -(int) utils.RetournerFloat(heighttab1)-10;
					layoutParams.addRule(RelativeLayout.BELOW, R.id.RelativTab);
				
					RlativDetaille.setLayoutParams(layoutParams);
					
					theure.setTypeface(Typefaces.get(this, fontFamilyheure));
					
					RelativeLayout.LayoutParams layoutParadr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					// The hours get 10 more top margin than the converted margin-top value.
					layoutParadr.setMargins(
							utils.dpToPx(15, this),(int) utils.convertPixelsToDp(
									(int) utils.RetournerFloat(marginToptheure), this)+10
							, 0, 0);
					
					// Anchored below web2, the last field in the chain.
					layoutParadr.addRule(RelativeLayout.BELOW, R.id.tweb2Adresse);
					theure.setLayoutParams(layoutParadr);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}

	}

	/**
	 * Runs after onCreate and on each return to this screen. It repeats the view lookups and puts
	 * the menu backgrounds back for this screen.
	 */
	@Override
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

		bgLocalisation = (RelativeLayout) findViewById(R.id.RaltiveLocalisation);
		RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
		ReItem1 = (RelativeLayout) findViewById(R.id.item1);
		ReItem2 = (RelativeLayout) findViewById(R.id.item2);
		ReItem3 = (RelativeLayout) findViewById(R.id.item3);
		ReItem4 = (RelativeLayout) findViewById(R.id.item4);
		ReItem5 = (RelativeLayout) findViewById(R.id.item5);
		
		imgHead = (ImageView) findViewById(R.id.imgHead);
		txtHead = (TextView) findViewById(R.id.textHead);
		Rhead = (RelativeLayout) findViewById(R.id.RelativetHead);
		RlativTab = (RelativeLayout) findViewById(R.id.RelativTab);
		btntab1 = (Button) findViewById(R.id.btbtab1);
		btntab2 = (Button) findViewById(R.id.btbtab2);
		ttab1 = (TextView) findViewById(R.id.ttab1);
		ttab2 = (TextView) findViewById(R.id.ttab2);
		imgBoder = (ImageView) findViewById(R.id.imgBorder);

		lst = (ListView) findViewById(R.id.listBody);
		RlativDetaille = (RelativeLayout) findViewById(R.id.RelativDetaillLocalisation);
		
		tweb2 = (TextView) findViewById(R.id.tweb2Adresse);
		tname = (TextView) findViewById(R.id.tnameAdresse);
		tadresse = (TextView) findViewById(R.id.tadresse);
		ttel = (TextView) findViewById(R.id.ttelAdresse);
		temail = (TextView) findViewById(R.id.temailAdresse);
		tweb = (TextView) findViewById(R.id.twebAdresse);
		tfax = (TextView) findViewById(R.id.tfaxAdresse);
		theure = (TextView) findViewById(R.id.tcomAdresse);
		
		retab1 = (RelativeLayout) findViewById(R.id.retab1);
		retab2 = (RelativeLayout) findViewById(R.id.retab2);
		 RelativMap = (RelativeLayout) findViewById(R.id.Relativemap);

		// The row listener is attached again to the view just looked up.
		lst.setOnItemClickListener(this);

		try {
			// After returning to this screen, items 1 to 4 go back to the unselected background.
			// btnbar5 takes the selected background of item5. Label colours are not reset here.
			JSONObject menu = jsonStyles.getJSONObject("menu");
			// Despite its name, item1selected holds menu.selected.item5.
			JSONObject item1selected = menu.getJSONObject("selected")
					.getJSONObject("item5");
			String bgNoSelected = menu.getString("background-color");
			// Items 1 to 4 go back to the shared unselected background, undoing any highlight a
			// menu tap applied before leaving.
			ButtonBackground(btnbar1, bgNoSelected);
			ButtonBackground(btnbar4, bgNoSelected);
			ButtonBackground(btnbar3, bgNoSelected);
			ButtonBackground(btnbar2, bgNoSelected);
			String bgSelected1 = item1selected.getString("background-color");
			ButtonBackground(btnbar5, bgSelected1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the references to the views. It is called from onDestroy.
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
		RlativTab = null;
		btntab1 = null;
		btntab2 = null;
		ttab1 = null;
		ttab2 = null;
		imgBoder = null;
		retab1 = null;
		retab2 = null;
		RlativDetaille = null;

		RelativeTabbar = null;
		ReItem1 = null;
		ReItem2 = null;
		ReItem3 = null;
		ReItem4 = null;
		ReItem5 = null;
		
		img = null;
		imgMap  = null;
		// RlativDetaille is set to null a second time here. lst, RelativMap, gMap and the lists
		// are left as they are.
		RlativDetaille = null;
		tweb2 = null;
		tname = null;
		tadresse = null;
		tweb = null;
		tfax = null;
		ttel = null;
		temail = null;
		theure = null;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, so the fields are cleared last.
		vidage();
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// finalize is called directly. Any Throwable from it is caught and printed, so onStop
			// always returns normally.
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Same as onStop: a direct finalize call whose Throwable is only printed.
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
