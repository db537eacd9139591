/*
 * Builds a screen that lists service entries read from JSON data, sizes and colours every view
 * from JSON settings, and opens a detail sheet for a tapped row. onCreate looks up the views and
 * styles the header, a two-tab strip, the list and a five-item menu. It then fills listItems from
 * services.list1 or services.list2 according to onglet and attaches the click listeners. The tab
 * buttons rebuild listItems and the adapter from one list, and onItemClick reads the tapped
 * Service from listItems by position and lays out the detail text views one under another. Menu
 * buttons 1, 2, 3 and 5 recolour themselves and reset item 4 before starting another activity,
 * while onResume makes item 4 the highlighted entry again. onPause, onStop and onDestroy drop the
 * view references through vidage, and onResume looks them up again.
 */
package com.prisatro.services;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.actualite.Actualite;
import com.prisatro.agenda.Agenda;
import com.prisatro.localisation.Localisation;
import com.prisatro.model.Service;
import com.prisatro.notification.Notification;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterView.OnItemClickListener so the activity can register itself on lst;
 * onItemClick below receives the row taps.
 */
public class Services extends ApExpertActivity implements AdapterView.OnItemClickListener{
	
	Button btnbar1,btnbar2,btnbar3,btnbar4,btnbar5;
	TextView label1,label2,label3,label4,label5;
	ImageView icon1,icon2,icon3,icon4,icon5;
	/**
	 * Raw height strings for the menu and the tab strip, saved in onCreate so that onItemClick can
	 * subtract them when it sizes the detail area.
	 */
	String heightMenu1,heighttab1;
	RelativeLayout RelativeTabbar,ReItem1,ReItem2,ReItem3,ReItem4,ReItem5,RlativDetaille,RlativTab,retab1,retab2;
	TextView tname,tmanager,ttel,tfaxe,temail,tweb,tcomm,tweb2,tempty,ttab1,ttab2;
	Button btntab1,btntab2;
	ImageView imgBoder;
	/**
	 * Set to the display width in onItemClick when the comment field is shown.
	 */
	int largeurx;
	ListView lst;
	/**
	 * Replaced by a new CustomAdapterService each time the rows are rebuilt, in onCreate and in
	 * both tab handlers.
	 */
	CustomAdapterService adapter;
	RelativeLayout bLayout;
	/**
	 * Running pixel total built in onItemClick: the name's font size plus its converted top
	 * margin, with the manager and phone values added after it. It is reassigned only when the
	 * name is non-empty, so otherwise it keeps its earlier value.
	 */
	int mName=0;
	/**
	 * Left margin in dp for every detail text view; each use converts it with utils.dpToPx before
	 * it goes into setMargins.
	 */
	int marginLeft=15;
	/**
	 * Shared by the adapter and onItemClick: the row position from a tap indexes this list, so it
	 * must hold the same entries in the same order as the rows on screen. The tab handlers empty
	 * it and refill it before they create a new adapter.
	 */
	ArrayList<Service> listItems=new ArrayList<Service>();
	RelativeLayout Mlayout;
	/**
	 * Sets up the screen in a fixed order: the parent setup, the layout, the view lookups, and
	 * then one try block that styles the header, the tabs, the list, the data rows and the menu
	 * from JSON. Any missing key or wrong type there throws JSONException and skips every later
	 * step in the block. The listeners come after the catch, so they are attached even when
	 * styling stops partway.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        // Passes 4 with the saved state to the parent's two-argument onCreate. It runs before
	        // any read of the inherited jsonPage, jsonStyles, jsonData, onglet and menuBitmap
	        // fields below.
	        super.onCreate(4,savedInstanceState);
	        // Has to come before every findViewById below; with no content view set, those lookups
	        // return null.
	        setContentView(R.layout.activite_service);
	        
	        // Menu buttons 1 to 5. The labels, icons and item containers that follow use the same
	        // numbering, and the JSON keys item1 to item5 map onto them in that order.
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
	    	
	    	// Container for the five menu items; later it gets its height and x/y margins from
	    	// jsonStyles.menu.
	    	RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
	    	
	    	ReItem1 = (RelativeLayout) findViewById(R.id.item1);
	    	ReItem2 = (RelativeLayout) findViewById(R.id.item2);
	    	ReItem3 = (RelativeLayout) findViewById(R.id.item3);
	    	ReItem4 = (RelativeLayout) findViewById(R.id.item4);
	    	ReItem5 = (RelativeLayout) findViewById(R.id.item5);
	    	
	    	// Tab strip views: RlativTab is the strip, retab1 and retab2 hold the tab buttons, and
	    	// imgBoder is the line drawn under the tabs.
	    	RlativTab = (RelativeLayout) findViewById(R.id.RelativTab);
	    	btntab1 = (Button) findViewById(R.id.btbtab1);
	    	
	    	btntab2 = (Button) findViewById(R.id.btbtab2);
	    	ttab1 = (TextView) findViewById(R.id.ttab1);
	    	ttab2 = (TextView) findViewById(R.id.ttab2);
	    	imgBoder = (ImageView) findViewById(R.id.imgBorder);
	    	
	    	lst = (ListView) findViewById(R.id.listBody);
	    	// Detail sheet container and its text views; onItemClick fills them and shows the
	    	// sheet in place of the list.
	    	RlativDetaille = (RelativeLayout) findViewById(R.id.RelativDetaillService);
	    	tname= (TextView) findViewById(R.id.tname);
	    	tmanager= (TextView) findViewById(R.id.tmanager);
	    	ttel= (TextView) findViewById(R.id.ttel);
	    	tfaxe= (TextView) findViewById(R.id.tfaxe);
	    	temail= (TextView) findViewById(R.id.temail);
	    	tweb= (TextView) findViewById(R.id.tweb);
	    	tweb2= (TextView) findViewById(R.id.tweb2);
	    	tcomm= (TextView) findViewById(R.id.tcomm);
	    	// Shown instead of the list when the chosen JSON array has no entries.
	    	tempty= (TextView) findViewById(R.id.textEmpty);
	    		    	
	    	retab1 = (RelativeLayout) findViewById(R.id.retab1);
	    	retab2 = (RelativeLayout) findViewById(R.id.retab2);
	    	 // Row taps on lst go to onItemClick in this class.
	    	 lst.setOnItemClickListener(this) ;
	    	
	    	 // Every JSON read below can throw JSONException; the first failure jumps to the
	    	 // catch, leaving the rest of the screen unstyled and moduleSegmentation uncalled.
	    	 try {
	 			// Trace message only; the error log level has no effect on behaviour.
	 			Log.e("Services",  "onCreate()");
	 			
	    		 
	    		 // The inherited header fields are assigned here, ahead of the setBackground and
	    		 // setHeader calls.
	    		 pageLayout = (RelativeLayout) findViewById(R.id.RaltiveService);
	    		 headLayout= (RelativeLayout) findViewById(R.id.RelativetHead);
	    		 headLogo = (ImageView) findViewById(R.id.imgHead);
	    		 headTitle = (TextView) findViewById(R.id.textHead);
	    		 setBackground();
	    		 setHeader();
	    		 
    		// Geometry and colours for the tab strip come from the page's own JSON (jsonPage), not
    		// from the shared jsonStyles.
    		JSONObject tab = jsonPage.getJSONObject("tab");
    		Log.d("HEAD_CONFIG_LAYOUT","json Tab fiscale sociale = "+tab.toString());	

	    		// Kept in heighttab1 as the raw string; onItemClick parses it again when it sizes
	    		// the detail area.
	    		String heigthtab= tab.getString("height");
	    		heighttab1=heigthtab;
    			String xtab=tab.getString("x");
    			String ytab=tab.getString("y");
    			 
    			String borderBotomColor=tab.getString("border-bottom-color");
    			String borderBotomwidth=tab.getString("border-bottom-width");
    			
    			// The under-tab line is as tall as border-bottom-width, parsed as a float and
    			// truncated to int: "2.7" gives 2 px.
    			imgBoder.getLayoutParams().height=(int)utils.RetournerFloat(borderBotomwidth);
    			imgBoder.setBackgroundColor(utils.RetourneRgB(borderBotomColor));
    			
    			Log.d("HEAD_CONFIG_LAYOUT", "xTAB = "+xtab+" ytab="+ytab);
 				RelativeLayout.LayoutParams layoutParamstab = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
 				// The strip's height is the tab height plus the border width, so the line fits
 				// under the tabs. Height "40" and width "2" give 42.
 				layoutParamstab.height=((int)utils.RetournerFloat(heigthtab)+(int)utils.RetournerFloat(borderBotomwidth));
 				// x and y become the left and top margins; the right and bottom margins stay 0.
 				layoutParamstab.setMargins((int)utils.RetournerFloat(xtab),(int)utils.RetournerFloat(ytab), 0,0);
 				RlativTab.setLayoutParams(layoutParamstab);

 			
 				// Text, font and geometry for the first tab; tab1Selected supplies only its two
 				// colours.
 				JSONObject tab1 = tab.getJSONObject("item1");
	    		
	    		// item1's own style applies unless onglet is 1, and then selected.item1 supplies
	    		// the background and label colour. Label, font and geometry always come from
	    		// item1.
	    		JSONObject tab1Selected=tab1;
	    		if (onglet==1) {
	    			  JSONObject Selectedtab1=tab.getJSONObject("selected");
	    			  	tab1Selected=Selectedtab1.getJSONObject("item1");
	    		}
	    		
	    		// Comes from selected.item1 when onglet is 1, otherwise from item1 itself.
	    		String bg1Selected=tab1Selected.getString("background-color");
	    		
	    		String labColorSelected=tab1Selected.getString("color");
 				
 				String label=tab1.getString("label");
 				String FontFamilytab1=tab1.getString("font-family");	
 				String FontSize=tab1.getString("font-size");
 				String xtab1=tab1.getString("x");
 				String widthtab1=tab1.getString("width");	
 				String heigthtab1=tab1.getString("height");	
 				
 				// Labels go through Html.fromHtml, so markup in the JSON label is rendered rather
 				// than shown as text.
 				ttab1.setText(Html.fromHtml(label));
 				ttab1.setTextColor(utils.RetourneRgB(labColorSelected));
 	    		ttab1.setTypeface(Typefaces.get(this, FontFamilytab1));
 	    		// Font sizes in the JSON are read as sp values.
 	    		ttab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(FontSize));
 				
 				// The constructor sizes are overwritten right away: x becomes the left margin, and
 				// width and height are set to the parsed values.
 				RelativeLayout.LayoutParams layoutParamstab1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
 				layoutParamstab1.setMargins((int)utils.RetournerFloat(xtab1), 0, 0, 0);
 				layoutParamstab1.width=((int)utils.RetournerFloat(widthtab1));
 				layoutParamstab1.height=((int)utils.RetournerFloat(heigthtab1));
 				 // The button inside the tab gets the same width and height as its container; this
 				 // changes its existing LayoutParams object in place.
 				 btntab1.getLayoutParams().width=((int)utils.RetournerFloat(widthtab1)); 
 				 btntab1.getLayoutParams().height=((int)utils.RetournerFloat(heigthtab1)); 
 				 // Tab backgrounds use setBackgroundColor directly. Unlike ButtonBackground, a
 				 // value containing "-" is not treated as a gradient here.
 				 btntab1.setBackgroundColor(utils.RetourneRgB(bg1Selected));
 				 retab1.setLayoutParams(layoutParamstab1);
 					
 				// The second tab repeats the first tab's steps with the item2 keys.
 				JSONObject tab2 = tab.getJSONObject("item2");
 				 
 				 // Same rule for the second tab: selected.item2 colours apply only when onglet
 				 // is 2.
 				 JSONObject tab2Selected=tab2;
 			     if (onglet==2) {
 					 JSONObject Selectedtab2=tab.getJSONObject("selected");
 					tab2Selected=Selectedtab2.getJSONObject("item2");
 						
 				 }
 				 String label2tab=tab2.getString("label");
 				 // Background and label colour come from selected.item2 when onglet is 2,
 				 // otherwise from item2.
 				 String bgTab2=tab2Selected.getString("background-color");
 				 String labColor2=tab2Selected.getString("color");	
  				String FontFamilyTab2=tab2.getString("font-family");	
 				String FontSize2=tab2.getString("font-size");	
 							
 				String xtab2=tab2.getString("x");
 				String widthtab2=tab2.getString("width");
 				String heigthtab2=tab2.getString("height");
 						
 				ttab2.setText(Html.fromHtml(label2tab));
 				ttab2.setTextColor(utils.RetourneRgB(labColor2));    		
 				ttab2.setTypeface(Typefaces.get(this, FontFamilyTab2));
 				ttab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(FontSize2));
 	    		
 				// Same geometry rules as the first tab: x as left margin plus explicit width and
 				// height.
 				RelativeLayout.LayoutParams layoutParamstab2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
 				layoutParamstab2.setMargins((int)utils.RetournerFloat(xtab2), 0, 0, 0);
 				layoutParamstab2.width=((int)utils.RetournerFloat(widthtab2));
 				layoutParamstab2.height=((int)utils.RetournerFloat(heigthtab2));
 				btntab2.getLayoutParams().width=((int)utils.RetournerFloat(widthtab2)); 
 				btntab2.getLayoutParams().height=((int)utils.RetournerFloat(heigthtab2)); 
 				btntab2.setBackgroundColor(utils.RetourneRgB(bgTab2));
 				retab2.setLayoutParams(layoutParamstab2);		
 	    	
 			// body gives the list's position and height. list1.item gives the divider style, which
 			// is used whichever list is shown.
 			JSONObject body = jsonPage.getJSONObject("body");    			
 			JSONObject list1 = jsonPage.getJSONObject("list1");
 			
 			JSONObject item1body = list1.getJSONObject("item");
 			String colorLigne=item1body.getString("border-bottom-color");
 			String borderLigne=item1body.getString("border-bottom-width");							
 			
 			
 			String heigthbody=body.getString("height");
 			String xbody=body.getString("x");
 			String ybody=body.getString("y");

 				// x and y become the list's left and top margins, and its height is fixed to
 				// body.height.
 				RelativeLayout.LayoutParams layoutParamslist = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
 			layoutParamslist.setMargins((int)utils.RetournerFloat(xbody),(int)utils.RetournerFloat(ybody), 0,0);
 			layoutParamslist.height=((int)utils.RetournerFloat(heigthbody));
 				lst.setLayoutParams(layoutParamslist);

 				// setDivider resets the divider height from the drawable's own height, so
 				// setDividerHeight must come after it or the configured border width is lost.
 				lst.setDivider(new ColorDrawable(utils.RetourneRgB(colorLigne))); 
 				lst.setDividerHeight((int)utils.RetournerFloat(borderLigne));
 	    	
 	// Row data comes from jsonData, separate from the page and style JSON used above.
 	JSONObject services = jsonData.getJSONObject("services");
                String list = "";
		// onglet 1 shows list1; any other value shows list2.
		if(onglet == 1) {
			list = "list1";
		} else {
			list = "list2";
		}
	// getJSONArray throws if the chosen key is missing, which skips the empty-state text and the
	// whole menu setup.
	JSONArray listes1 = services.getJSONArray(list);
 	    		
 	   // The list is swapped for the empty-state text.
 	   if (listes1.length() != 0) {
 			   
 			   // Each entry must have all nine string keys. A missing one throws, and the entries
 			   // added before it stay in listItems with no adapter set.
 			   for(int i = 0; i < listes1.length(); i++) {
 				JSONObject c = listes1.getJSONObject(i);
 				String nom=c.getString("nom");
 	   			String responsable=c.getString("responsable");
 	   			String adresse=c.getString("adresse");
 	   			String tel=c.getString("tel");
 	   			String fax=c.getString("fax");
 	   			String email=c.getString("email");
 	   			String web=c.getString("web");
 	   			String web2=c.getString("web2");				
 	   			String commentaires=c.getString("commentaires");
 	   			
 	   			// The constructor takes the values in this order: nom, responsable, adresse, tel,
 	   			// fax, email, web, web2, commentaires. The getters used in onItemClick read them
 	   			// back.
 	   			Service svr=new Service(nom,responsable, adresse, tel, fax, email, web, web2, commentaires);
 	   			
 	   			listItems.add(svr);
 			   }
 			  // The adapter is built once, after the loop, over the whole listItems list.
 			  adapter = new CustomAdapterService(this,listItems);
 			 lst.setAdapter(adapter);	

 	    } 
 	    else {
 				
 	    	// The empty text takes the list's place: the list is set to GONE, so it takes no
 	    	// space.
 	    	tempty.setVisibility(View.VISIBLE);
 	    	lst.setVisibility(View.GONE);
 	    	// The empty text follows the list that was read: empty1 for list1, empty2 for list2.
 	    	JSONObject empty1 = jsonPage.getJSONObject(onglet == 1 ? "empty1" : "empty2");
 				String labempty=empty1.getString("label");
 				String colorempty=empty1.getString("color");
 				String fontzmpty=empty1.getString("font-family");
 				String fontsizeempty=empty1.getString("font-size");
 				
 				// The empty label is rendered as HTML with the colour, size and font from the page
 				// JSON.
 				tempty.setText(Html.fromHtml(labempty));
 				tempty.setTextColor(utils.RetourneRgB(colorempty));
 				tempty.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontsizeempty));
 				tempty.setTypeface(Typefaces.get(this, fontzmpty));
 	              }
 				
 	    		// Menu style comes from jsonStyles, shared across screens. menuBitmap is
 	    		// indexed by item number minus one: item1 uses [0] and item5 uses [4].
 	    		JSONObject menu=jsonStyles.getJSONObject("menu");
 	    		
 	    		// Background for the menu items that are not selected. ButtonBackground treats it
 	    		// as a gradient when it contains "-".
 	    		String bgNoSelected=menu.getString("background-color");
 	    		
 	    		// Kept in heightMenu1 for the detail-area height in onItemClick.
 	    		String heighmenu=menu.getString("height");
 	    		heightMenu1=heighmenu;
 	    		String xmenu=menu.getString("x");
 	    		String ymenu=menu.getString("y");
 	    		
 	    				
 				// The menu container gets the menu height, and x and y as its left and top
 				// margins.
 				RelativeLayout.LayoutParams layoutParamsmenu = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
 				layoutParamsmenu.height=((int)utils.RetournerFloat(heighmenu));
 				layoutParamsmenu.setMargins((int)utils.RetournerFloat(xmenu),(int)utils.RetournerFloat(ymenu), 0,0);
 				RelativeTabbar.setLayoutParams(layoutParamsmenu);
 				
 				
 				// Item 1: the container and its button get the same width and height, then the
 				// icon is sized and the label and icon are applied in the unselected style.
 				JSONObject item1 = menu.getJSONObject("item1");
 				
 				String witdhitem1=item1.getString("width");
 				String heigthitem1=item1.getString("height");
 		
 				 ReItem1.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem1)); 
 				 ReItem1.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem1)); 
 				 
 				 btnbar1.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem1)); 
 				 btnbar1.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem1)); 
 				 
 				// Each menu item has an icon object (src, width, height) and a label object
 				// (label, font-size, color).
 				JSONObject iconItem1 = item1.getJSONObject("icon");
 				JSONObject labelItem1 = item1.getJSONObject("label");
 				
 				
 				String titre1=labelItem1.getString("label");
 				String fontsize1=labelItem1.getString("font-size");
 				String titreColor1=labelItem1.getString("color");
 			
 				String src1=iconItem1.getString("src");
 				String widthicon1=iconItem1.getString("width");
 				String heigthicon1=iconItem1.getString("height");
 			
 	    		// The icon size comes from the JSON, but its image comes from menuBitmap, not from
 	    		// src.
 	    		icon1.getLayoutParams().width=((int)utils.RetournerFloat(widthicon1));
 	    		icon1.getLayoutParams().height=((int)utils.RetournerFloat(heigthicon1));
 	    		
 	    	
 	    		// Nonselected sets the label text, colour, size and centring, the plain background
 	    		// and the icon bitmap. The src value read above is passed but not used inside
 	    		// Nonselected.
 	    		Nonselected(label1,titre1,icon1, src1,titreColor1,bgNoSelected,menuBitmap[0], btnbar1, fontsize1);
 	    		
 	    		
 	    		
 	    		// Items 2, 3 and 5 repeat item 1's steps with their own keys and menuBitmap slots
 	    		// 1, 2 and 4.
 	    		JSONObject item2 = menu.getJSONObject("item2");
 				String witdhitem2=item2.getString("width");
 				String heigthitem2=item2.getString("height");
 				
 				 ReItem2.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem2)); 
 				 ReItem2.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem2)); 
 				 
 				 btnbar2.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem2)); 
 				 btnbar2.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem2)); 
 				 
 				
 				JSONObject iconItem2 = item2.getJSONObject("icon");
 				JSONObject labelItem2 = item2.getJSONObject("label");
 				
 				String titre2=labelItem2.getString("label");
 				String fontsize2=labelItem2.getString("font-size");
 				
 				String titreColor2=labelItem2.getString("color");
 			
 				String src2=iconItem2.getString("src");
 				String widthicon2=iconItem2.getString("width");
 				String heigthicon2=iconItem2.getString("height");
 			
 	    		icon2.getLayoutParams().width=((int)utils.RetournerFloat(widthicon2));
 	    		icon2.getLayoutParams().height=((int)utils.RetournerFloat(heigthicon2));
 	    		
 	    	
 	    		Nonselected(label2,titre2, icon2, src2,titreColor2,bgNoSelected, menuBitmap[1], btnbar2, fontsize2);
 	    		
 	    		// Item 3, set up the same way as item 1, using menuBitmap[2].
 	    		JSONObject item3 = menu.getJSONObject("item3");
 				String witdhitem3=item3.getString("width");
 				String heigthitem3=item3.getString("height");
 				
 				 ReItem3.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem3)); 
 				 ReItem3.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem3)); 
 				 
 				 btnbar3.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem3)); 
 				 btnbar3.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem3)); 
 				 
 				
 				JSONObject iconItem3 = item3.getJSONObject("icon");
 				JSONObject labelItem3 = item3.getJSONObject("label");
 				
 				String fontsize3=labelItem3.getString("font-size");
 				
 				String titre3=labelItem3.getString("label");
 				String titreColor3=labelItem3.getString("color");
 			
 				String src3=iconItem3.getString("src");
 				String widthicon3=iconItem3.getString("width");
 				String heigthicon3=iconItem3.getString("height");
 			
 	    		icon3.getLayoutParams().width=((int)utils.RetournerFloat(widthicon3));
 	    		icon3.getLayoutParams().height=((int)utils.RetournerFloat(heigthicon3));
 	    		
 	    		
 	    		Nonselected(label3,titre3, icon3, src3,titreColor3,bgNoSelected, menuBitmap[2], btnbar3, fontsize3);
 	    		
 	    		
 	    		// Item 4 is the one for this screen; its size comes from menu.item4 like the
 	    		// others.
 	    		JSONObject item4 = menu.getJSONObject("item4");
 				String witdhitem4=item4.getString("width");
 				String heigthitem4=item4.getString("height");
 				

 				 ReItem4.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem4)); 
 				 ReItem4.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem4)); 
 				 
 				 btnbar4.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem4)); 
 				 btnbar4.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem4)); 
 				
 				// Only the label's text and size and the icon's size are read from item4; its
 				// colours come from selected.item4 below.
 				JSONObject iconItem4 = item4.getJSONObject("icon");
 				JSONObject labelItem4 = item4.getJSONObject("label");
 				String titre4=labelItem4.getString("label");
 				
 				String fontsize4=labelItem4.getString("font-size");
 				
 				String widthicon4=iconItem4.getString("width");
 				String heigthicon4=iconItem4.getString("height");
 				
 				// Item4 is drawn with its selected colours and icon menuBitmap[3]. Its "src" is
 				// never read.
 				JSONObject selected = menu.getJSONObject("selected");	
 	    		JSONObject item4selected = selected.getJSONObject("item4");
 	    		
 	    		// The background and label colour of the selected state; ButtonBackground applies
 	    		// the gradient rule to the background.
 	    		String bgSelected4 = item4selected.getString("background-color");
 	    		JSONObject labItemSelected = item4selected.getJSONObject("label");
 		    	String titreColor4=labItemSelected.getString("color");
 			
 			   // ItemSleceted sets only the colour and background, so the lines after it apply the
 			   // size, text, centring and icon that Nonselected handles for the other items.
 			   ItemSleceted(label4,titreColor4,bgSelected4,btnbar4);
 		
 			   label4.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontsize4));
 			   
 	    		label4.setText(Html.fromHtml(titre4));
 	    		label4.setGravity(Gravity.CENTER);
 		    	
 	    		icon4.getLayoutParams().width=((int)utils.RetournerFloat(widthicon4));
 	    		icon4.getLayoutParams().height=((int)utils.RetournerFloat(heigthicon4));
 			
 	    		icon4.setImageBitmap(menuBitmap[3]);
 		   
 		   
 				// Item 5, set up the same way as item 1, using menuBitmap[4].
 				JSONObject item5 = menu.getJSONObject("item5");
 				String witdhitem5=item5.getString("width");
 				String heigthitem5=item5.getString("height");
 				
 				
 				 ReItem5.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem5)); 
 				 ReItem5.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem5)); 
 				 
 				 btnbar5.getLayoutParams().width=((int)utils.RetournerFloat(witdhitem5)); 
 				 btnbar5.getLayoutParams().height=((int)utils.RetournerFloat(heigthitem5)); 
 				 
 				
 				JSONObject iconItem5 = item5.getJSONObject("icon");
 				JSONObject labelItem5 = item5.getJSONObject("label");
 				
 				String titre5=labelItem5.getString("label");
 				String fontsize5=labelItem5.getString("font-size");
 				String titreColor5=labelItem5.getString("color");
 			
 				String src5=iconItem5.getString("src");
 				String widthicon5=iconItem5.getString("width");
 				String heigthicon5=iconItem5.getString("height");
 			
 	    		icon5.getLayoutParams().width=((int)utils.RetournerFloat(widthicon5));
 	    		icon5.getLayoutParams().height=((int)utils.RetournerFloat(heigthicon5));
 	    		
 	    	
 	    		Nonselected(label5,titre5,icon5, src5,titreColor5,bgNoSelected, menuBitmap[4], btnbar5, fontsize5);
 	    		
 		    	// Last step inside the try, so it runs only if every JSON read above succeeded.
 		    	moduleSegmentation();   
	 			}
	 		
	 		catch (JSONException e) {
	 			// The error is only printed; the screen keeps whatever styling was applied before
	 			// the failure.
	 			e.printStackTrace();
	 		}
	    	 // Menu item 1: shows itself as selected, returns item 4 to the unselected look, then
	    	 // starts Notification. Styles are read from jsonStyles again on each tap.
	    	 btnbar1.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try {
								
							JSONObject menu = jsonStyles.getJSONObject("menu");
				    		
				    		
							String bgNoSelected=menu.getString("background-color");
								
								// The selected background and label colour come from
								// menu.selected.item1.
								JSONObject item1selected = menu.getJSONObject("selected").getJSONObject("item1");
								String bgSelected1 = item1selected.getString("background-color");
								String titreColor1=item1selected.getJSONObject("label").getString("color");
								label1.setTextColor(utils.RetourneRgB(titreColor1));
								
								// Goes through ButtonBackground so that a selected colour
								// containing "-" is drawn as a gradient.
								ButtonBackground(btnbar1,bgSelected1);
								
					    		
								// Item 4's label goes back to its unselected colour from
								// menu.item4.label, and its button to the menu background.
								JSONObject item4 = menu.getJSONObject("item4");
								
								String titreColor44=item4.getJSONObject("label").getString("color");
								label4.setTextColor(utils.RetourneRgB(titreColor44));
								
								ButtonBackground(btnbar4,bgNoSelected);
								// This activity is not finished here, so it stays behind the new
								// one on the back stack.
								Intent i = new Intent(getApplicationContext(), Notification.class);
						        startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					});
	    	 
	    	 
	    	 // Menu item 2: the same recolouring as item 1 with the item2 keys, then starts
	    	 // Actualite.
	    	 btnbar2.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try {
							
							JSONObject menu = jsonStyles.getJSONObject("menu");
				    		
				    		String bgNoSelected=menu.getString("background-color");
								
								JSONObject item2selected = menu.getJSONObject("selected").getJSONObject("item2");
								
								String bgSelecte2 = item2selected.getString("background-color");
								String titreColor2=item2selected.getJSONObject("label").getString("color");
								label2.setTextColor(utils.RetourneRgB(titreColor2));
								
								ButtonBackground(btnbar2,bgSelecte2);
					    		
								JSONObject item4 = menu.getJSONObject("item4");
								
							
								String titreColor44=item4.getJSONObject("label").getString("color");
								label4.setTextColor(utils.RetourneRgB(titreColor44));
								
								ButtonBackground(btnbar4,bgNoSelected);
								
								
								Intent i = new Intent(getApplicationContext(), Actualite.class);
						        startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					});
	    	 // Menu item 3: the same recolouring with the item3 keys, then starts Agenda.
	    	 btnbar3.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try {
							
							JSONObject menu = jsonStyles.getJSONObject("menu");
				    		
				    		
							String bgNoSelected=menu.getString("background-color");
								
								JSONObject item3selected = menu.getJSONObject("selected").getJSONObject("item3");
								
								String bgSelecte3 = item3selected.getString("background-color");
								String titreColor3=item3selected.getJSONObject("label").getString("color");
								label3.setTextColor(utils.RetourneRgB(titreColor3));
								
								ButtonBackground(btnbar3,bgSelecte3);
								
								JSONObject item4 = menu.getJSONObject("item4");
								
								
								String titreColor44=item4.getJSONObject("label").getString("color");
								label4.setTextColor(utils.RetourneRgB(titreColor44));
								
								ButtonBackground(btnbar4,bgNoSelected);
								
								
								
								
								Intent i = new Intent(getApplicationContext(), Agenda.class);
						        startActivity(i);

						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					});
	    	 
	    	 
	    	 // Menu item 4: recolours only itself with the selected.item4 colours and starts a new
	    	 // Services instance; the other buttons are left unchanged.
	    	 btnbar4.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try {
						
						
								JSONObject item4selected = jsonStyles.getJSONObject("menu").getJSONObject("selected").getJSONObject("item4");
								String bgSelecte4 = item4selected.getString("background-color");
								String titreColor4=item4selected.getJSONObject("label").getString("color");
								label4.setTextColor(utils.RetourneRgB(titreColor4));
								
								ButtonBackground(btnbar4,bgSelecte4);
								
								// Opens another copy of this activity on top of the current one.
								Intent i = new Intent(getApplicationContext(), Services.class);
						        startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					});
	    	 
	    	 // Menu item 5: the same recolouring with the item5 keys, then starts Localisation.
	    	 btnbar5.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try {
							
							JSONObject menu = jsonStyles.getJSONObject("menu");
				    		
				    		
							String bgNoSelected=menu.getString("background-color");
								
								JSONObject item5selected = menu.getJSONObject("selected").getJSONObject("item5");
								
								String bgSelected5 = item5selected.getString("background-color");
								String titreColor55=item5selected.getJSONObject("label").getString("color");
								label5.setTextColor(utils.RetourneRgB(titreColor55));
								
								ButtonBackground(btnbar5,bgSelected5);
								
								JSONObject item4 = menu.getJSONObject("item4");
								
								
								String titreColor44=item4.getJSONObject("label").getString("color");
								label4.setTextColor(utils.RetourneRgB(titreColor44));
								
								ButtonBackground(btnbar4,bgNoSelected);

								
								Intent i = new Intent(getApplicationContext(), Localisation.class);
						        startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					});
	    	 // Shows the list again, hides the detail sheet and the empty text, and rebuilds the
	    	 // rows from list1.
	    	 // Styles here come from jsonStyles page4, not from jsonPage as in onCreate.
	    	 btntab1.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// The list is made visible and the sheet and empty text are hidden before
						// the rebuild, so a tab tap also closes an open detail sheet.
						lst.setVisibility(View.VISIBLE);
						RlativDetaille.setVisibility(View.GONE);
						tempty.setVisibility(View.GONE);
						
						// Empties the shared listItems before refilling it, so entries are not
						// doubled: tapping the tab twice with 3 entries in list1 leaves 3 rows,
						// not 6.
						listItems.removeAll(listItems);
						
						try {
							
							// The tab colours here come from jsonStyles.page4.tab, not from the
							// jsonPage.tab used in onCreate.
							JSONObject page4=jsonStyles.getJSONObject("page4");
				    		JSONObject tab=page4.getJSONObject("tab");
				    		JSONObject tab2=tab.getJSONObject("item2");
				    		
				    		 String bgTab2=tab2.getString("background-color");
							 String labColor2=tab2.getString("color");					 
					  		
							 JSONObject Selectedtab=tab.getJSONObject("selected");
							 JSONObject tab1Selected=Selectedtab.getJSONObject("item1");
							 String bgSelected1=tab1Selected.getString("background-color");
							 String colorlab1=tab1Selected.getString("color");
							 
							 // The first tab takes its selected colours and the second tab its
							 // plain item2 colours.
							 btntab1.setBackgroundColor(utils.RetourneRgB(bgSelected1));
							 ttab1.setTextColor(utils.RetourneRgB(colorlab1));
							 
							 btntab2.setBackgroundColor(utils.RetourneRgB(bgTab2));
							 ttab2.setTextColor(utils.RetourneRgB(labColor2));
							
							// Reads services.list1 without regard to onglet.
							JSONObject services = jsonData.getJSONObject("services");
				    		JSONArray listes1 = services.getJSONArray("list1");
				    		
							if (listes1.length() != 0) {
				    			   
									   for(int i = 0; i < listes1.length(); i++) {
										JSONObject c = listes1.getJSONObject(i);
										String nom=c.getString("nom");
							   			String responsable=c.getString("responsable");
							   			String adresse=c.getString("adresse");
							   			String tel=c.getString("tel");
							   			String fax=c.getString("fax");
							   			String email=c.getString("email");
							   			String web=c.getString("web");
							   			String web2=c.getString("web2");				
							   			String commentaires=c.getString("commentaires");
							   			
							   			Service svr=new Service(nom,responsable, adresse, tel, fax, email, web, web2, commentaires);
							   			listItems.add(svr);
										
									   }
									   // Services.this is needed because inside the anonymous
									   // listener, this is the listener and not the activity.
									   adapter = new CustomAdapterService(Services.this,listItems);
			 							 lst.setAdapter(adapter);
			 		 	    }
							
							else {
											
								// With no entries, the empty text from page4.empty1 takes the
								// list's place. No font family is set here, so the text keeps any
								// typeface set on it earlier.
								tempty.setVisibility(View.VISIBLE);
								lst.setVisibility(View.GONE);
								JSONObject empty1 = page4.getJSONObject("empty1");
												String labempty=empty1.getString("label");
												String colorempty=empty1.getString("color");
												
											
												String fontsizeempty=empty1.getString("font-size");
												
												tempty.setText(Html.fromHtml(labempty));
												tempty.setTextColor(utils.RetourneRgB(colorempty));
												tempty.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontsizeempty));
											              }
							
							} catch (JSONException e1) {
							
							e1.printStackTrace();
						}
							
					}
					});
	    	 // The mirror of the first tab: it highlights tab 2, resets tab 1 and rebuilds the
	    	 // rows from services.list2.
	    	 btntab2.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						
						lst.setVisibility(View.VISIBLE);
						RlativDetaille.setVisibility(View.GONE);
						tempty.setVisibility(View.GONE);
						// Same reset of the shared list as the first tab, so repeated taps do not
						// double the entries.
						listItems.removeAll(listItems);
						
						try {
							
							// The colours also come from jsonStyles.page4.tab here.
							JSONObject page4=jsonStyles.getJSONObject("page4");
				    		JSONObject tab=page4.getJSONObject("tab");
				    		JSONObject tab1=tab.getJSONObject("item1");
				    		
							String bgTab1=tab1.getString("background-color");
							String labColor1=tab1.getString("color");
							
							JSONObject Selectedtab=tab.getJSONObject("selected");
							JSONObject tab2Selected=Selectedtab.getJSONObject("item2");
							String bgSelected2=tab2Selected.getString("background-color");
							String colorlab2=tab2Selected.getString("color");
							
							// The second tab takes the selected.item2 colours and the first tab
							// its plain item1 colours.
							btntab2.setBackgroundColor(utils.RetourneRgB(bgSelected2));
							ttab2.setTextColor(utils.RetourneRgB(colorlab2));
							
							btntab1.setBackgroundColor(utils.RetourneRgB(bgTab1));
							ttab1.setTextColor(utils.RetourneRgB(labColor1));
							
							JSONObject services = jsonData.getJSONObject("services");
							// Reads services.list2 without regard to onglet.
							JSONArray listes2 = services.getJSONArray("list2");
							
							if (listes2.length() != 0) {
				    			   
									   for(int i = 0; i < listes2.length(); i++) {
										JSONObject c = listes2.getJSONObject(i);
										String nom=c.getString("nom");
							   			String responsable=c.getString("responsable");
							   			String adresse=c.getString("adresse");
							   			String tel=c.getString("tel");
							   			String fax=c.getString("fax");
							   			String email=c.getString("email");
							   			String web=c.getString("web");
							   			String web2=c.getString("web2");				
							   			String commentaires=c.getString("commentaires");
							   			
							   			Service svr=new Service(nom,responsable, adresse, tel, fax, email, web, web2, commentaires);
							   			listItems.add(svr);
										
									   }
									   // A fresh adapter over the refilled listItems; row
									   // positions in onItemClick now refer to list2 entries.
									   adapter = new CustomAdapterService(Services.this,listItems);
			 							 lst.setAdapter(adapter);
			 		 	    }
							
							else {
											
								tempty.setVisibility(View.VISIBLE);
								lst.setVisibility(View.GONE);
								// With no entries, the empty text comes from page4.empty2.
								JSONObject empty2 = page4.getJSONObject("empty2");
												String labempty=empty2.getString("label");
												String colorempty=empty2.getString("color");
												
											
												String fontsizeempty=empty2.getString("font-size");
												tempty.setText(Html.fromHtml(labempty));
												tempty.setTextColor(utils.RetourneRgB(colorempty));
												tempty.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontsizeempty));
											              }
							
							} catch (JSONException e1) {
							
							e1.printStackTrace();
						}
						
					}
					});
	    	 
	 }
	 // A colour containing "-" is a gradient, otherwise a plain colour
		public void ButtonBackground(Button btn,String colors ){
			// A "-" anywhere in the value sends the whole string to utils.degrdeCouleur as a
			// drawable; otherwise utils.RetourneRgB parses it as a single colour.
			if(!colors.contains("-")){
				btn.setBackgroundColor(utils.RetourneRgB(colors));
				
			}else {
				btn.setBackgroundDrawable(utils.degrdeCouleur(colors));
			}
		}
		// Item non selectionner
		public void Nonselected(TextView lab,String titre, ImageView icon, String src, String txtColor,String BgNoselected, Bitmap bitmap,Button btn, String fontsize)
		{
			// The title is rendered as HTML, and the background goes through ButtonBackground, so
			// the unselected colour may also be a gradient.
			lab.setText(Html.fromHtml(titre));
			lab.setTextColor(utils.RetourneRgB(txtColor));
			ButtonBackground(btn,BgNoselected);
			lab.setGravity(Gravity.CENTER);
			lab.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontsize));
			
			icon.setImageBitmap(bitmap);
			
		}
		// Item selectionner
		public void ItemSleceted(TextView lab,String titrColor,String bgSelected,Button btn)
		{
	    	// Sets only the label colour and the button background; the text, size and icon stay
	    	// as the caller left them.
	    	lab.setTextColor(utils.RetourneRgB(titrColor));
	    	
	    	ButtonBackground(btn,bgSelected);
		}
		
		 /**
		  * Shows the detail sheet for a tapped row. The position arg2 indexes listItems, so it
		  * depends on listItems matching the adapter's rows. Each field is shown only when its
		  * string is non-empty; its style comes from jsonStyles.page4.sheet, and each view is
		  * placed BELOW the previous field's view.
		  */
		 @Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			 	// The list is hidden, not cleared; a tab button tap brings it back.
			 	lst.setVisibility(View.GONE);
				RlativDetaille.setVisibility(View.VISIBLE);
			 final Service model=listItems.get(arg2);
				
			 
			 try {
				
				// Any missing sheet key throws JSONException and stops the remaining fields from
				// being filled; the sheet stays visible.
				JSONObject page4=jsonStyles.getJSONObject("page4");
				JSONObject sheet=page4.getJSONObject("sheet");
				
			 	if ((model.getNomService()).equals("") ) {
					tname.setVisibility(View.GONE);
				}else {
					
					tname.setVisibility(View.VISIBLE);
					JSONObject name = sheet.getJSONObject("name");
					 String coloramer=name.getString("color");
						
						String fontFamilyname=name.getString("font-family");
							
						String fontSizename=name.getString("font-size");
						
						String marginTopname=name.getString("margin-top");
						
						// The name is rendered as HTML with the sheet.name colour, size and font.
						tname.setText(Html.fromHtml(model.getNomService()));
				    	tname.setTextColor(utils.RetourneRgB(coloramer));
				    	tname.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizename));
				    	tname.setTypeface(Typefaces.get(this, fontFamilyname));
				    	 RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				    	 // The left margin is marginLeft dp converted to px. margin-top is
				    	 // passed through as a raw number, while mName converts the same value
				    	 // from dp.
				    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginTopname), 0,0);
				    	 tname.setLayoutParams(layoutPartxt);
				    	 // If font-size is "18" and utils.dpToPx turns margin-top 10 into 20,
				    	 // mName becomes 18 + 20 = 38.
				    	 mName=(int)(utils.RetournerFloat(fontSizename)+utils.dpToPx((int)utils.RetournerFloat(marginTopname),this));
				}
				 
 
 				// The manager line follows the same pattern as the name and adds its own size and
 				// converted margin to mName.
 				if ((model.getResponsableService()).equals("")) {
 					tmanager.setVisibility(View.GONE);
 				}else {
 					tmanager.setVisibility(View.VISIBLE);
 					JSONObject manager = sheet.getJSONObject("manager");
 					String colormanager=manager.getString("color");
 		    		
 		    		String fontFamilytmanager=manager.getString("font-family");
 		    	
 		    		String fontSizetmanager=manager.getString("font-size");
 		    	
 		    		String marginToptmanager=manager.getString("margin-top");
 		    	
 					tmanager.setText(Html.fromHtml(model.getResponsableService()));
 			    	tmanager.setTextColor(utils.RetourneRgB(colormanager));
 			    	tmanager.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetmanager));
 			    	tmanager.setTypeface(Typefaces.get(this, fontFamilytmanager));
 			    	
 			    	 RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
 			    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginToptmanager), 0,0);
 			    	 // Placed under tname, the name view.
 			    	 layoutPartxt.addRule(RelativeLayout.BELOW, R.id.tname);
 			    	 tmanager.setLayoutParams(layoutPartxt);
 			    	 mName=mName+(int)utils.RetournerFloat(fontSizetmanager)+utils.dpToPx((int)utils.RetournerFloat(marginToptmanager),this);
 				}
				
				
				// The phone line turns numbers into tappable links, with the link colour matching
				// the text colour.
				if ((model.getTelService()).equals("")) {
					ttel.setVisibility(View.GONE);
				}else {
					ttel.setVisibility(View.VISIBLE);
					JSONObject phone = sheet.getJSONObject("phone");
					   String colorphone= phone.getString("color");
			    		
			    		String fontFamilyphone=phone.getString("font-family");
			    	
			    		String fontSizetphone=phone.getString("font-size");
			    	
			    		String marginToptphone=phone.getString("margin-top");
			    		
					ttel.setTextColor(utils.RetourneRgB(colorphone));
					
					 ttel.setLinkTextColor(utils.RetourneRgB(colorphone));
			    	ttel.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetphone));
				    	 // The autolink mask has to be set before setText, because TextView
				    	 // applies it when the text is set.
				    	 ttel.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		    	// The number is prefixed with "Tél. : " before HTML rendering.
		    	ttel.setText(Html.fromHtml("T\u00e9l. : "+model.getTelService()));
			    	ttel.setTypeface(Typefaces.get(this, fontFamilyphone));
			    	 RelativeLayout.LayoutParams layoutPartxt=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginToptphone), 0,0);
				    	 layoutPartxt.addRule(RelativeLayout.BELOW, R.id.tmanager);
				    	 ttel.setLayoutParams(layoutPartxt);
				    	 mName=mName+(int)utils.RetournerFloat(fontSizetphone)+utils.dpToPx((int)utils.RetournerFloat(marginToptphone),this);
				}
				
				// The fax line is styled like the phone line but has no autolink mask; it is
				// placed under ttel.
				if ((model.getFaxService()).equals("")) {
					tfaxe.setVisibility(View.GONE);
				}else {
					tfaxe.setVisibility(View.VISIBLE);
					JSONObject fax = sheet.getJSONObject("fax");
					   String colorfax= fax.getString("color");
			    		
			    		String fontFamilyfax=fax.getString("font-family");
			    	
			    		String fontSizetfax=fax.getString("font-size");
			    	
			    		String marginToptfax=fax.getString("margin-top");
			    	
					tfaxe.setTextColor(utils.RetourneRgB(colorfax));
					tfaxe.setLinkTextColor(utils.RetourneRgB(colorfax));
					
					tfaxe.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetfax));
					
		    		// The value is prefixed with "Fax : " and rendered as HTML.
		    		tfaxe.setText(Html.fromHtml("Fax : "+model.getFaxService()));
		    		
			    	tfaxe.setTypeface(Typefaces.get(this, fontFamilyfax));
			    	 RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginToptfax), 0,0);
				    	 layoutPartxt.addRule(RelativeLayout.BELOW, R.id.ttel);

				    	 tfaxe.setLayoutParams(layoutPartxt);
				}
				
				
				// The email line is placed under tfaxe; only its link colour is set from the JSON.
				if ((model.getEmailService()).equals("")) {
					temail.setVisibility(View.GONE);
				}else {
					temail.setVisibility(View.VISIBLE);
					JSONObject email = sheet.getJSONObject("email");
					   String coloremail= email.getString("color");
			    		
			    		String fontFamilyemail=email.getString("font-family");
			    	
			    		String fontSizetemail=email.getString("font-size");
			    	
			    		String marginToptemail=email.getString("margin-top");
			    	
					   
						String sEmail = "";
						
						// Appending the Spanned from Html.fromHtml to a String keeps only its
						// plain text, so markup is stripped and no spans are kept.
						sEmail += Html.fromHtml(model.getEmailService());
					
					temail.setLinkTextColor(utils.RetourneRgB(coloremail));
					temail.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetemail));
					temail.setText(sEmail);
					temail.setTypeface(Typefaces.get(this, fontFamilyemail));
					
					 RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginToptemail), 0,0);
				    	 layoutPartxt.addRule(RelativeLayout.BELOW, R.id.tfaxe);
				    	 temail.setLayoutParams(layoutPartxt);
				}
				
				// The web line is built like the email line: plain text from the HTML, link colour
				// and size from sheet.web, placed under temail.
				if ((model.getWebService()).equals("")) {
					tweb.setVisibility(View.GONE);
				}else {
					tweb.setVisibility(View.VISIBLE);
					JSONObject web = sheet.getJSONObject("web");

					   String coloremail= web.getString("color");
			    		
			    		String fontFamilyemail=web.getString("font-family");
			    	
			    		String fontSizetemail=web.getString("font-size");
			    	
			    		String marginToptemail=web.getString("margin-top");
					   

						String sEmail = "";
						sEmail += Html.fromHtml(model.getWebService());

					tweb.setLinkTextColor(utils.RetourneRgB(coloremail));
					tweb.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetemail));
					tweb.setText(sEmail);
					
					 RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginToptemail), 0,0);
				    	 layoutPartxt.addRule(RelativeLayout.BELOW, R.id.temail);
				    	 tweb.setLayoutParams(layoutPartxt);
					
				    	 tweb.setTypeface(Typefaces.get(this, fontFamilyemail));
				}
				// The second web line uses sheet.web2 and sits under tweb.
				if ((model.getWeb2Service()).equals("")) {
					tweb2.setVisibility(View.GONE);
				}else {
					tweb2.setVisibility(View.VISIBLE);
					
					JSONObject web2 = sheet.getJSONObject("web2");
					
					 String colorweb2=web2.getString("color");
		    		
		    		String fontFamilyweb2=web2.getString("font-family");
		    	
		    		String fontSizetweb2=web2.getString("font-size");
		    	
		    		String marginToptweb2=web2.getString("margin-top");
					
					
					String sweb2="";
					
					sweb2+= Html.fromHtml(model.getWeb2Service());
					
					tweb2.setLinkTextColor(utils.RetourneRgB(colorweb2));
					tweb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetweb2));
					tweb2.setText(sweb2);
					
					 RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginToptweb2), 0,0);
				    	 layoutPartxt.addRule(RelativeLayout.BELOW, R.id.tweb);
				    	
				    	 tweb2.setLayoutParams(layoutPartxt);
					
				    	 tweb2.setTypeface(Typefaces.get(this, fontFamilyweb2));
				}
				
				// The comment goes through utils.remplace before HTML rendering, and its field
				// also sets the size of the whole detail area.
				if ((model.getCommentairesService()).equals("")) {
					tcomm.setVisibility(View.GONE);
				}else {
					tcomm.setVisibility(View.VISIBLE);
					JSONObject comment = sheet.getJSONObject("comment");
					
					 String colorecomment=comment.getString("color");
					 		
					   String fontFamilycomment=comment.getString("font-family");
					 	    	
					   String fontSizetcomment=comment.getString("font-size");
					 	
					   String marginToptcomment=comment.getString("margin-top");
					
					tcomm.setTextColor(utils.RetourneRgB(colorecomment));
					tcomm.setTextSize(TypedValue.COMPLEX_UNIT_SP, utils.RetournerFloat(fontSizetcomment));
					tcomm.setText(Html.fromHtml(utils.remplace(model.getCommentairesService())));
					 
					   // Display.getWidth and getHeight are deprecated calls that return the
					   // display size in pixels.
					   Display display = getWindowManager().getDefaultDisplay();  
				        int width = display.getWidth();  
						 int height =display.getHeight(); 
				        largeurx=width;
				        
				        // Detail area fills the screen below the tabs, minus header and menu
				        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				     	// Example: screen height 1280, menu height "100", headHeight 120 and tab
				     	// height "80" give 1280 - 100 - 120 - 80 - 10 = 970. This height is set
				     	// only when the comment field is non-empty.
				     	layoutParams.height=height-(int)utils.RetournerFloat(heightMenu1)-headHeight-(int)utils.RetournerFloat(heighttab1)-10;
				     	// The detail area starts under the tab strip.
				     	layoutParams.addRule(RelativeLayout.BELOW, R.id.RelativTab);
				     	RlativDetaille.setLayoutParams(layoutParams);

				    	tcomm.setTypeface(Typefaces.get(this, fontFamilycomment));
				    	
				    	
				    		RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					    	 // The comment view also gets a raw right margin of 10 px, unlike the
					    	 // other fields.
					    	 layoutPartxt.setMargins(utils.dpToPx(marginLeft, this),(int)utils.RetournerFloat(marginToptcomment), 10,0);
					    	 layoutPartxt.addRule(RelativeLayout.BELOW, R.id.tweb2);
					    	 
					    	 tcomm.setLayoutParams(layoutPartxt);

				}
				
				
			} catch (JSONException e) {
				// The error is only printed; the fields filled before the failure stay as they
				// are.
				e.printStackTrace();
			}
			 
		}
		
		/**
		 * onPause, onStop and onDestroy null the view fields through vidage, and the click
		 * handlers and onItemClick read those fields. So they are looked up again here before the
		 * screen is used again. onResume also runs after onCreate on first launch.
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
	    	
	    	pageLayout = (RelativeLayout) findViewById(R.id.RaltiveService);
	    	
	    	RelativeTabbar = (RelativeLayout) findViewById(R.id.tabar);
	    	
	    	ReItem1 = (RelativeLayout) findViewById(R.id.item1);
	    	ReItem2 = (RelativeLayout) findViewById(R.id.item2);
	    	ReItem3 = (RelativeLayout) findViewById(R.id.item3);
	    	ReItem4 = (RelativeLayout) findViewById(R.id.item4);
	    	ReItem5 = (RelativeLayout) findViewById(R.id.item5);
	    	
	    	
	    	headLayout= (RelativeLayout) findViewById(R.id.RelativetHead);
			headLogo = (ImageView) findViewById(R.id.imgHead);
			headTitle = (TextView) findViewById(R.id.textHead);
	    	
			RlativTab = (RelativeLayout) findViewById(R.id.RelativTab);
	    	btntab1 = (Button) findViewById(R.id.btbtab1);
	    	
	    	btntab2 = (Button) findViewById(R.id.btbtab2);
	    	ttab1 = (TextView) findViewById(R.id.ttab1);
	    	ttab2 = (TextView) findViewById(R.id.ttab2);
	    	imgBoder = (ImageView) findViewById(R.id.imgBorder);
	    	
	    	lst = (ListView) findViewById(R.id.listBody);
	    	RlativDetaille = (RelativeLayout) findViewById(R.id.RelativDetaillService);
	    	tname= (TextView) findViewById(R.id.tname);
	    	tmanager= (TextView) findViewById(R.id.tmanager);
	    	ttel= (TextView) findViewById(R.id.ttel);
	    	tfaxe= (TextView) findViewById(R.id.tfaxe);
	    	temail= (TextView) findViewById(R.id.temail);
	    	tweb= (TextView) findViewById(R.id.tweb);
	    	tcomm= (TextView) findViewById(R.id.tcomm);
	    	tempty= (TextView) findViewById(R.id.textEmpty);
	    		    	
	    	retab1 = (RelativeLayout) findViewById(R.id.retab1);
	    	retab2 = (RelativeLayout) findViewById(R.id.retab2);
	    	 // Registered again on the list view returned by the fresh lookup.
	    	 lst.setOnItemClickListener(this) ;
	    	
	    	try {
	    		JSONObject menu = jsonStyles.getJSONObject("menu");
				
				// The variable holds menu.selected.item4, whose background is applied to btnbar4
				// below.
				JSONObject item1selected = menu.getJSONObject("selected").getJSONObject("item4");
				
				String bgNoSelected=menu.getString("background-color");
				
	    		// This resets the menu to this screen's state: items 1, 2, 3 and 5 get the plain
	    		// menu background. btnbar4 gets the background-color of selected.item4.
	    		ButtonBackground(btnbar5, bgNoSelected);
	    		ButtonBackground(btnbar2, bgNoSelected);
	    		ButtonBackground(btnbar1, bgNoSelected);
	    		ButtonBackground(btnbar3, bgNoSelected);
	    		
				// The background-color of selected.item4; ButtonBackground applies the gradient
				// rule to it.
				String bgSelected1 = item1selected.getString("background-color");
				
				ButtonBackground(btnbar4, bgSelected1);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Drops the references to the views and the adapter. After it runs, any code that reads
		 * these fields gets null until onResume assigns them again.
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
					
			 adapter = null;
			 pageLayout = null;
			 RelativeTabbar=null;
			 // RelativeTabbar is set to null a second time here; the repeat has no further effect.
			 RelativeTabbar = null;
			 ReItem1 = null;
			 ReItem2 = null;
			 ReItem3 = null;
			 ReItem4 = null;
			 ReItem5 = null;
			 
			 
			 RlativDetaille=null;
			 tname= null;
			 tmanager= null;
			 ttel= null;
			 tfaxe= null;
			 temail= null;
			 tweb= null;
			 tcomm= null;
			 tempty= null;
			 
			 RlativTab = null;
				btntab1 = null;
				btntab2 = null;
				ttab1 = null;
				ttab2 = null;
				imgBoder= null;
				
				retab1 = null;
				retab2 = null;
		}
		
		 /**
		  * Reads a file by name from the app's private files with openFileInput and decodes it. It
		  * returns null when opening, decoding or closing throws, and decodeStream itself may also
		  * return null for data it cannot decode.
		  */
		 public Bitmap getImageBitmap(String name) {
		        Bitmap bm = null;
		        try {
		            FileInputStream fis = openFileInput(name);
		            bm = BitmapFactory.decodeStream(fis);
		            fis.close();
		        } catch (Exception e) {
		            // unreadable file: no bitmap
		            bm = null;
		        }
		        return bm;
		    }
		
	 /**
	  * The references are dropped after the parent's teardown.
	  */
	 @Override
	protected void onDestroy() {  
		super.onDestroy();
		 vidage();
	 }
	 
	 
	 /**
	  * Nulls the view fields on every pause; onResume looks them up again when the activity
	  * returns.
	  */
	 @Override
	protected void onPause() {
		super.onPause();
		 vidage();
	}
	 
	 /**
	  * Runs vidage again, then calls finalize directly, which only runs that method; the Throwable
	  * catch is needed because finalize declares throws Throwable.
	  */
	 @Override
	protected void onStop() {
	    	super.onStop();
	    	vidage();
	    	try {
				this.finalize();
			} catch (Throwable e) {
				
				e.printStackTrace();
			}
	    	
	    }
}
