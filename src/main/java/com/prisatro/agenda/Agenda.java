/*
 * Shows a list of agenda entries read from the inherited jsonData, styled from the inherited
 * jsonPage and jsonStyles, under a five-button tab bar in which button 3 is marked as the current
 * screen. onCreate binds the views, sizes the list and its divider, and fills listItems and the
 * adapter, or shows an "empty" label instead. It then styles the tab bar and attaches click
 * handlers that recolour the tabs and start other activities. Tapping a row hides the list and
 * shows a detail panel styled from jsonStyles "page3", and the back icon reverses that. onPause
 * and onStop null the view fields through vidage, and onResume looks them up again and resets the
 * tab backgrounds.
 */
package com.prisatro.agenda;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.actualite.Actualite;
import com.prisatro.localisation.Localisation;
import com.prisatro.model.AgendaClasse;
import com.prisatro.notification.Notification;
import com.prisatro.services.Services;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;
import com.prisatro.util.Utils;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint target is API 16. All style values read below come from JSON objects held by
 * ApExpertActivity, and the tab icons come from its menuBitmap array.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Agenda extends ApExpertActivity implements  AdapterView.OnItemClickListener{

	 /**
	  * The tab bar widgets form five parallel groups (button, label, icon and item layout),
	  * numbered 1 to 5 to match the "item1" to "item5" keys of the "menu" style object.
	  */
	 Button btnbar1,btnbar2,btnbar3,btnbar4,btnbar5;
	 TextView label1,label2,label3,label4,label5,txtHead,txtEmpy,tdate,ttitre,ttexte;
	 ImageView icon1,icon2,icon3,icon4,icon5,imgHead,imgBoder,bback;
	 RelativeLayout RlativDetaille,RelativeAgenda,RelativeTabbar,
	 ReItem1,ReItem2,ReItem3,ReItem4,ReItem5,Rhead;
	 ListView lst;
	 
	 /**
	  * Style values arrive as strings. They are converted through ut.RetournerFloat and cast to
	  * int for pixel sizes, and the cast drops any fraction (for example 2.7 becomes 2).
	  */
	 Utils ut = new Utils();
	 /**
	  * Set to the display width each time an entry with non-empty text is opened.
	  */
	 int largeurx;
	 /**
	  * Keeps the raw menu height string from onCreate so onItemClick can subtract it from the
	  * screen height when it sizes the detail panel.
	  */
	 String heightMenu1,heightHead1,heighttab1;
     /**
      * Holds the truncated date margin-top of the last opened entry that had a date, and stays 0
      * until then.
      */
     int margineDate = 0;
	 /**
	  * Filled once in onCreate in agenda array order, so a row position given to onItemClick is a
	  * direct index into this list.
	  */
	 ArrayList<AgendaClasse> listItems=new ArrayList<AgendaClasse>();
	 /**
	  * Stays null when the agenda array is empty, and vidage sets it to null again.
	  */
	 CustomAdapterAgenda adapter;
	 

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Calls the base class's two-argument onCreate before setContentView. All the
			// inherited fields that are read below belong to ApExpertActivity.
			super.onCreate(3, savedInstanceState);
			// Must come before every findViewById below, because those lookups search this layout.
			setContentView(R.layout.activite_agenda);
		    
		    btnbar1= (Button) findViewById(R.id.buton1);
			btnbar2= (Button) findViewById(R.id.buton2);
			btnbar3= (Button) findViewById(R.id.buton3);
			btnbar4= (Button) findViewById(R.id.buton4);
			btnbar5= (Button) findViewById(R.id.buton5);
			label1= (TextView) findViewById(R.id.label1);
			label2= (TextView) findViewById(R.id.label2);
			label3= (TextView) findViewById(R.id.label3);
			label4= (TextView) findViewById(R.id.label4);
			label5= (TextView) findViewById(R.id.label5);
			
			icon1= (ImageView) findViewById(R.id.icon1);
			icon2= (ImageView) findViewById(R.id.icon2);
			icon3= (ImageView) findViewById(R.id.icon3);
			icon4= (ImageView) findViewById(R.id.icon4);
			icon5= (ImageView) findViewById(R.id.icon5);
			RelativeTabbar= (RelativeLayout) findViewById(R.id.tabar);
			ReItem1= (RelativeLayout) findViewById(R.id.item1);
			ReItem2= (RelativeLayout) findViewById(R.id.item2);
			ReItem3= (RelativeLayout) findViewById(R.id.item3);
			ReItem4= (RelativeLayout) findViewById(R.id.item4);
			ReItem5= (RelativeLayout) findViewById(R.id.item5);
			imgHead=(ImageView) findViewById(R.id.imgHead);
			txtHead=(TextView) findViewById(R.id.textHead);
			Rhead= (RelativeLayout) findViewById(R.id.RelativetHead);
			RelativeAgenda=(RelativeLayout) findViewById(R.id.RaltiveAgenda);
			
			lst = (ListView) findViewById(R.id.listBody);
		    txtEmpy = (TextView) findViewById(R.id.textEmpty);
		    
		    RlativDetaille =(RelativeLayout) findViewById(R.id.RelativDetaillAgenda);
		    tdate = (TextView) findViewById(R.id.tdate);
		    ttitre = (TextView) findViewById(R.id.ttitre);
		    ttexte = (TextView) findViewById(R.id.ttexte);
		    imgBoder=(ImageView) findViewById(R.id.imgBorder);
		    bback=(ImageView) findViewById(R.id.bback);
		    
		    // This activity handles row taps itself, through onItemClick.
		    lst.setOnItemClickListener(this);

		    try {
				Log.e("Agenda", "onCreate()");
				
				// These inherited fields point at the same views as RelativeAgenda, Rhead, imgHead
				// and txtHead. They are assigned here, just before setBackground and setHeader
				// run.
				pageLayout=(RelativeLayout) findViewById(R.id.RaltiveAgenda);
				 headLayout=(RelativeLayout) findViewById(R.id.RelativetHead);
				
				headLogo=(ImageView) findViewById(R.id.imgHead);
				headTitle=(TextView) findViewById(R.id.textHead);
				
				setBackground();
				setHeader();
				
				// Each getJSONObject or getString throws JSONException on a missing key and jumps
				// to the catch at the end of this block. The rest of the styling, any tab items
				// not yet reached and moduleSegmentation are then skipped, but the button
				// listeners attached after the catch are still set.
				JSONObject body = jsonPage.getJSONObject("body");
				JSONObject list = jsonPage.getJSONObject("list");
				JSONObject top =list.getJSONObject("item");
				
				 String colorLigne = top.getString("border-bottom-color");
				 String borderLigne = top.getString("border-bottom-width");
				
				 // The border width from list.item sizes the separator image here and the ListView
				 // divider below, so the two lines match in colour and thickness.
				 imgBoder.getLayoutParams().height = (int) ut.RetournerFloat(borderLigne);
				 imgBoder.setBackgroundColor(ut.RetourneRgB(colorLigne));
				 
				String heigthbody = body.getString("height");
				String xbody = body.getString("x");
				String ybody = body.getString("y");
				
				RelativeLayout.LayoutParams layoutParamslist = new RelativeLayout.LayoutParams(  
						LayoutParams.MATCH_PARENT,
		                LayoutParams.WRAP_CONTENT);  
				
				// The list's top margin is the body y plus the border width, and each value is
				// truncated before the addition. For example, y "80.5" and width "2" give 80 + 2 =
				// 82.
				layoutParamslist.setMargins( (int) ut.RetournerFloat(xbody),(int) ut.RetournerFloat(ybody) + (int) ut.RetournerFloat(borderLigne), 0, 0);
				// A fixed height from the body style replaces the WRAP_CONTENT height given to the
				// constructor.
				layoutParamslist.height = (int) ut.RetournerFloat(heigthbody);
				lst.setLayoutParams(layoutParamslist);
				  
				lst.setDivider(new ColorDrawable(ut.RetourneRgB(colorLigne)));
				lst.setDividerHeight((int) ut.RetournerFloat(borderLigne));
				
				// Each entry needs string keys "date", "titre" and "texte". If one is missing, the
				// loop stops with listItems partly filled, no adapter is set and the list stays
				// visible but empty.
				JSONArray agenda = jsonData.getJSONArray("agenda");
				// With an empty agenda, the adapter is never created and stays null. Only the
				// "empty" label is shown, styled from jsonPage.
				if(agenda.length()!=0)
				{
					txtEmpy.setVisibility(View.GONE);
					lst.setVisibility(View.VISIBLE);
					for(int i = 0 ; i < agenda.length(); i++)
					{
						JSONObject c = agenda.getJSONObject(i);
						String datec = c.getString("date");
						String titrec = c.getString("titre");
						// Newlines become "<br>" so they still show as line breaks after
						// Html.fromHtml, which the detail view applies to this text. Date and
						// title are stored unchanged.
						String textec = c.getString("texte").replace("\n", "<br>");
						
						AgendaClasse ag = new AgendaClasse(datec, titrec, textec);
						listItems.add(ag);
						
					}
					
					// The adapter receives the same listItems instance, which keeps row positions
					// and list indices in step.
					adapter = new CustomAdapterAgenda(Agenda.this,listItems);
					lst.setAdapter(adapter);
				}else{
					
					// With the list GONE, no row tap can reach onItemClick, so the empty listItems
					// is never indexed there.
					txtEmpy.setVisibility(View.VISIBLE);
					lst.setVisibility(View.GONE);
					
					JSONObject empty = jsonPage.getJSONObject("empty");
	
					 String labempty = empty.getString("label");
					 String colorempty = empty.getString("color");
					 String fontzmpty = empty.getString("font-family");
					 String fontsizeempty = empty.getString("font-size");
					
					 // The label goes through Html.fromHtml, so markup in it is rendered. Its size
					 // is in scaled pixels and its font comes from Typefaces by family name.
					 txtEmpy.setText(Html.fromHtml(labempty));
					 txtEmpy.setTextColor(ut.RetourneRgB(colorempty));
					 txtEmpy.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsizeempty));
					 txtEmpy.setTypeface(Typefaces.get(Agenda.this, fontzmpty));
				}
				

				

				// The tab bar is styled from jsonStyles, not jsonPage. The same "menu" object
				// is read again by every click handler and by onResume.
				JSONObject menu = jsonStyles.getJSONObject("menu");

				/***************************************Modifier la couleur du background du menu********************************************************************/
				String bgNoSelected=menu.getString("background-color");
				
				/***************************************recuperé la hauteur du menu***************************************************************************/
				String heighmenu=menu.getString("height");
				// Only the raw string is kept, and onItemClick converts it again when it uses it.
				heightMenu1=heighmenu;
				
				/***************************************recuperé position du menu**************/
				String xmenu=menu.getString("x");
				String ymenu=menu.getString("y");
				
				RelativeLayout.LayoutParams layoutParamsmenu = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
		                LayoutParams.WRAP_CONTENT); 
				
				// The menu height and x/y offsets come from the style. The height replaces the
				// constructor's WRAP_CONTENT.
				layoutParamsmenu.height = (int) ut.RetournerFloat(heighmenu);
				layoutParamsmenu.setMargins((int) ut.RetournerFloat(xmenu), (int) ut.RetournerFloat(ymenu), 0, 0);

				RelativeTabbar.setLayoutParams(layoutParamsmenu);

			
				
			    // Items 1, 2, 4 and 5 follow the same steps: the container and button get equal
			    // width and height, the icon is sized, and Nonselected applies the label, colours,
			    // shared menu background and bitmap.
			    JSONObject item1 = menu.getJSONObject("item1");
			    String witdhitem1=item1.getString("width");
				String heigthitem1=item1.getString("height");
				
				// The slot and its button get the same size, so the button covers exactly the
				// slot's area.
				ReItem1.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem1);
				ReItem1.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem1);
				
				btnbar1.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem1);
				btnbar1.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem1);
				
				JSONObject iconItem1 = item1.getJSONObject("icon");
				JSONObject labelItem1 = item1.getJSONObject("label");
				
				String titre1=labelItem1.getString("label");
				String fontsize1=labelItem1.getString("font-size");
				String titreColor1=labelItem1.getString("color");
				
				String src1 = iconItem1.getString("src");
				String widthicon1=iconItem1.getString("width");
				String heigthicon1=iconItem1.getString("height");
				
				// The icon is sized here, before Nonselected sets its bitmap.
				icon1.getLayoutParams().width=(int) ut.RetournerFloat(widthicon1);
				icon1.getLayoutParams().height=(int) ut.RetournerFloat(heigthicon1);
				
				// menuBitmap is indexed by item number minus one, so item1 uses index 0 and
				// item5 uses index 4.
				Nonselected(label1, titre1, icon1, src1, titreColor1, bgNoSelected, menuBitmap[0], btnbar1,fontsize1);
				
				

				
			    JSONObject item2 = menu.getJSONObject("item2");
			    String witdhitem2=item2.getString("width");
				String heigthitem2=item2.getString("height");
				
				ReItem2.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem2);
				ReItem2.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem2);
				
				btnbar2.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem2);
				btnbar2.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem2);
				
				JSONObject iconItem2 = item2.getJSONObject("icon");
				JSONObject labelItem2 = item2.getJSONObject("label");
				
				String titre2=labelItem2.getString("label");
				String fontsize2=labelItem2.getString("font-size");
				String titreColor2=labelItem2.getString("color");
				
				String src2 = iconItem2.getString("src");
				String widthicon2=iconItem2.getString("width");
				String heigthicon2=iconItem2.getString("height");
				
				icon2.getLayoutParams().width=(int) ut.RetournerFloat(widthicon2);
				icon2.getLayoutParams().height=(int) ut.RetournerFloat(heigthicon2);
				
				Nonselected(label2, titre2, icon2, src2, titreColor2, bgNoSelected, menuBitmap[1], btnbar2,fontsize2);
			    
				
				
				
			    JSONObject item3 = menu.getJSONObject("item3");
			    String witdhitem3=item3.getString("width");
				String heigthitem3=item3.getString("height");
				
				ReItem3.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem3);
				ReItem3.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem3);
				
				btnbar3.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem3);
				btnbar3.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem3);
				
				JSONObject iconItem3 = item3.getJSONObject("icon");
				JSONObject labelItem3 = item3.getJSONObject("label");
				
				String titre3=labelItem3.getString("label");
				String fontsize3=labelItem3.getString("font-size");
				
				
				String widthicon3=iconItem3.getString("width");
				String heigthicon3=iconItem3.getString("height");
				
				// traitement de l'item selected
				JSONObject selected = menu.getJSONObject("selected");
				// item3 is this screen's own tab, so it takes its background and label colour from
				// "selected". Its icon src is never read; menuBitmap[2] is used directly.
				JSONObject item3selected=selected.getJSONObject("item3");
				String bgSelected3=item3selected.getString("background-color");
				JSONObject labItemSelected=item3selected.getJSONObject("label");
				String titreColor3=labItemSelected.getString("color");
				
				ItemSleceted(label3, titreColor3, bgSelected3, btnbar3);
				
				// Item3 does not go through Nonselected. Its text colour and background come from
				// the "selected" entry via ItemSleceted above, and only its text, centring, size
				// and icon are set here.
				label3.setText(Html.fromHtml(titre3));
				label3.setGravity(Gravity.CENTER);
				label3.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsize3));
				icon3.getLayoutParams().width=(int) ut.RetournerFloat(widthicon3);
				icon3.getLayoutParams().height=(int) ut.RetournerFloat(heigthicon3);
				icon3.setImageBitmap(menuBitmap[2]);
				
				
				
			    JSONObject item4 = menu.getJSONObject("item4");
			    String witdhitem4=item4.getString("width");
				String heigthitem4=item4.getString("height");
				
				ReItem4.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem4);
				ReItem4.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem4);
				
				btnbar4.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem4);
				btnbar4.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem4);
				
				JSONObject iconItem4 = item4.getJSONObject("icon");
				JSONObject labelItem4 = item4.getJSONObject("label");
				
				 String titre4=labelItem4.getString("label");
				 String fontsize4=labelItem4.getString("font-size");
				 String titreColor4=labelItem4.getString("color");
				
				 String src4 = iconItem4.getString("src");
				 String widthicon4=iconItem4.getString("width");
				 String heigthicon4=iconItem4.getString("height");
				
				icon4.getLayoutParams().width=(int) ut.RetournerFloat(widthicon4);
				icon4.getLayoutParams().height=(int) ut.RetournerFloat(heigthicon4);
				
				Nonselected(label4, titre4, icon4, src4, titreColor4, bgNoSelected, menuBitmap[3], btnbar4,fontsize4);
			    
				
			    JSONObject item5 = menu.getJSONObject("item5");
			    String witdhitem5=item5.getString("width");
				String heigthitem5=item5.getString("height");
				
				ReItem5.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem5);
				ReItem5.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem5);
				
				btnbar5.getLayoutParams().width=(int) ut.RetournerFloat(witdhitem5);
				btnbar5.getLayoutParams().height=(int) ut.RetournerFloat(heigthitem5);
				
				JSONObject iconItem5 = item5.getJSONObject("icon");
				JSONObject labelItem5 = item5.getJSONObject("label");
				
				 String titre5=labelItem5.getString("label");
				 String fontsize5=labelItem5.getString("font-size");
				 String titreColor5=labelItem5.getString("color");
				 
				 String src5 = iconItem5.getString("src");
				 String widthicon5=iconItem5.getString("width");
				 String heigthicon5=iconItem5.getString("height");
				
				icon5.getLayoutParams().width=(int) ut.RetournerFloat(widthicon5);
				icon5.getLayoutParams().height=(int) ut.RetournerFloat(heigthicon5);
				
				Nonselected(label5, titre5, icon5, src5, titreColor5, bgNoSelected, menuBitmap[4], btnbar5,fontsize5);
			    
				/**************************************gestion segmentation **********/

	  			moduleSegmentation();
				
			} catch (JSONException e1) {
			
				e1.printStackTrace();
		    }
			
			 // Buttons 1, 2, 4 and 5 share one click pattern. Each re-reads "menu" from
			 // jsonStyles, gives its own button the "selected" background and label colour for its
			 // item, and returns button 3 to the plain "item3" label colour and the menu
			 // background. It then starts its target activity. The other tabs are left as they
			 // are. The handlers read the view fields at click time, so they depend on onResume
			 // having reassigned them after vidage.
			 btnbar1.setOnClickListener(new OnClickListener() {
				  
				  
        			 @Override
			            public void onClick(View v)
			            {
        				 	try {
			                	
        				 		JSONObject menu = jsonStyles.getJSONObject("menu");
        				 		
        				 		String bgNoSelected=menu.getString("background-color");
        				 		
        				 		JSONObject itemSelecte =menu.getJSONObject("selected");
        				 		JSONObject item1selected = itemSelecte.getJSONObject("item1");
        				 		String bgSelected1=item1selected.getString("background-color");
        				 		
        				 		JSONObject labItemSelected=item1selected.getJSONObject("label");
        				 		String titreColor1=labItemSelected.getString("color");
        				 		
        				 		label1.setTextColor(ut.RetourneRgB(titreColor1));
        				 		// ButtonBackground accepts both a plain colour and a hyphenated
        				 		// value, which becomes a drawable.
        				 		ButtonBackground(btnbar1, bgSelected1);
        				 		
        				 		
        				 		// Button 3's label colour comes from the plain "item3" label, not
        				 		// from "selected", since focus is moving to another tab.
        				 		JSONObject item3 = menu.getJSONObject("item3");
        						JSONObject labelItem3 = item3.getJSONObject("label");
        						String titreColor33=labelItem3.getString("color");
        						
        						label3.setTextColor(ut.RetourneRgB(titreColor33));
        						
        						/***************changer la couleur du background du buton3*************************/
        				 		ButtonBackground(btnbar3, bgNoSelected);
        				 		
        				 		
        				 		// This activity is not finished here, so it remains below the
        				 		// started activity.
        				 		Intent i = new Intent(getApplicationContext(),Notification.class);
    			                startActivity(i);
        				 		
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
			            
			            }
			        });
			
			
			 // Same pattern as button 1, using the "item2" selected styles and starting Actualite.
			 btnbar2.setOnClickListener(new OnClickListener() {
				  
				  
       			 @Override
			            public void onClick(View v)
			            {
       				 	try {
		                	
       				 		JSONObject menu = jsonStyles.getJSONObject("menu");
       				 		
       				 		String bgNoSelected=menu.getString("background-color");
       				 		
       				 		JSONObject itemSelecte =menu.getJSONObject("selected");
       				 		JSONObject item2selected = itemSelecte.getJSONObject("item2");
       				 		String bgSelecte2 = item2selected.getString("background-color");
       				 		
       				 		JSONObject labItemSelected=item2selected.getJSONObject("label");
       				 		String titreColor2=labItemSelected.getString("color");
       				 		
       				 		label2.setTextColor(ut.RetourneRgB(titreColor2));
       				 		ButtonBackground(btnbar2, bgSelecte2);
       				 		
       				 		JSONObject item3 = menu.getJSONObject("item3");
    						JSONObject labelItem3 = item3.getJSONObject("label");
    						String titreColor33=labelItem3.getString("color");
    						
    						label3.setTextColor(ut.RetourneRgB(titreColor33));
        				 		/***************changer la couleur du background du buton3*************************/
        				 		ButtonBackground(btnbar3, bgNoSelected);
		                	Intent i = new Intent(getApplicationContext(),Actualite.class);
			                startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            
		            }
		        });
			 
				 
				 // Button 3 is this screen's own tab. It only re-applies its selected styles and
				 // starts Agenda again through an Intent, and no other tab is reset.
				 btnbar3.setOnClickListener(new OnClickListener() {
					  
					  
	       			 @Override
				            public void onClick(View v)
				            {
	       				 	try {
			       			 			
	       				 		JSONObject menu = jsonStyles.getJSONObject("menu");
	       				 		JSONObject itemSelecte =menu.getJSONObject("selected");
	       				 		JSONObject item3selected = itemSelecte.getJSONObject("item3");
	       				 		String bgSelecte3=item3selected.getString("background-color");
	       				 		
	       				 		JSONObject labItemSelected=item3selected.getJSONObject("label");
	       				 		String titreColor3=labItemSelected.getString("color");
	       				 		
	       				 		label3.setTextColor(ut.RetourneRgB(titreColor3));
			       				ButtonBackground(btnbar3, bgSelecte3);
			       				
			       				
			       				Intent i = new Intent(getApplicationContext(),Agenda.class);
			               		startActivity(i);
						             	
			       			} catch (JSONException e) {
			       				e.printStackTrace();
							} 
		                	
			                
		            
		            }
		        });
			 
			 // Same pattern as button 1, using the "item4" selected styles and starting Services.
			 btnbar4.setOnClickListener(new OnClickListener() {
				  
				  
       			 @Override
			            public void onClick(View v)
			            {
       				 	try {
		                	
       				 		JSONObject menu = jsonStyles.getJSONObject("menu");
       				 		
       				 		String bgNoSelected=menu.getString("background-color");
       				 		
       				 		JSONObject itemSelecte =menu.getJSONObject("selected");
       				 		JSONObject item4selected = itemSelecte.getJSONObject("item4");
       				 		String bgSelected4=item4selected.getString("background-color");
       				 		
       				 		JSONObject labItemSelected=item4selected.getJSONObject("label");
       				 		String titreColor44=labItemSelected.getString("color");
       				 		
       				 		label4.setTextColor(ut.RetourneRgB(titreColor44));
       				 		ButtonBackground(btnbar4, bgSelected4);
       				 		
       				 		JSONObject item3 = menu.getJSONObject("item3");
    						JSONObject labelItem3 = item3.getJSONObject("label");
    						String titreColor33=labelItem3.getString("color");
    						
    						label3.setTextColor(ut.RetourneRgB(titreColor33));
    						
    				 		/***************changer la couleur du background du buton3*************************/
    				 		ButtonBackground(btnbar3, bgNoSelected);
       				 		
		                	Intent i = new Intent(getApplicationContext(),Services.class);
			                startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            
		            }
		        });
			 
			 // Same pattern as button 1, using the "item5" selected styles and starting
			 // Localisation.
			 btnbar5.setOnClickListener(new OnClickListener() {
				  
				  
       			 @Override
			            public void onClick(View v)
			            {
       				 	try {
		                	
       				 		JSONObject menu = jsonStyles.getJSONObject("menu");
       				 		
       				 		String bgNoSelected=menu.getString("background-color");
       				 		
       				 		JSONObject itemSelecte =menu.getJSONObject("selected");
       				 		JSONObject item5selected = itemSelecte.getJSONObject("item5");
       				 		String bgSelected5=item5selected.getString("background-color");
       				 		
       				 		JSONObject labItemSelected=item5selected.getJSONObject("label");
       				 		String titreColor55=labItemSelected.getString("color");
       				 		
       				 		label5.setTextColor(ut.RetourneRgB(titreColor55));
       				 		ButtonBackground(btnbar5, bgSelected5);
       				 		
       				 		JSONObject item3 = menu.getJSONObject("item3");
    						JSONObject labelItem3 = item3.getJSONObject("label");
    						String titreColor33=labelItem3.getString("color");
    						
    						label3.setTextColor(ut.RetourneRgB(titreColor33));
    						
    						/***************changer la couleur du background du buton3*************************/
    				 		ButtonBackground(btnbar3, bgNoSelected);
       				 		
		                	Intent i = new Intent(getApplicationContext(),Localisation.class);
			                startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            
		            }
		        });
		    
			 
			 
		    
		}//.....................fin de la methode onCreate.......//
		
		/**
		 * Chooses the background by one test: a value containing a hyphen anywhere goes to
		 * ut.degrdeCouleur and is set as a drawable, and any other value becomes a colour int
		 * through ut.RetourneRgB. A null colors throws NullPointerException at contains.
		 */
		public void ButtonBackground(Button btn,String colors){
			if(colors.contains("-")==false){
			 	btn.setBackgroundColor(ut.RetourneRgB(colors));
			 	}else{
			 		btn.setBackgroundDrawable(ut.degrdeCouleur(colors));
			 	}
		}
		
		/**********non selected*******/
		
		public void Nonselected(TextView lab,String titre,ImageView icon,String src,String txtColor,
				String BgNoselected,Bitmap bitmap,Button btn,String fontsize){
			
				// The label text goes through Html.fromHtml and is centred and sized in scaled
				// pixels. The icon bitmap is passed in by the caller, not loaded here.
				lab.setText(Html.fromHtml(titre));
				
				lab.setTextColor(ut.RetourneRgB(txtColor));
				
				ButtonBackground(btn, BgNoselected);
				lab.setGravity(Gravity.CENTER);
			    lab.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsize));
				icon.setImageBitmap(bitmap);
			
		}
		
		/****item selected*/
		
		public void ItemSleceted(TextView lab,String titrColor,String bgSelected,Button btn){
			
				// Changes only the text colour and background. The caller sets the text, size and
				// icon.
				lab.setTextColor(ut.RetourneRgB(titrColor));
				ButtonBackground(btn, bgSelected);
		}
		
		
		/*click sir un item listView*/
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list and separator are hidden before the try, so the detail panel is visible
			// even if a style lookup below fails partway through.
			lst.setVisibility(View.GONE);
			imgBoder.setVisibility(View.GONE);
			RlativDetaille.setVisibility(View.VISIBLE);
			 
             // Position indexes listItems directly, because the adapter was built from that same
             // list.
             AgendaClasse model = listItems.get(position);
             
             try {
            	 // All detail styles come from jsonStyles "page3" then "sheet". Each of date,
            	 // title and text is hidden when its value is the empty string and styled from its
            	 // own sub-object otherwise.
            	 JSONObject page3 = jsonStyles.getJSONObject("page3");
            	 JSONObject sheet = page3.getJSONObject("sheet");
            	 
            	 if(model.getDate().equals("")){
            		 tdate.setVisibility(View.GONE);
 				}else
            	 {
            		 tdate.setVisibility(View.VISIBLE);
            		 JSONObject date = sheet.getJSONObject("date");
            		 
                	 String color = date.getString("color");
                	 String fontFamily = date.getString("font-family");
                	 String fontSize = date.getString("font-size");
                	 String marginTop = date.getString("margin-top");
                	 
                	 tdate.setText(Html.fromHtml(model.getDate()));
                	 tdate.setTextColor(ut.RetourneRgB(color));
                	 tdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSize));
                	 tdate.setTypeface(Typefaces.get(Agenda.this, fontFamily));
                	 RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					 // The left margin is 10 dp converted to pixels. The top margin is the
					 // margin-top value passed through ut.convertPixelsToDp.
					 lpp.setMargins(ut.dpToPx(10, Agenda.this),(int)ut.convertPixelsToDp((int)ut.RetournerFloat(marginTop), Agenda.this), 0, 0);
					 tdate.setLayoutParams(lpp);
					 // Stores the margin-top value, truncated to int.
					 margineDate = (int) ut.RetournerFloat(marginTop);
            	 }
            	 
            	 
            	 if(model.getTitre().equals("")){
            		 ttitre.setVisibility(View.GONE);
 				}else{
					 ttitre.setVisibility(View.VISIBLE);
					 JSONObject title =  sheet.getJSONObject("title");
					 
					 String colort = title.getString("color");
                	 String fontFamilyt = title.getString("font-family");
                	 String fontSizet = title.getString("font-size");
                	 String marginTopt = title.getString("margin-top");
                	 
                	 ttitre.setText(Html.fromHtml(model.getTitre()));
                	 ttitre.setTextColor(ut.RetourneRgB(colort));
                	 ttitre.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSizet));
                	 ttitre.setTypeface(Typefaces.get(Agenda.this, fontFamilyt));
                	 RelativeLayout.LayoutParams lppTitel = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                	 lppTitel.setMargins(ut.dpToPx(10, Agenda.this),(int)ut.convertPixelsToDp((int)ut.RetournerFloat(marginTopt), Agenda.this), 0, 0);
                	 // The title is laid out below the date view.
                	 lppTitel.addRule(RelativeLayout.BELOW, R.id.tdate);
                	 ttitre.setLayoutParams(lppTitel);
 				  }
            	 
               	if(model.getTexte().equals("")){
        			   ttexte.setVisibility(View.GONE);
				}else{
					 ttexte.setVisibility(View.VISIBLE);
					 JSONObject text =  sheet.getJSONObject("text");
					 
					 String colortxt = text.getString("color");
                	 String fontFamilyttxt = text.getString("font-family");
                	 String fontSizettxt = text.getString("font-size");
                	 String marginTopttxt = text.getString("margin-top");
                	 
                	 // The text passes through ut.remplace and then Html.fromHtml, which renders
                	 // the "<br>" inserted in onCreate as line breaks.
                	 ttexte.setText(Html.fromHtml(ut.remplace(model.getTexte())));
                	 Display display = getWindowManager().getDefaultDisplay();
                	 largeurx =display.getWidth();
                
                	 int height = display.getHeight();
                	 RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                	 // Panel height is the screen height minus the menu height, the inherited
                	 // headHeight and 10. For example, 1280 - 100 - 120 - 10 = 1050. When the text
                	 // is empty, this whole block is skipped and the panel keeps its previous
                	 // layout params.
                	 layoutParams.height = height -(int)ut.RetournerFloat(heightMenu1)-headHeight -10;
                	  layoutParams.addRule(RelativeLayout.BELOW,R.id.RelativetHead);
                	 RlativDetaille.setLayoutParams(layoutParams);
                	 ttexte.setTypeface(Typefaces.get(Agenda.this, fontFamilyttxt));
                	 ttexte.setTextColor(ut.RetourneRgB(colortxt));
                	 ttexte.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSizettxt));
                	 RelativeLayout.LayoutParams lppT = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                	 // The text gets a right margin of 10 and no left margin, unlike the date and
                	 // title, which get a left margin of 10 dp.
                	 lppT.setMargins(0,(int)ut.convertPixelsToDp((int)ut.RetournerFloat(marginTopttxt), Agenda.this), 10, 0);
                	 ttexte.setLayoutParams(lppT);
 			    }
			   
               	 // The back icon is resized and given page3BackBitmap only when both its width and
               	 // height strings are non-empty. Otherwise it keeps its current size and image.
               	 JSONObject back = sheet.getJSONObject("back");
               	 JSONObject icon = back.getJSONObject("icon");
               	 String widthBack = icon.getString("width");
               	 String heigthBack = icon.getString("height");
               	 
               	 if((!widthBack.equals(""))&&(!heigthBack.equals(""))){
	               	 bback.getLayoutParams().width = (int) ut.RetournerFloat(widthBack);
	               	 bback.getLayoutParams().height = (int) ut.RetournerFloat(heigthBack);
	               	 bback.setImageBitmap(page3BackBitmap);
               	 }
               	 
               	 // Set again on every row tap, and each new listener replaces the previous one on
               	 // this view.
               	 bback.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Restores the list and separator. The detail texts are left in place for
						// the next tap to overwrite.
						lst.setVisibility(View.VISIBLE);
						imgBoder.setVisibility(View.VISIBLE);
						RlativDetaille.setVisibility(View.GONE);
					}
				});
			} catch (JSONException e) {
			  e.printStackTrace();
			}
             
			
		}
		
		@Override
		protected void onResume() {
			// The views are looked up again because vidage cleared these fields in onPause or
			// onStop. The content view is unchanged, so these are the same view objects, and the
			// button listeners set in onCreate are still attached.
			super.onResume();
			
			
			btnbar1= (Button) findViewById(R.id.buton1);
			btnbar2= (Button) findViewById(R.id.buton2);
			btnbar3= (Button) findViewById(R.id.buton3);
			btnbar4= (Button) findViewById(R.id.buton4);
			btnbar5= (Button) findViewById(R.id.buton5);
			label1= (TextView) findViewById(R.id.label1);
			label2= (TextView) findViewById(R.id.label2);
			label3= (TextView) findViewById(R.id.label3);
			label4= (TextView) findViewById(R.id.label4);
			label5= (TextView) findViewById(R.id.label5);
			
			icon1= (ImageView) findViewById(R.id.icon1);
			icon2= (ImageView) findViewById(R.id.icon2);
			icon3= (ImageView) findViewById(R.id.icon3);
			icon4= (ImageView) findViewById(R.id.icon4);
			icon5= (ImageView) findViewById(R.id.icon5);
			RelativeTabbar= (RelativeLayout) findViewById(R.id.tabar);
			ReItem1= (RelativeLayout) findViewById(R.id.item1);
			ReItem2= (RelativeLayout) findViewById(R.id.item2);
			ReItem3= (RelativeLayout) findViewById(R.id.item3);
			ReItem4= (RelativeLayout) findViewById(R.id.item4);
			ReItem5= (RelativeLayout) findViewById(R.id.item5);
			
			imgHead=(ImageView) findViewById(R.id.imgHead);
			txtHead=(TextView) findViewById(R.id.textHead);
			Rhead= (RelativeLayout) findViewById(R.id.RelativetHead);
			RelativeAgenda=(RelativeLayout) findViewById(R.id.RaltiveAgenda);
			
			lst = (ListView) findViewById(R.id.listBody);
		    txtEmpy = (TextView) findViewById(R.id.textEmpty);
		    
		    RlativDetaille =(RelativeLayout) findViewById(R.id.RelativDetaillAgenda);
		    tdate = (TextView) findViewById(R.id.tdate);
		    ttitre = (TextView) findViewById(R.id.ttitre);
		    ttexte = (TextView) findViewById(R.id.ttexte);
		    imgBoder=(ImageView) findViewById(R.id.imgBorder);
		    bback=(ImageView) findViewById(R.id.bback);
		    
		    // Registers the item listener again on the same ListView.
		    lst.setOnItemClickListener(this);
		    
		    
		    try {
		    	JSONObject menu = jsonStyles.getJSONObject("menu");
			    JSONObject itemSelecte =menu.getJSONObject("selected");
				// Despite the variable name, this reads the "selected" entry for item3.
				JSONObject item1selected = itemSelecte.getJSONObject("item3");
				String bgNoSelected=menu.getString("background-color");
			
				// Only backgrounds are reset here, each a colour or a gradient. Label text colours
				// changed by a click handler are left as they were.
				ButtonBackground(btnbar5, bgNoSelected);
				ButtonBackground(btnbar2, bgNoSelected);
				ButtonBackground(btnbar1, bgNoSelected);
				ButtonBackground(btnbar4, bgNoSelected);
				
				String bgSelected1=item1selected.getString("background-color");
				// Button 3 takes its background from the "selected" item3 entry.
				ButtonBackground(btnbar3, bgSelected1);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    
		    
		}
		
		
		/**
		 * Nulls the view references and the adapter. These fields must not be read until onResume
		 * assigns them again, or a NullPointerException follows. It is called from both onPause
		 * and onStop, and the second run only repeats the same assignments.
		 */
		public void vidage(){
			 btnbar1=null;
			 label1=null;
			 icon1=null;
			 btnbar2=null;
			 label2=null;
			 icon2=null;
			 btnbar3=null;
			 label3=null;
			 icon3=null;
			 btnbar4=null;
			 label4=null;
			 icon4=null;
			 btnbar5=null;
			 label5=null;
			 icon5=null;
			 
			 imgHead=null;
			 txtHead=null;
			
			Rhead=null;
			
			imgBoder=null;
			lst=null;
				    
			RlativDetaille =null;
			tdate=null;
			ttitre=null;
			ttexte=null;
			
			// listItems is kept: the list still shows its items after onResume
			adapter=null;
			
			RelativeAgenda=null;
			RelativeTabbar=null;
			RelativeTabbar=null;
			ReItem1=null;
			ReItem2=null;
			ReItem3=null;
			ReItem4=null;
			ReItem5=null;
			
			RlativDetaille=null;
			tdate=null;
			ttitre=null;
			ttexte=null;
			
			bback=null;
		}
		
		/**
		 * Opens the named file in the app's private files directory with openFileInput and decodes
		 * it. Any exception, such as a missing file, returns null, and BitmapFactory.decodeStream
		 * also returns null for data it cannot decode.
		 */
		public Bitmap getImageBitmap(String name) {

			Bitmap bitmap ;
			
			try {
				FileInputStream fis = openFileInput(name);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				return bitmap;
			} catch (Exception e) {
			}
			
			return null;
		}
		
		
		
		@Override
		protected void onDestroy() {
			// Only delegates to the base class.
			super.onDestroy();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			
			// finalize is declared to throw Throwable, so it is caught and printed here.
			try {
				finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			// Clears the view fields after super.onPause. They stay null until onResume looks them
			// up again.
			vidage();
			
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			// Clears the fields again. Returning from the stopped state passes through onResume,
			// which reassigns them.
			vidage();
		}
			
}//..........fin de la classe
