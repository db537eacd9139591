/*
 * Binds a list of notification entries to recycled list rows, each showing a date and a title
 * rendered from HTML. getView inflates a row once, caches its two text views and container in a
 * ViewHolder stored as the row's tag, and then, on every call, sets the text and applies color,
 * size, font and row height. Those style values are read from the shared style JSON under page1,
 * list1, item. Colors go through Utils.RetourneRgB and sizes through Utils.RetournerFloat, so the
 * style strings must be in the formats those two parse.
 */
package com.prisatro.notification;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.model.NotificationClasse;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;
import com.prisatro.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomAdapterNotification extends BaseAdapter {
	 
    Context context,cnxt;
    /**
     * The constructor replaces this empty list with the caller's list, so getCount and getView
     * read the caller's list directly.
     */
    ArrayList<NotificationClasse> items =new ArrayList<NotificationClasse>();
    LayoutInflater inflater;
    Utils ut;
  
     
    public CustomAdapterNotification(Context context, ArrayList<NotificationClasse> artList) 
    {
        inflater = LayoutInflater.from(context);
        this.context = context;      
        this.items=artList;
        ut=new Utils();
    }
 
    @Override
    public int getCount() {
        return items.size();
    }
 
    @Override
    public NotificationClasse getItem(int i)
    {
        return items.get(i);
    }
 
    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }
    
    /**
     * Caches a row's view lookups so findViewById runs only when a row is first inflated, not on
     * each rebind.
     */
    class ViewHolder
    {
        TextView txtDate,txtTitre;       
		public LinearLayout layout1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.recepiecell_notification, parent,false);
            holder = new ViewHolder();
           
            holder.txtDate=(TextView) convertView.findViewById(R.id.txtDate);              
            holder.txtTitre=(TextView) convertView.findViewById(R.id.txtTitre);   
            holder.layout1=(LinearLayout) convertView.findViewById(R.id.RecepNotif);         
                      
            convertView.setTag(holder);
        }
        else 
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // A missing style key or a malformed value throws here and is only printed. The text is
        // set first, so only the style is left from the row's previous use.
        try{       	
        	NotificationClasse item = items.get(position);
        	holder.txtDate.setText(Html.fromHtml(item.getDate()));
        	holder.txtTitre.setText(Html.fromHtml(item.getTitre()));
        	JSONObject page1=ApExpertActivity.getJsonStyles().getJSONObject("page1");
        	JSONObject list1=page1.getJSONObject("list1");
        	JSONObject item1=list1.getJSONObject("item");
        	JSONObject date=item1.getJSONObject("date");
        	JSONObject title=item1.getJSONObject("title");
        	String lineHeight=(item1.getString("line-height"));
         	String color=(date.getString("color"));
        	String fontFamilydate=(date.getString("font-family"));
        	String fontSize=(date.getString("font-size"));
        	String colortitle=(title.getString("color"));
        	String fontFamilytitle=(title.getString("font-family"));
        	String fontSizetitle=(title.getString("font-size"));
        	
        	// RetourneRgB drops the first four characters and the last one, then splits on commas:
        	// "rgb(10,20,30)" gives Color.rgb(10,20,30).
        	holder.txtDate.setTextColor(ut.RetourneRgB(color));
        	// RetournerFloat strips spaces and "px", so "14 px" becomes 14.0, applied as scaled
        	// pixels.
        	holder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,ut.RetournerFloat(fontSize));
        	holder.txtTitre.setTextColor(ut.RetourneRgB(colortitle));
        	holder.txtTitre.setTextSize(TypedValue.COMPLEX_UNIT_SP,ut.RetournerFloat(fontSizetitle));
        	// The date always gets the bold style because weightType("bold") returns
        	// Typeface.BOLD, while the title keeps the font's default style.
        	holder.txtDate.setTypeface(Typefaces.get(context, fontFamilydate), ut.weightType("bold"));
        	holder.txtTitre.setTypeface(Typefaces.get(context, fontFamilytitle));

				Log.e("Notification", item.getDate()+" - "+item.getTitre());
				ViewGroup.LayoutParams params = holder.layout1.getLayoutParams();
				// convertDipToPixels only truncates to int, so a line-height of "40.7px" gives a
				// row height of 40 pixels, written into the container's current layout params.
				params.height = ut.convertDipToPixels((int)ut.RetournerFloat(lineHeight),context);
							
        	}catch(Exception e)
				{
	        		e.printStackTrace();
				}
			
        return convertView;
	
    }
}
