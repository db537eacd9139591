/*
 * Supplies agenda rows to a list view. Each row shows an item's date and title as HTML and is
 * styled from the page3.list.item section of the JSON styles, whose line-height sets the height of
 * the row container. getView reuses a recycled row, taking its views from the ViewHolder stored in
 * the row's tag, and inflates and tags a new row only when none is passed. The styles are read
 * again on every getView call rather than cached.
 */
package com.prisatro.agenda;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.model.AgendaClasse;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;
import com.prisatro.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomAdapterAgenda extends BaseAdapter {
    LayoutInflater inflater;
    Context context;

    LinearLayout layout;

    ArrayList<AgendaClasse> items;

    Utils ut;

    /**
     * Keeps the caller's list by reference, so getCount and getItem reflect later changes to that
     * list.
     */
    public CustomAdapterAgenda(Context context, ArrayList<AgendaClasse> items) {
        inflater = LayoutInflater.from(context);

        this.context = context;
        this.items = items;
        ut = new Utils();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AgendaClasse getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Holds the views found in a row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public LinearLayout layout1;
        TextView txtDate;
        TextView txtTitre;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder holder;

        // A non-null view is assumed to be a row this method inflated and tagged, because its tag
        // is cast straight to ViewHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.recepiecell_agenda, parent, false);
            holder = new ViewHolder();
            holder.txtDate = (TextView) view.findViewById(R.id.txtDate);
            holder.txtTitre = (TextView) view.findViewById(R.id.txtTitre);
            holder.layout1 = (LinearLayout) view.findViewById(R.id.RecepAgenda);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Any failure, such as a missing key or an unparsable value, is caught. The text is set
        // first; the remaining styling steps are skipped and keep their earlier values.
        try {
            AgendaClasse itemAgenda = items.get(position);
            holder.txtDate.setText(Html.fromHtml(itemAgenda.getDate()));
            holder.txtTitre.setText(Html.fromHtml(itemAgenda.getTitre()));
            JSONObject jsonStyles = ApExpertActivity.getJsonStyles();
            JSONObject page3 = jsonStyles.getJSONObject("page3");
            JSONObject list = page3.getJSONObject("list");
            JSONObject item = list.getJSONObject("item");
            JSONObject date = item.getJSONObject("date");
            JSONObject title = item.getJSONObject("title");

            // line-height is read at the item level, not under date or title, and it controls the
            // row height rather than any text.
            String lineHeight = item.getString("line-height");

            String color = date.getString("color");
            String fontFamily = date.getString("font-family");
            String fontSize = date.getString("font-size");


            String colortitle = title.getString("color");
            String fontFamilytitle = title.getString("font-family");
            String fontSizetitle = title.getString("font-size");

            holder.txtDate.setTextColor(ut.RetourneRgB(color));
            holder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSize));

            holder.txtTitre.setTextColor(ut.RetourneRgB(colortitle));
            holder.txtTitre.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontSizetitle));

            holder.txtDate.setTypeface(Typefaces.get(this.context, fontFamily));
            holder.txtTitre.setTypeface(Typefaces.get(this.context, fontFamilytitle));

            ViewGroup.LayoutParams params = holder.layout1.getLayoutParams();
            // line-height is parsed by RetournerFloat, truncated to int and passed to
            // convertDipToPixels. For example, "48.5" becomes 48 before conversion. The height is
            // written into the container's existing LayoutParams object and is set again each time
            // a recycled row is bound.
            params.height = ut.convertDipToPixels((int) ut.RetournerFloat(lineHeight), this.context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
