/*
 * Builds one page per news item for a ViewPager. Each page is inflated from the viewpageractualite
 * layout, filled with the item's date, title, text and URL as HTML, and styled from the
 * page2.list.item section of the JSON styles returned by ApExpertActivity. The pager calls
 * instantiateItem to create and attach a page and uses the returned view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it. Empty fields are
 * hidden with GONE, and the visible ones are stacked with BELOW rules in the order date, title,
 * text, URL.
 */
package com.prisatro.actualite;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.model.ClasseActualite;
import com.prisatro.util.ApExpertActivity;
import com.prisatro.util.Typefaces;
import com.prisatro.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ViewPagerAdapter extends PagerAdapter {

    private Utils ut;
    int largeurx;

    String heighttab1;
    String heightMenu1;
    String heightHead1;

    @Override
    public int getCount() {
        // The page count follows the list passed to the constructor, so after that list changes
        // the pager must be told through notifyDataSetChanged before it reads the count again.
        return items.size();
    }

    private ArrayList<ClasseActualite> items;
    private Context context;

    /**
     * Stores the caller's list itself, not a copy. The context is kept for inflation, unit
     * conversion and font lookup.
     */
    public ViewPagerAdapter(Context context, ArrayList<ClasseActualite> items) {
        this.items = items;
        this.context = context;

        ut = new Utils();
    }


    @Override
    public Object instantiateItem(View container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root means the layout root's layout_ attributes are not applied
        // here. The view is attached to the pager only later, inside the try block.
        View collection = inflater.inflate(R.layout.viewpageractualite, null);

        TextView ttitre = (TextView) collection.findViewById(R.id.ttitre);
        TextView tdate = (TextView) collection.findViewById(R.id.tdate);
        TextView ttexte = (TextView) collection.findViewById(R.id.ttexte);
        TextView turl = (TextView) collection.findViewById(R.id.turl);

        // The horizontal margin from Actualite is converted from dp to pixels by dpToPx and used
        // as the left and right margin of every visible field.
        int hmargin = ut.dpToPx(Actualite.getHorizontalMargin(), this.context);
        ut.dpToPx(Actualite.getVerticalMargin(), this.context);

        final ClasseActualite act = items.get(position);


        try {
            // Styles are looked up through page2, then list, then item. A missing key throws
            // JSONException and jumps to the catch, which skips the remaining styling steps.
            JSONObject jsonStyles = ApExpertActivity.getJsonStyles();
            JSONObject page2 = jsonStyles.getJSONObject("page2");
            JSONObject list = page2.getJSONObject("list");
            JSONObject item = list.getJSONObject("item");

            // An empty date hides the date view and skips reading the date style block, so that
            // block is read only for items that have a date.
            if (act.getDateActualite().equals(""))
                tdate.setVisibility(View.GONE);
            else {
                tdate.setVisibility(View.VISIBLE);


                JSONObject date = item.getJSONObject("date");
                String colordate = date.getString("color");
                String fontfamilydate = date.getString("font-family");
                String fontsizedate = date.getString("font-size");
                String tdateMarginTop = date.getString("margin-top");

                tdate.setText(Html.fromHtml(act.getDateActualite()));
                tdate.setTextColor(ut.RetourneRgB(colordate));
                tdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsizedate));
                tdate.setTypeface(Typefaces.get(this.context, fontfamilydate));

                RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The margin-top string is parsed by RetournerFloat and truncated to int before
                // convertPixelsToDp, and the result is truncated again. For example, "12.7"
                // becomes 12 before conversion.
                lpp.setMargins(hmargin, (int) ut.convertPixelsToDp((int) ut.RetournerFloat(tdateMarginTop), this.context), hmargin, 0);
                lpp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tdate.setGravity(Gravity.CENTER_HORIZONTAL);
                tdate.setLayoutParams(lpp);
            }

            // Here the empty check only sets visibility. The title style block is still read and
            // applied for every item, so page2.list.item.title is needed even when a title is
            // empty.
            if (act.getTitreActualite().equals(""))
                ttitre.setVisibility(View.GONE);
            else {
                ttitre.setVisibility(View.VISIBLE);
            }

            JSONObject title = item.getJSONObject("title");
            String colordtitle = title.getString("color");
            String fontfamilytitle = title.getString("font-family");
            String fontsizetitle = title.getString("font-size");
            String marginTopT = title.getString("margin-top");


            ttitre.setText(Html.fromHtml(act.getTitreActualite()));
            ttitre.setTextColor(ut.RetourneRgB(colordtitle));
            ttitre.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsizetitle));
            ttitre.setTypeface(Typefaces.get(this.context, fontfamilytitle));
            RelativeLayout.LayoutParams layoutParamsT = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsT.setMargins(hmargin, (int) ut.convertPixelsToDp((int) ut.RetournerFloat(marginTopT), this.context), hmargin, 0);

            layoutParamsT.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ttitre.setGravity(Gravity.CENTER_HORIZONTAL);
            // Anchoring the title below the date, and each later field below the one before it,
            // builds the vertical stack of the page.
            layoutParamsT.addRule(RelativeLayout.BELOW, R.id.tdate);
            ttitre.setLayoutParams(layoutParamsT);


            if (act.getTexteActualite().equals(""))
                ttexte.setVisibility(View.GONE);
            else {
                // When both the date and the title are empty, the text is centered horizontally.
                // Otherwise it keeps the layout's default gravity and gets no CENTER_HORIZONTAL
                // rule. Both branches read the same text style and place the text below the title.
                if (act.getDateActualite().equals("") && act.getTitreActualite().equals("")) {
                    ttexte.setVisibility(View.VISIBLE);

                    JSONObject text = item.getJSONObject("text");
                    String colortexte = text.getString("color");
                    String fontfamilytexte = text.getString("font-family");
                    String fontsizetexte = text.getString("font-size");
                    String margineTopTxt = text.getString("margin-top");

                    // Only the body text goes through ut.remplace before Html.fromHtml. The date,
                    // title and URL are passed to Html.fromHtml as they are.
                    ttexte.setText(Html.fromHtml(ut.remplace(act.getTexteActualite())));
                    ttexte.setTextColor(ut.RetourneRgB(colortexte));
                    ttexte.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsizetexte));
                    RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ttexte.setTypeface(Typefaces.get(this.context, fontfamilytexte));
                    layoutPartxt.setMargins(hmargin, (int) ut.convertPixelsToDp((int) ut.RetournerFloat(margineTopTxt), this.context), hmargin, 0);

                    layoutPartxt.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ttexte.setGravity(Gravity.CENTER_HORIZONTAL);
                    layoutPartxt.addRule(RelativeLayout.BELOW, R.id.ttitre);
                    ttexte.setLayoutParams(layoutPartxt);
                } else {
                    ttexte.setVisibility(View.VISIBLE);

                    JSONObject text = item.getJSONObject("text");
                    String colortexte = text.getString("color");
                    String fontfamilytexte = text.getString("font-family");
                    String fontsizetexte = text.getString("font-size");
                    String margineTopTxt = text.getString("margin-top");


                    ttexte.setText(Html.fromHtml(ut.remplace(act.getTexteActualite())));
                    ttexte.setTextColor(ut.RetourneRgB(colortexte));
                    ttexte.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsizetexte));
                    RelativeLayout.LayoutParams layoutPartxt = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ttexte.setTypeface(Typefaces.get(this.context, fontfamilytexte));
                    layoutPartxt.setMargins(hmargin, (int) ut.convertPixelsToDp((int) ut.RetournerFloat(margineTopTxt), this.context), hmargin, 0);

                    layoutPartxt.addRule(RelativeLayout.BELOW, R.id.ttitre);
                    ttexte.setLayoutParams(layoutPartxt);
                }
            }

            // An empty URL hides its view and skips the url style block, in the same way as the
            // date.
            if (act.getUrl().equals(""))
                turl.setVisibility(View.GONE);
            else {
                turl.setVisibility(View.VISIBLE);


                JSONObject url = item.getJSONObject("url");
                String colorurl = url.getString("color");
                String fontfamilyurl = url.getString("font-family");
                String fontsizeurl = url.getString("font-size");
                String margineTopUrl = url.getString("margin-top");

                turl.setText(Html.fromHtml(act.getUrl()));
                // Only the link color is set. It colors link spans produced from the HTML, while
                // plain text in this view keeps the layout's text color.
                turl.setLinkTextColor(ut.RetourneRgB(colorurl));
                turl.setTextSize(TypedValue.COMPLEX_UNIT_SP, ut.RetournerFloat(fontsizeurl));
                RelativeLayout.LayoutParams layoutPartxt4 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                turl.setTypeface(Typefaces.get(this.context, fontfamilyurl));
                layoutPartxt4.setMargins(hmargin, (int) ut.convertPixelsToDp((int) ut.RetournerFloat(margineTopUrl), this.context), hmargin, 0);

                layoutPartxt4.addRule(RelativeLayout.BELOW, R.id.ttexte);
                turl.setLayoutParams(layoutPartxt4);

            }

            ((ViewPager) container).addView(collection);
        } catch (JSONException e) {
            // When this catch runs, the addView call in the try block has not run, and the
            // inflated view is returned without being attached to the container.
            e.printStackTrace();
        }


        // The inflated view serves as the page key that the pager later passes to isViewFromObject
        // and destroyItem.
        return collection;
    }

    /**
     * Removes the view that instantiateItem returned as this page's key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity comparison is enough here because the key is the page view itself.
        return view == ((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter adds nothing to the pager's saved state.
        return null;
    }
}
