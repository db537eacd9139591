/*
 * Binds a list of Service entries to recycled rows that show a name, manager, phone and email,
 * each rendered from HTML. getView inflates a row once and caches its four text views in a
 * ViewHolder kept as the row's tag. Each field is handled the same way: an empty string hides its
 * view with GONE; otherwise the view is made visible, filled and styled from the key of the same
 * role under page4, list1, item in the shared style JSON. Any exception is printed, and the row is
 * returned as it stands.
 */
package com.prisatro.services;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.model.Service;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;
import com.prisatro.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomAdapterService extends BaseAdapter {
	 
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so getCount and getView
     * read the caller's list directly.
     */
    ArrayList<Service> items =new ArrayList<Service>();
    LayoutInflater inflater;
    Utils ut;
    
    public CustomAdapterService(Context context, ArrayList<Service> itemList) 
    {
        inflater = LayoutInflater.from(context);
        this.context = context;      
        this.items=itemList;
        ut=new Utils();
    }
  
    @Override
    public int getCount() {
        return items.size();
    }
 
    @Override
    public Service getItem(int i) 
    {
        return items.get(i);
    }
 
    @Override
    public long getItemId(int i)
    {
        // The position is used as the id, so ids do not follow items when the list changes.
        return i;
    }
    
    /**
     * Caches the four text views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder
    {
        TextView  tname,tmanager,temail,ttel;
       
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.recepiecell_service, parent,false);
            holder = new ViewHolder(); 
            holder.tname=(TextView) convertView.findViewById(R.id.tname);
            holder.tmanager=(TextView) convertView.findViewById(R.id.tmanager);
            holder.temail=(TextView) convertView.findViewById(R.id.temail);
            holder.ttel=(TextView) convertView.findViewById(R.id.ttel);
            
                                       
            convertView.setTag(holder);
        }
        else 
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        try{    
        			Service item = items.get(position);
        			
		        	// Styles come from "page4" even though the variable is named page1. These
		        	// three lookups run for every row, so a missing key here skips all binding and
		        	// the fields keep the recycled row's values.
		        	JSONObject page1=ApExpertActivity.getJsonStyles().getJSONObject("page4");
		        	JSONObject list1=page1.getJSONObject("list1");
		        	JSONObject item1=list1.getJSONObject("item");
		        	
		        	// Visibility is set in both branches because a recycled row may carry the
		        	// opposite state from its previous item. Style keys are read only for shown
		        	// fields, so a missing "name" style matters only when the name is non-empty.
		        	if(item.getNomService().equals(""))holder.tname.setVisibility(View.GONE);
		        	else{
		        		holder.tname.setVisibility(View.VISIBLE);
		        		holder.tname.setText(Html.fromHtml(item.getNomService()));
				        JSONObject name=item1.getJSONObject("name");
			        	String colorname=(name.getString("color"));
			        	String fontFamilyname=(name.getString("font-family"));
			        	String fontSizename=(name.getString("font-size"));
				        holder.tname.setTextColor(ut.RetourneRgB(colorname));
				        holder.tname.setTextSize(TypedValue.COMPLEX_UNIT_SP,ut.RetournerFloat(fontSizename));
				        holder.tname.setTypeface(Typefaces.get(context, fontFamilyname));
				       
		        	}
		        	
		        	// A getter returning null makes equals throw; the catch then skips this field
		        	// and every later one, which keep the recycled row's values.
		        	if(item.getResponsableService().equals(""))holder.tmanager.setVisibility(View.GONE);
		        	else{
		        		holder.tmanager.setVisibility(View.VISIBLE);
		        		holder.tmanager.setText(Html.fromHtml(item.getResponsableService()));
		        		JSONObject manager=item1.getJSONObject("manager");
			        	String colormanager=(manager.getString("color"));
			        	String fontFamilymanager=(manager.getString("font-family"));
			        	String fontSizemanager=(manager.getString("font-size"));
				        holder.tmanager.setTextColor(ut.RetourneRgB(colormanager));
				        holder.tmanager.setTextSize(TypedValue.COMPLEX_UNIT_SP,ut.RetournerFloat(fontSizemanager));
				        holder.tmanager.setTypeface(Typefaces.get(context, fontFamilymanager));
		        	
		        		}
		           
		        	// Phone is bound before email, so an exception while styling the phone leaves
		        	// only the email field with its previous content.
		        	if(item.getTelService().equals(""))holder.ttel.setVisibility(View.GONE);
		        	else{
		        		holder.ttel.setVisibility(View.VISIBLE);
		        		holder.ttel.setText(Html.fromHtml(item.getTelService()));
		        		
		        		JSONObject phone=item1.getJSONObject("phone");
		        		String colorphone=(phone.getString("color"));
			        	String fontFamilyphone=(phone.getString("font-family"));
			        	String fontSizephone=(phone.getString("font-size"));
				        holder.ttel.setTextColor(ut.RetourneRgB(colorphone));
				        holder.ttel.setTextSize(TypedValue.COMPLEX_UNIT_SP,ut.RetournerFloat(fontSizephone));
				        holder.ttel.setTypeface(Typefaces.get(context, fontFamilyphone));
		        	}
		        	
		        	if(item.getEmailService().equals(""))holder.temail.setVisibility(View.GONE);
		        	else{
		        		holder.temail.setVisibility(View.VISIBLE);
		        		holder.temail.setText(Html.fromHtml(item.getEmailService()));
		        		
		        		JSONObject email=item1.getJSONObject("email");
		        		String coloremail=(email.getString("color"));
			        	String fontFamilyemail=(email.getString("font-family"));
			        	String fontSizeemail=(email.getString("font-size"));
			        	holder.temail.setTextColor(ut.RetourneRgB(coloremail));
			        	holder.temail.setTextSize(TypedValue.COMPLEX_UNIT_SP,ut.RetournerFloat(fontSizeemail));
			        	holder.temail.setTypeface(Typefaces.get(context, fontFamilyemail));
		        	}
        }catch(Exception e)
			{
        		e.printStackTrace();
			}
			
        // The same view is returned whether or not binding finished, so the list always receives a
        // row for this position.
        return convertView;
	
    }
    
}
