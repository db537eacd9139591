/*
 * Builds an Android screen that lists notifications from one of two categories and shows one
 * notification in a detail panel. onCreate looks up every view, sizes and colors the tab strip,
 * the list body and the five-item bottom menu from the JSON objects held by the base activity,
 * then fills listItems from jsonData and hands it to a CustomAdapterNotification. The two tab
 * buttons recolor the tabs and rebuild the same listItems from the other category. A list click
 * hides the list and styles the detail panel from jsonStyles. onPause, onStop and onDestroy null
 * the view fields through vidage, and onResume must look them up again before any listener or
 * handler reads them.
 */
package com.prisatro.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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
import com.prisatro.model.NotificationClasse;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing notifications from jsonData in two tabs, "Fiscales" and "Sociales". It is
 * styled from jsonPage and jsonStyles and has a five-item bottom menu. The lint annotation
 * disables API-level checks for the whole class.
 */
@SuppressLint("NewApi")
public class Notification extends ApExpertActivity implements OnItemClickListener{

	
	/**
	 * Shows listItems through adapter. It is hidden whenever the empty message or the detail panel
	 * is shown, and made visible again by the tab handlers.
	 */
	ListView lst;
	
	
	TextView label1, label2, label3, label4, label5, ttab1, ttab2,
			tdate, ttitre, ttexte, tempty;
	int largeurx;
	/**
	 * btnbar1 to btnbar5, ReItem1 to ReItem5, label1 to label5 and icon1 to icon5 belong to bottom
	 * menu items 1 to 5 in that order. Each button is given the same width and height as its
	 * container.
	 */
	Button btnbar1, btnbar2, btnbar3, btnbar4, btnbar5, btntab1, btntab2;
	RelativeLayout ReItem1,ReItem2,ReItem3,ReItem4,ReItem5;
	ImageView icon1, icon2, icon3, icon4, icon5, imgBoder;
	RelativeLayout RelativeTabbar, RlativTab, RlativDetaille,retab1,retab2;
	

	Context context;
	
	String heightHead1, heightMenu1, heighttab1;
	/**
	 * Shared by onCreate, both tab handlers and onItemClick. The list is emptied and refilled in
	 * place rather than replaced, and onItemClick reads it by list position, so its order must
	 * match what the adapter shows.
	 */
	ArrayList<NotificationClasse> listItems = new ArrayList<NotificationClasse>();
	/**
	 * Rebuilt over listItems on every load; vidage sets it to null.
	 */
	CustomAdapterNotification adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base-class overload is called with 1. jsonPage, jsonData, jsonStyles, utils,
		// onglet, menuBitmap and headHeight are inherited and never assigned in this class,
		// so they must hold values by the time they are read below.
		super.onCreate(1,savedInstanceState);
		// Must come before every findViewById below; without it each lookup returns null.
		setContentView(R.layout.activite_notification);
		
		 RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
		 ReItem1 = (RelativeLayout) findViewById(R.id.item1);
		 ReItem2 = (RelativeLayout) findViewById(R.id.item2);
		 ReItem3 = (RelativeLayout) findViewById(R.id.item3);
		 ReItem4 = (RelativeLayout) findViewById(R.id.item4);
		 ReItem5 = (RelativeLayout) findViewById(R.id.item5);
		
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

		RlativTab = (RelativeLayout) findViewById(R.id.RelativTab);
		imgBoder = (ImageView) findViewById(R.id.imgBorder);

		btntab1 = (Button) findViewById(R.id.btbtab1);
		btntab2 = (Button) findViewById(R.id.btbtab2);

		ttab1 = (TextView) findViewById(R.id.ttab1);
		ttab2 = (TextView) findViewById(R.id.ttab2);
		
		retab1 = (RelativeLayout) findViewById(R.id.retab1);
		retab2 = (RelativeLayout) findViewById(R.id.retab2);
		
		lst = (ListView) findViewById(R.id.listBody);
		RlativDetaille = (RelativeLayout) findViewById(R.id.RelativDetaillNotif);
		tdate = (TextView) findViewById(R.id.tdate);
		ttitre = (TextView) findViewById(R.id.ttitre);
		ttexte = (TextView) findViewById(R.id.ttexte);
		tempty = (TextView) findViewById(R.id.textEmpty);

