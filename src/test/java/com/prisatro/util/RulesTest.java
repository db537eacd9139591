/*
 * Checks Utils' parsing helpers and the values ApExpertActivity.initJSON derives from its static
 * JSON. The initJSON tests first set the static jsonData, jsonStyles and jsonMenu fields. They
 * then build an activity through page(), which sets its page number before calling initJSON, and
 * read back both static results and per-instance results. reset clears those statics after every
 * test so that none of them carries into the next one.
 */
package com.prisatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: Utils' parsing and ApExpertActivity.initJSON's defaults. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Utils utils = new Utils();

    @Test
    public void colourParsing() {
        assertEquals(Color.rgb(10, 20, 30), utils.RetourneRgB("rgb(10,20,30)"));
        // A space after a comma makes the parse throw, so colour components must be written with
        // no blanks.
        assertThrows(NumberFormatException.class, () -> utils.RetourneRgB("rgb(10, 20,30)"));
        // The gradient string is two colours joined by '-': the first is the top colour and the
        // second, white here, is at index 1.
        GradientDrawable gradient = utils.degrdeCouleur("rgb(0,0,0)-rgb(255,255,255)");
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient.getOrientation());
        assertEquals(Color.WHITE, gradient.getColors()[1]);
        // A single colour with no '-' has no second half, which surfaces as an index error.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> utils.degrdeCouleur("rgb(0,0,0)"));
    }

    @Test
    public void sizesTextAndWeight() {
        // A trailing " px" is accepted, but any other unit such as "em" fails the number parse.
        assertEquals(14f, utils.RetournerFloat("14 px"), 0f);
        assertEquals(2.5f, utils.RetournerFloat("2.5"), 0f);
        assertThrows(NumberFormatException.class, () -> utils.RetournerFloat("14em"));
        assertEquals("a<br />b<br />c", utils.remplace("a\r\nb\nc"));
        // The weight match is case-sensitive: only lowercase "bold" gives 1, while "Bold" and null
        // give 0.
        assertEquals(1, utils.weightType("bold"));
        assertEquals(0, utils.weightType("Bold"));
        assertEquals(0, utils.weightType(null));
    }

    private ApExpertActivity page(int number) {
        ApExpertActivity activity = new ApExpertActivity();
        activity.page = number;
        activity.initJSON();
        return activity;
    }

    @Test
    public void initJsonDefaultsWithoutData() {
        ApExpertActivity.jsonData = null;
        ApExpertActivity.jsonStyles = null;
        // With no data and no styles, the start page, start tab and this page's tab all fall back
        // to 1, and the menu and header heights fall back to 50 and 90.
        ApExpertActivity activity = page(3);
        assertEquals(1, ApExpertActivity.pageDemarrage);
        assertEquals(1, ApExpertActivity.ongletDemarrage);
        assertEquals(1, activity.onglet);
        assertEquals(50, ApExpertActivity.menuHeight);
        assertEquals(90, activity.headHeight);
    }

    @Test
    public void initJsonReadsTheStartTabOnlyForTheStartPage() throws Exception {
        ApExpertActivity.jsonData = new JSONObject("{\"demarrage\":{\"page\":4,\"onglet\":2}}");
        // Heights arrive as strings, with or without "px": "70" gives menuHeight 70, and page4's
        // "40px" gives headHeight 40.
        ApExpertActivity.jsonStyles = new JSONObject("{\"menu\":{\"height\":\"70\"},\"page4\":{\"head\":{\"height\":\"40px\"}}}");
        ApExpertActivity.jsonMenu = null;
        ApExpertActivity startPage = page(4);
        assertEquals(2, startPage.onglet);
        assertEquals(70, ApExpertActivity.menuHeight);
        assertEquals(40, startPage.headHeight);
        // Page 5 is not the start page, so it keeps tab 1 even though the data names tab 2.
        assertEquals(1, page(5).onglet);
    }

    @After
    public void reset() {
        ApExpertActivity.jsonData = null;
        ApExpertActivity.jsonStyles = null;
        ApExpertActivity.jsonMenu = null;
    }
}
