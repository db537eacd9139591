/*
 * Feeds a list with one row per Adresse, followed by one trailing row that shows a QR code image,
 * a legal-notice link and an editor image link. Both kinds of row take their colors, font sizes,
 * fonts and image sizes from the "page5" part of the style JSON returned by
 * ApExpertActivity.getJsonStyles(). The two link targets come from getJsonData(). getCount,
 * getItemViewType and getView all treat position == items.size() as the trailing row, so the three
 * must stay in step. Each kind of row caches its views in a holder stored in the view tag, and
 * style errors are caught and printed instead of being thrown.
 */
package com.prisatro.localisation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.model.Adresse;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;
import com.prisatro.util.Utils;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class CustomAdapterLocalisation extends BaseAdapter{

	/**
	 * The constructor stores the caller's list as is, so later changes to it show up once the list
	 * is refreshed.
	 */
	ArrayList<Adresse> items;
	LayoutInflater inflater;
	Context context;
	/**
	 * Turns style strings into the float sizes and color ints that getView passes to the views.
	 */
	Utils ut;
	int marge = 0;
	RelativeLayout relativeQR;
	Localisation loc;

	public CustomAdapterLocalisation(Context context, ArrayList<Adresse> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		ut = new Utils();
	}

	// One extra row after the addresses holds the QR code and legal links
	@Override
	public int getCount() {
		return items.size()+1;
	}

	// The trailing row is a view type of its own, so the list never recycles one kind into the other
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 only for the trailing row and 0 otherwise, so the result stays below the 2
		// from getViewTypeCount.
		return position == items.size() ? 1 : 0;
	}

	@Override
	public Adresse getItem(int position) {
		// Valid only for position < items.size(), because the trailing row has no Adresse behind
		// it.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Caches the three text views of an address row so that a recycled row skips findViewById.
	 */
	class ViewHolder{
		TextView tadresse, tgsm, temail;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Uses the same test as getItemViewType, so a recycled convertView that reaches this
		// branch was inflated from the QR layout and its tag casts to ViewHolderQrcode.
		if (position == items.size()) 
		{
			ViewHolderQrcode holderQrcode;
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.recepiecell_qrcode,parent, false);
				holderQrcode = new ViewHolderQrcode();
				holderQrcode.imgQrcodeAndroid = (ImageView) convertView.findViewById(R.id.imgQrcodeAndroid);
				holderQrcode.tmention = (TextView) convertView.findViewById(R.id.tmention);
				holderQrcode.imgMention = (ImageView) convertView.findViewById(R.id.imgMention);
				holderQrcode.layoutAdroid = (RelativeLayout) convertView.findViewById(R.id.reltiveAndroid);
				convertView.setTag(holderQrcode);
			}
			else
			{
				holderQrcode = (ViewHolderQrcode) convertView.getTag();
			}
			try 
			{
				// org.json getJSONObject throws when a key is missing rather than returning null.
				// A missing page5, qrcode or icon therefore jumps straight to the catch and also
				// skips the legal and editor setup below.
				JSONObject page5 = ApExpertActivity.getJsonStyles().getJSONObject("page5");
				if (page5!=null) 
				{
					JSONObject qrcode = page5.getJSONObject("qrcode");
					if (qrcode != null) 
					{
						JSONObject qrcode_icon = qrcode.getJSONObject("icon");
						if (qrcode_icon != null) 
						{
							String src_qrcode = qrcode_icon.getString("src");
							// The (int) cast truncates the value, so for example a parsed 0.5
							// becomes 0, fails the > 0 test, and leaves the QR image unset.
							int largeur = (int)ut.RetournerFloat(qrcode_icon.getString("width")); 
							int heuteur = (int)ut.RetournerFloat(qrcode_icon.getString("height"));
							if( (src_qrcode.length() > 0) && (largeur > 0) && (heuteur > 0) )
							{
								// The width and height are overwritten just below, so only the
								// horizontal centering rule keeps its effect.
								RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
								lp.width = largeur;
								lp.height = heuteur;
								holderQrcode.imgQrcodeAndroid.setLayoutParams(lp);
								// The bitmap is supplied by ApExpertActivity and is not loaded
								// from disk here.
								holderQrcode.imgQrcodeAndroid.setImageBitmap(ApExpertActivity.getQrcodeBitmap());
							}
						}
					}
				}
				
				JSONObject editor = page5.getJSONObject("editor");
				JSONObject legal = page5.getJSONObject("legal");
				// The link targets are read from the data JSON, while their look comes from the
				// styles JSON.
				JSONObject urlLegal = ApExpertActivity.getJsonData().getJSONObject("mentionslegales");
				JSONObject urlEditor = ApExpertActivity.getJsonData().getJSONObject("editeur");
				
				// These are final so that the anonymous click listeners below can capture them.
				final String urlLeg = urlLegal.getString("url");
				final String urlEdi = urlEditor.getString("url");
				
				// heuteur holds the editor's "width" and largeur its "height", and lp7 applies
				// them as width and height in that order.
				String heuteur = editor.getString("width");
				String largeur = editor.getString("height");	
				RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

				String titre = legal.getString("label");
				String colour = legal.getString("color");
				String fontFamily = legal.getString("font-family");
				String fontSize = legal.getString("font-size");

				holderQrcode.tmention.setText(Html.fromHtml(titre));
				holderQrcode.tmention.setTextColor(ut.RetourneRgB(colour));
				holderQrcode.tmention.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSize));
				holderQrcode.tmention.setTypeface(Typefaces.get(context, fontFamily));
				// Places the legal text under the view with id reltiveQR, centered.
				lp6.addRule(RelativeLayout.BELOW,R.id.reltiveQR);
				lp6.addRule(RelativeLayout.CENTER_HORIZONTAL);
				holderQrcode.tmention.setLayoutParams(lp6);
				holderQrcode.tmention.setOnClickListener(new View.OnClickListener(){
					public void onClick(View arg0) {
						Intent intent= new Intent();

						// ACTION_VIEW with CATEGORY_BROWSABLE opens the URL in an activity that
						// can handle links, such as a browser.
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setData(Uri.parse(urlLeg));
						context.startActivity(intent);
					}
				});
				
				RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp7.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// If either string is empty, the editor image keeps MATCH_PARENT width and
				// WRAP_CONTENT height.
				if( !heuteur.equals("") && !largeur.equals("") )
				{
					int hauteur4 = (int)ut.RetournerFloat(heuteur);
					int largeur4 = (int)ut.RetournerFloat(largeur);						
					lp7.width = hauteur4;
					lp7.height = largeur4;
				}
				// Stacks the editor image below the legal text.
				lp7.addRule(RelativeLayout.BELOW,R.id.tmention);
				holderQrcode.imgMention.setLayoutParams(lp7);
				holderQrcode.imgMention.setImageBitmap(ApExpertActivity.getEditorBitmap());
				holderQrcode.imgMention.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent= new Intent();

						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setData(Uri.parse(urlEdi));
						context.startActivity(intent);
					}
				});
				
			} 
			catch (Exception e) 
			{
				// A failure leaves the rest of the row unstyled, and a recycled view keeps
				// whatever values its previous bind set.
				e.printStackTrace();
			}
		}
		else
		{
			ViewHolder viewHolder;
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.recepiecell_localisation,parent, false);
				viewHolder = new ViewHolder();
				viewHolder.tadresse = (TextView) convertView.findViewById(R.id.tadresse);
				viewHolder.tgsm = (TextView) convertView.findViewById(R.id.tgsm);
				viewHolder.temail = (TextView) convertView.findViewById(R.id.temail);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			try 
			{
				// Here position < items.size() always holds, because the trailing position was
				// handled in the branch above.
				Adresse item = items.get(position);
				
				// The styles are looked up again on every bind, so changes to the style JSON show
				// up the next time a row is drawn.
				JSONObject page5 = ApExpertActivity.getJsonStyles().getJSONObject("page5");
				JSONObject list = page5.getJSONObject("list");
				JSONObject jsonitem = list.getJSONObject("item");
				
				// Each of name, phone and email must have color, font-family and font-size, and
				// one missing key stops all the fields after it from being styled.
				JSONObject name = jsonitem.getJSONObject("name");
				String colourname = name.getString("color");
				String fontFamilyname = name.getString("font-family");
				String fontSizename = name.getString("font-size");
		
				// tadresse shows the address name, tgsm the phone number and temail the email,
				// each parsed as HTML.
				viewHolder.tadresse.setText(Html.fromHtml(item.getNomAdresse()));
				viewHolder.tadresse.setTextColor(ut.RetourneRgB(colourname));
				viewHolder.tadresse.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSizename));
				viewHolder.tadresse.setTypeface(Typefaces.get(context, fontFamilyname));
				
				JSONObject phone = jsonitem.getJSONObject("phone");
				String colourphone = phone.getString("color");
				String fontFamilyphone = phone.getString("font-family");
				String fontSizephone = phone.getString("font-size");
		
				viewHolder.tgsm.setText(Html.fromHtml(item.getTelAdresse()));
				viewHolder.tgsm.setTextColor(ut.RetourneRgB(colourphone));
				viewHolder.tgsm.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSizephone));
				viewHolder.tgsm.setTypeface(Typefaces.get(context, fontFamilyphone));
				
				JSONObject email = jsonitem.getJSONObject("email");
				String colouremail = email.getString("color");
				String fontFamilyemail = email.getString("font-family");
				String fontSizeemail = email.getString("font-size");
		
				viewHolder.temail.setText(Html.fromHtml(item.getEmailAdresse()));
				viewHolder.temail.setTextColor(ut.RetourneRgB(colouremail));
				viewHolder.temail.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSizeemail));
				viewHolder.temail.setTypeface(Typefaces.get(context, fontFamilyemail));
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return convertView;
	}


	/**
	 * Opens a file by name from the app's private storage and decodes it into a Bitmap.
	 */
	public Bitmap getImageBitmap(String name) 
	{
		Bitmap bitmap = null;
		try 
		{
			FileInputStream fis = context.openFileInput(name);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} 
		catch (Exception e) 
		{
			// Any failure, such as a missing file, yields null, so callers must check the result
			// before using it.
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * Holder for the trailing row, caching its QR image, legal text, editor image and the
	 * reltiveAndroid layout.
	 */
	class ViewHolderQrcode
	{
		TextView tmention;
		ImageView imgQrcodeAndroid,imgMention;
		public RelativeLayout layoutAdroid, layoutIos;
	}



}