		// List clicks go to onItemClick, which swaps the list for the detail panel.
		lst.setOnItemClickListener(this);
		
		
		// A JSONException anywhere in this block skips every later step inside it, including the
		// menu styling and moduleSegmentation. The click listeners are attached after the catch,
		// so they are registered even when the styling fails part way.
		try {
			
			Log.e("Notification", "onCreate()");

			// Base-class fields receive the same views that this class also keeps in its own
			// fields. The tab handlers recolor through tabButton and tabLabel.
			pageLayout = (RelativeLayout) findViewById(R.id.RaltiveNotification);

			headLayout = (RelativeLayout) findViewById(R.id.RelativetHead);
			headLogo = (ImageView) findViewById(R.id.imgHead);
			headTitle = (TextView) findViewById(R.id.textHead);

			setBackground();
			setHeader();

			tabLayout = (RelativeLayout) findViewById(R.id.RelativTab);
			tabBorder = (ImageView) findViewById(R.id.imgBorder);
			// Index 0 is the first tab and index 1 the second, so each of these base-class arrays
			// needs at least two slots or the assignment throws ArrayIndexOutOfBoundsException.
			tabButtonLayout[0] = (RelativeLayout) findViewById(R.id.retab1);
			tabButtonLayout[1] = (RelativeLayout) findViewById(R.id.retab2);
			tabButton[0] = (Button) findViewById(R.id.btbtab1);
			tabButton[1] = (Button) findViewById(R.id.btbtab2);
			tabLabel[0] = (TextView) findViewById(R.id.ttab1);
			tabLabel[1] = (TextView) findViewById(R.id.ttab2);

			Log.e("Notification", "pageDemarrage = " + pageDemarrage);
			Log.e("Notification", "ongletDemarrage = " + ongletDemarrage);
			Log.e("Notification", "onglet = " + onglet);

			// **************************** CONFIG GENERAL LAYOUT TAB ***********************************************
			if (jsonPage == null) {
				Log.e("onCreate()", "jsonPage is null");
			}
			if (imgBoder == null) {
				Log.e("onCreate()", "imgBoder is null");
			}
			if (utils == null) {
				Log.e("onCreate()", "utils is null");
			}
			
			// The "tab" object must hold height, x, y, border-bottom-color and
			// border-bottom-width. getString throws JSONException for any missing key, which
			// abandons the rest of onCreate's styling.
			JSONObject tab = jsonPage.getJSONObject("tab");
			Log.d("HEAD_CONFIG_LAYOUT", "json Tab fiscale sociale = "+ tab.toString());
			String heigthtab= tab.getString("height");
			heighttab1=heigthtab;
			String xtab= tab.getString("x");
			String ytab= tab.getString("y");
			String borderBotomColor= tab.getString("border-bottom-color");
			String borderBotomwidth= tab.getString("border-bottom-width");
			// The border image is a strip whose height equals the configured border width. Its
			// existing layout params are changed in place, which takes effect because the view has
			// not been laid out yet.
			imgBoder.getLayoutParams().height=(int) utils.RetournerFloat(borderBotomwidth);
			imgBoder.setBackgroundColor(utils.RetourneRgB(borderBotomColor));
			Log.d("HEAD_CONFIG_LAYOUT", "xTAB = " + xtab + " ytab=" + ytab);
			RelativeLayout.LayoutParams layoutParamstab = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The strip is made tall enough for the tabs plus the border beneath them. Each value
			// is truncated on its own before adding: if RetournerFloat gives 40.6 for the height
			// and 2.7 for the width, the result is 40 + 2 = 42.
			layoutParamstab.height = (int) utils.RetournerFloat(heigthtab) + (int) utils.RetournerFloat(borderBotomwidth);
			// Only the left and top margins come from the JSON, as x and y; the right and bottom
			// margins stay 0.
			layoutParamstab.setMargins((int) utils.RetournerFloat(xtab),
					(int) utils.RetournerFloat(ytab), 0, 0);
			RlativTab.setLayoutParams(layoutParamstab);
			
			// ****************************************  CONFIG TAB FISCAL NOTIFICATION **********************************
			
			JSONObject tab1 =tab.getJSONObject("item1");
		    // Background and label color default to the plain item1 style. Only when onglet is 1
		    // do they come from "selected"/"item1". Label text, font, position and size always
		    // come from the plain entry.
		    JSONObject tab1Selected=tab1;
			if(onglet==1){
				JSONObject Selectedtab1 =tab.getJSONObject("selected");
				 tab1Selected =Selectedtab1.getJSONObject("item1");
			}
			String bg1Selected= tab1Selected.getString("background-color");
			String labColorSelected= tab1Selected.getString("color");
			
			String label= tab1.getString("label");
			String FontFamily= tab1.getString("font-family");
			String FontSize= tab1.getString("font-size");
			String xtab1= tab1.getString("x");
			String widthtab1= tab1.getString("width");
			String heigthtab1= tab1.getString("height");
			
			// The label passes through Html.fromHtml, so it may hold markup such as entities or
			// tags.
			ttab1.setText(Html.fromHtml(label));
			ttab1.setTextColor(utils.RetourneRgB(labColorSelected));
			ttab1.setTypeface(Typefaces.get(this, FontFamily));
			ttab1.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(FontSize));
			
			RelativeLayout.LayoutParams layoutParamstab1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// x is the tab's left offset inside the strip. The container and its button get the
			// same width and height, so the button fills its container.
			layoutParamstab1.setMargins((int) utils.RetournerFloat(xtab1), 0, 0, 0);
			layoutParamstab1.width = (int) utils.RetournerFloat(widthtab1);
			layoutParamstab1.height = (int) utils.RetournerFloat(heigthtab1);
			btntab1.getLayoutParams().width=(int) utils.RetournerFloat(widthtab1);
			btntab1.getLayoutParams().height=(int) utils.RetournerFloat(heigthtab1);
			btntab1.setBackgroundColor(utils.RetourneRgB(bg1Selected));
			retab1.setLayoutParams(layoutParamstab1);
			
			// *******************************  CONFIG TAB SOCIAL NOTIFICATION ****************************************
			
			JSONObject tab2=tab.getJSONObject("item2");
			JSONObject tab2Selected=tab2;
			// Same rule as tab 1: the "selected"/"item2" colors apply only when onglet is 2.
			if(onglet==2){
				JSONObject Selectedtab2 =tab.getJSONObject("selected");
				 tab2Selected =Selectedtab2.getJSONObject("item2");
				
			}
			// Label text, font, size and position come from plain "item2", as for tab 1; only the
			// colors depend on onglet.
			String label2tab= tab2.getString("label");
				String bgTab2 = tab2Selected.getString("background-color");
				String labColor2 = tab2Selected.getString("color");
			
			String FontFamily2= tab2.getString("font-family");
			String FontSize2= tab2.getString("font-size");
			String xtab2= tab2.getString("x");
			String widthtab2= tab2.getString("width");
			String heigthtab2= tab2.getString("height");
			
			ttab2.setText(Html.fromHtml(label2tab));
			ttab2.setTextColor(utils.RetourneRgB(labColor2));
			ttab2.setTypeface(Typefaces.get(this, FontFamily2));
			ttab2.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(FontSize2));
			
			RelativeLayout.LayoutParams layoutParamstab2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamstab2.setMargins((int) utils.RetournerFloat(xtab2),0,0,0);
			layoutParamstab2.width = (int) utils.RetournerFloat(widthtab2);
			layoutParamstab2.height = (int) utils.RetournerFloat(heigthtab2);
			btntab2.getLayoutParams().width=(int) utils.RetournerFloat(widthtab2);
			btntab2.getLayoutParams().height=(int) utils.RetournerFloat(heigthtab2);
			btntab2.setBackgroundColor(utils.RetourneRgB(bgTab2));
			retab2.setLayoutParams(layoutParamstab2);
			
			// **************************** CONFIG BODY NOTIFICATION ***********************************************
	
			JSONObject body= jsonPage.getJSONObject("body");
			
			JSONObject list1= jsonPage.getJSONObject("list1");
			JSONObject item1Body= list1.getJSONObject("item");
			String colorLigne= item1Body.getString("border-bottom-color");
			String borderLigne= item1Body.getString("border-bottom-width");
			
			String heigthbody= body.getString("height");
			String xbody= body.getString("x");
			String ybody= body.getString("y");
			RelativeLayout.LayoutParams layoutParamslist = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamslist.setMargins((int) utils.RetournerFloat(xbody), (int) utils.RetournerFloat(ybody), 0, 0);
			layoutParamslist.height = (int) utils.RetournerFloat(heigthbody);
			lst.setLayoutParams(layoutParamslist);
			
			
			// With an empty color string the divider is left as the layout defines it, and
			// border-bottom-width is then not used.
			if (!colorLigne.equals("")){
				lst.setDivider(new ColorDrawable(utils.RetourneRgB(colorLigne)));
				lst.setDividerHeight((int) utils.RetournerFloat(borderLigne));
				
			}
			
			//*********************  PARSE JSON-DATA NOTIFICATION FISCAL OU SOCIAL **************************
			if (jsonData == null) {
				Log.e("onCreate()", "jsonData is null");
			}
			
			// The category arrays are read from jsonData's "notifications" object; a missing array
			// key throws and skips the rest of the setup.
			JSONObject notifications=jsonData.getJSONObject("notifications");
			// onglet 1 loads "Fiscales"; any other value loads "Sociales". The empty message
			// below follows the same choice ("empty1" or "empty2").
			JSONArray INNOV =notifications.getJSONArray(onglet==1?"Fiscales":"Sociales");
			Log.e("Notification", "INNOV.length() = " + INNOV.length());
			// In the empty case listItems stays empty, and the adapter below is still set over it,
			// so the hidden list simply has no rows.
			if(INNOV.length()==0){
				tempty.setVisibility(View.VISIBLE);
				lst.setVisibility(View.GONE);
				
				JSONObject empty1= jsonPage.getJSONObject(onglet==1?"empty1":"empty2");
				String labempty= empty1.getString("label");
				String colorempty= empty1.getString("color");
				String fontsizeempty= empty1.getString("font-size");
				
				tempty.setText(Html.fromHtml(labempty));
				tempty.setTextColor(utils.RetourneRgB(colorempty));
				tempty.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontsizeempty));
			}else {
				tempty.setVisibility(View.GONE);
				lst.setVisibility(View.VISIBLE);
				// Each entry must have date, titre and texte string keys. If one is missing, the
				// exception leaves the items already added in listItems, but the adapter below is
				// never set.
				for(int i=0;i<INNOV.length();i++)
				{
					JSONObject c=INNOV.getJSONObject(i);
					String datec =c.getString("date");
					String titrec=c.getString("titre");
					String textec=c.getString("texte");
					NotificationClasse nt=new NotificationClasse(datec,titrec,textec);
					listItems.add(nt);
				}
			}
			
			
			Log.e("Notification", "listItems.size() = " + listItems.size());
			// The adapter is given listItems itself, so later clearing in the tab handlers affects
			// what this adapter sees until it is replaced.
			adapter = new CustomAdapterNotification(this, listItems);
			lst.setAdapter(adapter);
			
			// ****************************** CONFIG TABBAR MENU ET LEVEL INFERIEUR NOTIFICATION **********************
			JSONObject menu= jsonStyles.getJSONObject("menu");
			String bgNoSelected= menu.getString("background-color");
			String heighmenu= menu.getString("height");
			heightMenu1=heighmenu;
			String xmenu=menu.getString("x");
			String ymenu=menu.getString("y");
			RelativeLayout.LayoutParams layoutParamsmenu = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsmenu.height = (int) utils.RetournerFloat(heighmenu);
			layoutParamsmenu.setMargins((int) utils.RetournerFloat(xmenu), (int) utils.RetournerFloat(ymenu), 0, 0);
			RelativeTabbar.setLayoutParams(layoutParamsmenu);
			
			
			// Width and height are applied to both the item container and its button. The layout
			// params are changed in place before the first layout pass, as with the tab buttons.
			JSONObject item1= menu.getJSONObject("item1");
			String witdhitem1= item1.getString("width");
			String heigthitem1=item1.getString("height");
			ReItem1.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem1);
			ReItem1.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem1);
			btnbar1.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem1);
			btnbar1.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem1);
			JSONObject iconItem1= item1.getJSONObject("icon");
			JSONObject labelItem1= item1.getJSONObject("label");
			String titre1= labelItem1.getString("label");
			String fontsize1= labelItem1.getString("font-size");
			String widthicon1= iconItem1.getString("width");
			String heigthicon1= iconItem1.getString("height");
			
			 // Menu item 1 is drawn selected on this screen: its label color and background come
			 // from "selected"/"item1", matching btnbar1, whose click starts this same activity.
			 JSONObject selected=menu.getJSONObject("selected");
			 JSONObject item1selected=selected.getJSONObject("item1");
			 String bgSelected1=item1selected.getString("background-color");
				JSONObject labItemSelected=item1selected.getJSONObject("label");
				String titreColor1=labItemSelected.getString("color");
				
				 ItemSleceted(label1, titreColor1, bgSelected1, btnbar1);
			label1.setText(Html.fromHtml(titre1));
		    label1.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontsize1));
		    label1.setGravity(Gravity.CENTER);
		    icon1.getLayoutParams().width=(int)utils.RetournerFloat(widthicon1);
		    icon1.getLayoutParams().height=(int)utils.RetournerFloat(heigthicon1);
		    // menuBitmap indexes 0 to 4 correspond to menu items 1 to 5.
		    icon1.setImageBitmap(menuBitmap[0]);
		    
		    
		    // Items 2 to 5 follow one pattern: size the container and button, read the label and
		    // icon sizes, then let Nonselected apply the text, color, shared unselected background
		    // and the matching menuBitmap entry.
		    JSONObject item2= menu.getJSONObject("item2");
			String witdhitem2= item2.getString("width");
			String heigthitem2=item2.getString("height");
			ReItem2.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem2);
			ReItem2.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem2);
			btnbar2.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem2);
			btnbar2.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem2);
			JSONObject iconItem2= item2.getJSONObject("icon");
			JSONObject labelItem2= item2.getJSONObject("label");
			
		    
		    String titre2= labelItem2.getString("label");
		    String fontsize2=labelItem2.getString("font-size");
		     String titreColor2 =labelItem2.getString("color");
		    String src2=iconItem2.getString("src");
		    String widthicon2= iconItem2.getString("width");
		    String heigthicon2= iconItem2.getString("height");
		    icon2.getLayoutParams().width=(int)utils.RetournerFloat(widthicon2);
		    icon2.getLayoutParams().height=(int)utils.RetournerFloat(heigthicon2);
		    Nonselected(label2,titre2,icon2,src2,titreColor2,bgNoSelected,menuBitmap[1],btnbar2,fontsize2);
		    
		    
		    JSONObject item3= menu.getJSONObject("item3");
			String witdhitem3= item3.getString("width");
			String heigthitem3=item3.getString("height");
			ReItem3.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem3);
			ReItem3.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem3);
			btnbar3.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem3);
			btnbar3.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem3);
			JSONObject iconItem3= item3.getJSONObject("icon");
			JSONObject labelItem3= item3.getJSONObject("label");
			
		    
		    String titre3= labelItem3.getString("label");
		    String fontsize3=labelItem3.getString("font-size");
		     String titreColor3 =labelItem3.getString("color");
		    String src3=iconItem3.getString("src");
		    String widthicon3= iconItem3.getString("width");
		    String heigthicon3= iconItem3.getString("height");
		    icon3.getLayoutParams().width=(int)utils.RetournerFloat(widthicon3);
		    icon3.getLayoutParams().height=(int)utils.RetournerFloat(heigthicon3);
		    Nonselected(label3,titre3,icon3,src3,titreColor3,bgNoSelected,menuBitmap[2],btnbar3,fontsize3);
		    
		    
          JSONObject item4= menu.getJSONObject("item4");
			String witdhitem4= item4.getString("width");
			String heigthitem4=item4.getString("height");
			ReItem4.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem4);
			ReItem4.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem4);
			btnbar4.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem4);
			btnbar4.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem4);
			JSONObject iconItem4= item4.getJSONObject("icon");
			JSONObject labelItem4= item4.getJSONObject("label");
			
		    
		    String titre4= labelItem4.getString("label");
		    String fontsize4=labelItem4.getString("font-size");
		     String titreColor4 =labelItem4.getString("color");
		    String src4=iconItem4.getString("src");
		    String widthicon4= iconItem4.getString("width");
		    String heigthicon4= iconItem4.getString("height");
		    icon4.getLayoutParams().width=(int)utils.RetournerFloat(widthicon4);
		    icon4.getLayoutParams().height=(int)utils.RetournerFloat(heigthicon4);
		    Nonselected(label4,titre4,icon4,src4,titreColor4,bgNoSelected,menuBitmap[3],btnbar4,fontsize4);
		    
		    
		    JSONObject item5= menu.getJSONObject("item5");
			String witdhitem5= item5.getString("width");
			String heigthitem5=item5.getString("height");
			ReItem5.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem5);
			ReItem5.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem5);
			btnbar5.getLayoutParams().width = (int)utils.RetournerFloat(witdhitem5);
			btnbar5.getLayoutParams().height = (int)utils.RetournerFloat(heigthitem5);
			JSONObject iconItem5= item5.getJSONObject("icon");
			JSONObject labelItem5= item5.getJSONObject("label");
			
		    
		    String titre5= labelItem5.getString("label");
		    String fontsize5=labelItem5.getString("font-size");
		    String titreColor5 =labelItem5.getString("color");
		    String src5=iconItem5.getString("src");
		    String widthicon5= iconItem5.getString("width");
		    String heigthicon5= iconItem5.getString("height");
		    icon5.getLayoutParams().width=(int)utils.RetournerFloat(widthicon5);
		    icon5.getLayoutParams().height=(int)utils.RetournerFloat(heigthicon5);
		    Nonselected(label5,titre5,icon5,src5,titreColor5,bgNoSelected,menuBitmap[4],btnbar5,fontsize5);
		    
		    // Runs last and only when every JSON lookup above succeeded, since it sits inside the
		    // same try.
		    moduleSegmentation();
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Marks item 1 selected, then starts Notification again. No Intent flags are set here, so
		// whether a new instance is created depends on how the activity is declared.
		btnbar1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					 JSONObject item1selected=jsonStyles.getJSONObject("menu").getJSONObject("selected").getJSONObject("item1");
					 String bgSelected1=item1selected.getString("background-color");
					 String titreColor1=item1selected.getJSONObject("label").getString("color");
					 label1.setTextColor(utils.RetourneRgB(titreColor1));
					 ButtonBackground(btnbar1, bgSelected1);
					 
						Intent i = new Intent(getApplicationContext(),com.prisatro.notification.Notification.class);
		            	startActivity(i);
					 
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Marks item 2 selected and returns item 1 to its plain label color and the shared
		// background before starting Actualite. Items 3 to 5 are not touched here; onResume resets
		// the menu backgrounds when this screen comes back.
		btnbar2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					JSONObject menu=jsonStyles.getJSONObject("menu");
					String bgNoSelected =menu.getString("background-color");
					JSONObject item2selected=menu.getJSONObject("selected").getJSONObject("item2");
					 String bgSelected2=item2selected.getString("background-color");
					 String titreColor2=item2selected.getJSONObject("label").getString("color");
					 label2.setTextColor(utils.RetourneRgB(titreColor2));
					 ButtonBackground(btnbar2, bgSelected2);
					 
					 String titreColor11=menu.getJSONObject("item1").getJSONObject("label").getString("color");
					 label1.setTextColor(utils.RetourneRgB(titreColor11));
					 ButtonBackground(btnbar1, bgNoSelected);
					 
					 Intent i = new Intent(getApplicationContext(),com.prisatro.actualite.Actualite.class);
		            	startActivity(i);
		             	
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		// Same steps as the item 2 handler, using "selected"/"item3", then starts Agenda.
		btnbar3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					JSONObject menu=jsonStyles.getJSONObject("menu");
					String bgNoSelected =menu.getString("background-color");
					JSONObject item3selected=menu.getJSONObject("selected").getJSONObject("item3");
					 String bgSelecte3=item3selected.getString("background-color");
					 String titreColor3=item3selected.getJSONObject("label").getString("color");
					 label3.setTextColor(utils.RetourneRgB(titreColor3));
					 ButtonBackground(btnbar3, bgSelecte3);
					 
					 String titreColor11=menu.getJSONObject("item1").getJSONObject("label").getString("color");
					 label1.setTextColor(utils.RetourneRgB(titreColor11));
					 ButtonBackground(btnbar1, bgNoSelected);
					 
					 Intent i = new Intent(getApplicationContext(),com.prisatro.agenda.Agenda.class);
		            	startActivity(i);
		            	                   
		             
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		// Same steps as the item 2 handler, using "selected"/"item4", then starts Services.
		btnbar4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					JSONObject menu=jsonStyles.getJSONObject("menu");
					String bgNoSelected =menu.getString("background-color");
					JSONObject item4selected=menu.getJSONObject("selected").getJSONObject("item4");
					 String bgSelected4=item4selected.getString("background-color");
					 String titreColor44=item4selected.getJSONObject("label").getString("color");
					 label4.setTextColor(utils.RetourneRgB(titreColor44));
					 ButtonBackground(btnbar4, bgSelected4);
					 
					 String titreColor11=menu.getJSONObject("item1").getJSONObject("label").getString("color");
					 label1.setTextColor(utils.RetourneRgB(titreColor11));
					 ButtonBackground(btnbar1, bgNoSelected);
					 
					 Intent i = new Intent(getApplicationContext(),com.prisatro.services.Services.class);
		            	startActivity(i);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Same steps as the item 2 handler, using "selected"/"item5", then starts Localisation.
		btnbar5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					JSONObject menu=jsonStyles.getJSONObject("menu");
					String bgNoSelected =menu.getString("background-color");
					JSONObject item5selected=menu.getJSONObject("selected").getJSONObject("item5");
					 String bgSelected5=item5selected.getString("background-color");
					 String titreColor55=item5selected.getJSONObject("label").getString("color");
					 label5.setTextColor(utils.RetourneRgB(titreColor55));
					 ButtonBackground(btnbar5, bgSelected5);
					 
					 String titreColor11=menu.getJSONObject("item1").getJSONObject("label").getString("color");
					 label1.setTextColor(utils.RetourneRgB(titreColor11));
					 ButtonBackground(btnbar1, bgNoSelected);

					 // From here until onResume looks it up again, label1 is null, so any handler
					 // that sets its color before then throws NullPointerException.
					 label1 =null;
					 
						Intent i = new Intent(getApplicationContext(),com.prisatro.localisation.Localisation.class);
		            	startActivity(i);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		
		
		// Shows tab 1 in its selected colors and tab 2 in its plain colors, then reloads
		// "Fiscales", with "empty1" as the empty message. onglet is not changed.
		btntab1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tab 1 handler: hides the detail panel and shows the list again before reloading
				// it.
				lst.setVisibility(View.VISIBLE);
		    	RlativDetaille.setVisibility(View.GONE);
		    	
		    		// removeAll with the list itself as its argument empties it. The old adapter
		    		// still points at the same list object until the new adapter replaces it
		    		// below.
		    		listItems.removeAll(listItems);
				try {
					
					JSONObject tab=jsonPage.getJSONObject("tab");
					
					JSONObject tab2=tab.getJSONObject("item2");
					String bgTab2 = tab2.getString("background-color");
					String labColor2 = tab2.getString("color");
					
					
					JSONObject Selectedtab=tab.getJSONObject("selected");
					JSONObject tab1Selected=Selectedtab.getJSONObject("item1");
					String bgSelected1= tab1Selected.getString("background-color");
					String colorlab1 = tab1Selected.getString("color");
					
					// Tab 1 gets the "selected"/"item1" colors and tab 2 the plain "item2" colors,
					// through the base-class arrays that point to the same views as btntab1,
					// btntab2, ttab1 and ttab2.
					tabButton[0].setBackgroundColor(utils.RetourneRgB(bgSelected1));
					tabLabel[0].setTextColor(utils.RetourneRgB(colorlab1));
					
					
					
					tabButton[1].setBackgroundColor(utils.RetourneRgB(bgTab2));
					tabLabel[1].setTextColor(utils.RetourneRgB(labColor2));
					
					
					
					
				JSONObject notifications=jsonData.getJSONObject("notifications");
				JSONArray INNOV =notifications.getJSONArray("Fiscales");
				
					// With no entries the list is hidden and the "empty1" message is shown;
					// listItems stays empty.
					if(INNOV.length()==0){
						tempty.setVisibility(View.VISIBLE);
						lst.setVisibility(View.GONE);
						
						JSONObject empty1= jsonPage.getJSONObject("empty1");
						String labempty= empty1.getString("label");
						String colorempty= empty1.getString("color");
						String fontsizeempty= empty1.getString("font-size");
						
						tempty.setText(Html.fromHtml(labempty));
						tempty.setTextColor(utils.RetourneRgB(colorempty));
						tempty.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontsizeempty));
						
					}
					else {
						tempty.setVisibility(View.GONE);
						lst.setVisibility(View.VISIBLE);
						for(int i=0;i<INNOV.length();i++)
				{
					JSONObject c=INNOV.getJSONObject(i);
					String datec =c.getString("date");
					String titrec=c.getString("titre");
					String textec=c.getString("texte");
					NotificationClasse nt=new NotificationClasse(datec,titrec,textec);
					listItems.add(nt);
				}
						
					}
		
				
			
			  // A fresh adapter is set over the refilled list, even when the list is empty.
			  adapter = new CustomAdapterNotification(Notification.this, listItems);
	           lst.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		 

		// Tab 2 handler, the mirror of tab 1: plain "item1" colors, selected "item2" colors, then
		// a reload from "Sociales" with "empty2" as the empty message. onglet is not changed here
		// either.
		btntab2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lst.setVisibility(View.VISIBLE);
		    	RlativDetaille.setVisibility(View.GONE);
		    	
		    		// Empties the shared list in place before refilling it, as in the tab 1
		    		// handler.
		    		listItems.removeAll(listItems);
		    	
				try {
					
					JSONObject tab=jsonPage.getJSONObject("tab");
					JSONObject tab1=tab.getJSONObject("item1");
					String bgTab1 = tab1.getString("background-color");
					String labColor1 = tab1.getString("color");
					
					JSONObject Selectedtab=tab.getJSONObject("selected");
					JSONObject tab2Selected=Selectedtab.getJSONObject("item2");
					String bgSelected2= tab2Selected.getString("background-color");
					String colorlab2 = tab2Selected.getString("color");
					
					
					tabButton[0].setBackgroundColor(utils.RetourneRgB(bgTab1));
					tabLabel[0].setTextColor(utils.RetourneRgB(labColor1));
					
					
					
					tabButton[1].setBackgroundColor(utils.RetourneRgB(bgSelected2));
					tabLabel[1].setTextColor(utils.RetourneRgB(colorlab2));
					
					
					
					
				JSONObject notifications=jsonData.getJSONObject("notifications");
				JSONArray EVENT =notifications.getJSONArray("Sociales");
					// With no entries, listItems stays empty and the new adapter set below has no
					// rows.
					if(EVENT.length()==0){
						tempty.setVisibility(View.VISIBLE);
						lst.setVisibility(View.GONE);
						
						JSONObject empty2= jsonPage.getJSONObject("empty2");
						String labempty= empty2.getString("label");
						String colorempty= empty2.getString("color");
						String fontsizeempty= empty2.getString("font-size");
						
						tempty.setText(Html.fromHtml(labempty));
						tempty.setTextColor(utils.RetourneRgB(colorempty));
						tempty.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontsizeempty));
					}
					else 
					{
						tempty.setVisibility(View.GONE);
						lst.setVisibility(View.VISIBLE);
						for(int i=0;i<EVENT.length();i++)
				{
					JSONObject c=EVENT.getJSONObject(i);
					String datec =c.getString("date");
					String titrec=c.getString("titre");
					String textec=c.getString("texte");
					NotificationClasse nt=new NotificationClasse(datec,titrec,textec);
					listItems.add(nt);
				}
						
					}
			
				
			
			  adapter = new CustomAdapterNotification(Notification.this, listItems);
	           lst.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});

	}
	/**
	 * A color string containing a hyphen is handed to utils.degrdeCouleur and set as a drawable;
	 * any other string is parsed by utils.RetourneRgB into one solid color. A null string throws
	 * NullPointerException at the contains check.
	 */
	public void ButtonBackground(Button btn, String colors) {
		if (!colors.contains("-"))
			btn.setBackgroundColor(utils.RetourneRgB(colors));
		else {
			btn.setBackgroundDrawable(utils.degrdeCouleur(colors));
		}
	}
	/**
	 * Applies the unselected look to one menu item: HTML label text, text color, background
	 * through ButtonBackground, centered gravity, text size in sp, and the given bitmap as the
	 * icon.
	 */
	public void Nonselected(TextView lab,String titre, ImageView icon, String src, String txtColor,String BgNoselected,Bitmap bitmap,Button btn,String fontsize){
		lab.setText(Html.fromHtml(titre));
		lab.setTextColor(utils.RetourneRgB(txtColor));
		ButtonBackground(btn, BgNoselected);
	    lab.setGravity(Gravity.CENTER);
	    lab.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontsize));
	    icon.setImageBitmap(bitmap);
	}
	/**
	 * Only the label color and the background change; the caller sets the label text, size and
	 * icon separately.
	 */
	public void ItemSleceted(TextView lab, String titrColor,String bgSelected,Button btn){
		lab.setTextColor(utils.RetourneRgB(titrColor));
		ButtonBackground(btn, bgSelected);
	}
	
	/**
	 * arg2 is the clicked row's position and is used directly as the listItems index. This depends
	 * on the adapter showing listItems in order, with no header rows.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		lst.setVisibility(View.GONE);
    	RlativDetaille.setVisibility(View.VISIBLE);
    	
    	NotificationClasse model=listItems.get(arg2);
    	
    	try {
    		
			// Styles come from jsonStyles "page1"/"sheet", with one sub-object each for date,
			// title and text.
			JSONObject page1= jsonStyles.getJSONObject("page1");
			JSONObject sheet =page1.getJSONObject("sheet");
			
			// 15 dp converted to pixels, used as the left and right margin for all three fields
			// and as the text's bottom margin.
			int marginLeft= utils.dpToPx(15, this);
			 
			// Each detail field is hidden when its string is empty. Its style is read from
			// jsonStyles "page1"/"sheet" only when the field is shown, so a missing style key
			// only throws for non-empty fields.
			if(model.getDate().equals("")){
				tdate.setVisibility(View.GONE);
				 
			}else {
				tdate.setVisibility(View.VISIBLE);
			
			
			JSONObject date= sheet.getJSONObject("date");
			String color=date.getString("color");
			String fontFamily=date.getString("font-family");
			String fontSize=date.getString("font-size");
			String marginTop=date.getString("margin-top");
			
			tdate.setText(Html.fromHtml(model.getDate()));
			tdate.setTextColor(utils.RetourneRgB(color));
			tdate.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontSize));
			tdate.setTypeface(Typefaces.get(this, fontFamily));
			RelativeLayout.LayoutParams layoutParamsD = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			// The top margin is the configured "margin-top" truncated to int, passed through
			// utils.convertPixelsToDp, and truncated to int again.
			layoutParamsD.setMargins(marginLeft, (int) utils.convertPixelsToDp((int) utils.RetournerFloat(marginTop), this), marginLeft, 0);
			tdate.setLayoutParams(layoutParamsD);
			}
			
			if(model.getTitre().equals("")){
				ttitre.setVisibility(View.GONE);
				 
			}else {
				ttitre.setVisibility(View.VISIBLE);
			
			JSONObject title=sheet.getJSONObject("title");
			String colort=title.getString("color");
			String fontFamilyt=title.getString("font-family");
			String fontSizet=title.getString("font-size");
			String marginTopt=title.getString("margin-top");
			
			ttitre.setText(Html.fromHtml(model.getTitre()));
			ttitre.setTextColor(utils.RetourneRgB(colort));
			ttitre.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontSizet));
			ttitre.setTypeface(Typefaces.get(this, fontFamilyt));
			
			utils.convertPixelsToDp((int) utils.RetournerFloat(marginTopt) + 14, this);
			
			RelativeLayout.LayoutParams layoutParamsT = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			// The title sits below the date view, and its top margin is built the same way as the
			// date's.
			layoutParamsT.setMargins(marginLeft,(int)utils.convertPixelsToDp((int) utils.RetournerFloat(marginTopt), this), marginLeft, 0);
			layoutParamsT.addRule(RelativeLayout.BELOW, R.id.tdate);
			ttitre.setLayoutParams(layoutParamsT);
			
			}
			
            if(model.getTexte().equals("")){
            	ttexte.setVisibility(View.GONE);
				 
			}else{
				
				ttexte.setVisibility(View.VISIBLE);
				
				// Only when the text is non-empty is the detail panel itself resized; otherwise it
				// keeps the layout params it had before.
				JSONObject text  = sheet.getJSONObject("text");
				String colortxt=text.getString("color");
				String fontFamilyttxt=text.getString("font-family");
				String fontSizettxt=text.getString("font-size");
				String marginTopttxt=text.getString("margin-top");
				
				
				
				// The text passes through utils.remplace before HTML parsing.
				ttexte.setText(Html.fromHtml(utils.remplace(model.getTexte())));
				Display display = getWindowManager().getDefaultDisplay();
				// Both values come from the default display in pixels; largeurx is kept in the
				// field and hauteury is used only below.
				largeurx = display.getWidth();
				int hauteury = display.getHeight();
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

				// Panel height is the screen height minus the menu height, the inherited
				// headHeight, the tab height and 10 more. For example, 1280 - 60 - 80 - 45 - 10 =
				// 1085. Each JSON value is truncated to int on its own before subtracting.
				layoutParams1.height = (int) hauteury - (int) utils.RetournerFloat(heightMenu1) - headHeight - (int) utils.RetournerFloat(heighttab1) - 10;

				Log.e("onItemClick", "6c");
				layoutParams1.setMargins(0, 0, 0,
						0);
				
				// Places the panel directly below the tab strip, so it takes the list's place
				// while the list is hidden.
				layoutParams1.addRule(RelativeLayout.BELOW, R.id.RelativTab);
				Log.e("onItemClick", "6d");
				RlativDetaille.setLayoutParams(layoutParams1);
				Log.e("onItemClick", "7");
				ttexte.setTextColor(utils.RetourneRgB(colortxt));
				ttexte.setTextSize(TypedValue.COMPLEX_UNIT_SP,utils.RetournerFloat(fontSizettxt));
				ttexte.setTypeface(Typefaces.get(this, fontFamilyttxt));
				
				
				RelativeLayout.LayoutParams layoutParamsTx = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				// The text gets the 15 dp margin on the left, right and bottom, and its configured
				// margin-top converted the same way as for the date and title.
				layoutParamsTx.setMargins(marginLeft,(int) utils.convertPixelsToDp((int) utils.RetournerFloat(marginTopttxt), this),marginLeft,marginLeft);
				ttexte.setLayoutParams(layoutParamsTx);
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 // onPause runs vidage, which nulls every view field, so they are all looked up again
		 // here. The anonymous click listeners read these fields when clicked, not when they were
		 // created, so they depend on this lookup having run first. The content view is set only
		 // in onCreate, so these are the same view objects that tabButton and tabLabel still
		 // point to.
		 RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
		 ReItem1 = (RelativeLayout) findViewById(R.id.item1);
		 ReItem2 = (RelativeLayout) findViewById(R.id.item2);
		 ReItem3 = (RelativeLayout) findViewById(R.id.item3);
		 ReItem4 = (RelativeLayout) findViewById(R.id.item4);
		 ReItem5 = (RelativeLayout) findViewById(R.id.item5);
		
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

		RlativTab = (RelativeLayout) findViewById(R.id.RelativTab);
		imgBoder = (ImageView) findViewById(R.id.imgBorder);

		btntab1 = (Button) findViewById(R.id.btbtab1);
		btntab2 = (Button) findViewById(R.id.btbtab2);

		ttab1 = (TextView) findViewById(R.id.ttab1);
		ttab2 = (TextView) findViewById(R.id.ttab2);
		
		lst = (ListView) findViewById(R.id.listBody);
		RlativDetaille = (RelativeLayout) findViewById(R.id.RelativDetaillNotif);
		tdate = (TextView) findViewById(R.id.tdate);
		ttitre = (TextView) findViewById(R.id.ttitre);
		ttexte = (TextView) findViewById(R.id.ttexte);
		tempty = (TextView) findViewById(R.id.textEmpty);
		

		retab1 = (RelativeLayout) findViewById(R.id.retab1);
		retab2 = (RelativeLayout) findViewById(R.id.retab2);

		// lst is the same ListView object as before, so this registers the same listener again
		// rather than a new one.
		lst.setOnItemClickListener(this);

		
		
		// Resets only the backgrounds: items 2 to 5 get the shared unselected color and item 1 its
		// selected one. Label colors changed by a menu click are not reset here, so they keep the
		// color that handler gave them.
		try {
			JSONObject menu=jsonStyles.getJSONObject("menu");
			JSONObject item1selected=menu.getJSONObject("selected").getJSONObject("item1");
			String bgNoSelected =menu.getString("background-color");
			ButtonBackground(btnbar5, bgNoSelected);
			ButtonBackground(btnbar2, bgNoSelected);
			ButtonBackground(btnbar4, bgNoSelected);
			ButtonBackground(btnbar3, bgNoSelected);
			String bgSelected1=item1selected.getString("background-color");
			ButtonBackground(btnbar1, bgSelected1);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Sets every view field and the adapter to null. listItems and the base-class fields,
	 * including tabButton and tabLabel, are left as they are. Any code that reads these fields
	 * between this call and the next onResume throws NullPointerException.
	 */
	public void vidage(){
		btnbar1=null; label1=null;icon1=null;
		btnbar2=null; label2=null;icon2=null;
		btnbar3=null; label3=null;icon3=null;
		btnbar4=null; label4=null;icon4=null;
		btnbar5=null; label5=null;icon5=null;
		RlativTab=null;
		btntab1=null;
		btntab2=null;
		ttab1=null; ttab2=null;
		imgBoder=null;
		retab1=null; retab2=null;
		
		
		lst=null;
		RlativDetaille=null;
		tdate=null;
		ttitre=null;
		ttexte=null;
		tempty=null;
		
		adapter=null;
		
		RelativeTabbar=null;
		ReItem1=null;
		ReItem2=null;
		ReItem3=null;
		ReItem4=null;
		ReItem5=null;
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		// Runs after super.onDestroy. In the normal lifecycle onPause has already nulled these
		// fields by this point.
		vidage();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume, which restores every field that this call nulls.
		vidage();
		
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        // Object.finalize is called directly here. Any Throwable from it is printed, and vidage
        // still runs after the catch.
        try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
        vidage();
    }

}
