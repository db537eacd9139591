/*
 * Tests the news screen, opened by setting demarrage.page to 2 in the content. The screen has a
 * pager with one page per news item, previous and next buttons, an empty label and the bottom
 * menu. page() finds a built page by the date it shows, because the pager holds only some pages as
 * children, and their child order need not follow the item order.
 */
package com.prisatro.actualite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.prisatro.AppTestCase;
import com.prisatro.notification.Notification;

import org.json.JSONArray;
import org.junit.Test;

public class ActualiteTest extends AppTestCase {

    private ViewPager pager() {
        return (ViewPager) host.find("obedevpanelpager");
    }

    /**
     * Items 0, 1 and 2 map to the dates of the three news items in the base data; the search
     * covers only the pager's current children, so an item whose page is not built fails the test.
     */
    private View page(int item) {
        for (int i = 0; i < pager().getChildCount(); ++i) {
            View page = pager().getChildAt(i);
            if (((android.widget.TextView) page.findViewById(com.prisatro.R.id.tdate)).getText().toString()
                    .equals(new String[] {"10/12/2026", "02/12/2026", "20/11/2026"}[item])) { return page; }
        }
        throw new AssertionError("page " + item + " is not made");
    }

    @Test
    public void opensWithOnePagePerNewsItem() throws Exception {
        start(content -> content.getJSONObject("demarrage").put("page", 2), null);

        assertTrue(host.current instanceof Actualite);
        assertEquals(3, pager().getAdapter().getCount());
        assertTrue(shown("btnPrev") && shown("btnNext"));
        assertEquals("Loi de finances", ((android.widget.TextView) page(0).findViewById(com.prisatro.R.id.ttitre)).getText().toString());
        // The URL shown is the server base joined with the item's relative path, here loi.html.
        assertEquals(host.server.base() + "loi.html", ((android.widget.TextView) page(0).findViewById(com.prisatro.R.id.turl)).getText().toString());
    }

    @Test
    public void theUrlShowsByItsOwnValue() throws Exception {
        start(content -> content.getJSONObject("demarrage").put("page", 2), null);
        // Moving to item 1 makes sure its page and item 2's are built before they are read.
        host.tap("btnNext");

        // Item 1 shows its URL in place of its text, while item 2's URL field is hidden.
        assertEquals(View.VISIBLE, page(1).findViewById(com.prisatro.R.id.turl).getVisibility());
        assertEquals(View.GONE, page(1).findViewById(com.prisatro.R.id.ttexte).getVisibility());
        assertEquals(View.GONE, page(2).findViewById(com.prisatro.R.id.turl).getVisibility());
    }

    @Test
    public void nextAndPrevMoveOneItemAndStopAtTheEnds() throws Exception {
        start(content -> content.getJSONObject("demarrage").put("page", 2), null);

        // Prev on the first item and Next on the last leave the index unchanged, so two Next taps
        // from item 1 stop at 2.
        host.tap("btnPrev");
        assertEquals(0, pager().getCurrentItem());
        host.tap("btnNext");
        assertEquals(1, pager().getCurrentItem());
        host.tap("btnNext");
        host.tap("btnNext");
        assertEquals(2, pager().getCurrentItem());
        host.tap("btnPrev");
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void noItemsShowTheEmptyLabelAndNoPager() throws Exception {
        // An empty actualites array hides the pager and its buttons and shows the empty label in
        // their place.
        start(content -> content.put("actualites", new JSONArray()).getJSONObject("demarrage").put("page", 2), null);

        assertEquals("Aucune actualité", text("tempty"));
        assertFalse(shown("obedevpanelpager"));
        assertFalse(shown("btnNext"));
    }

    @Test
    public void withoutItsPageStylesTheScreenOpensAndItsMenuStillWorks() throws Exception {
        start(content -> content.getJSONObject("demarrage").put("page", 2), styles -> styles.remove("page2"));

        assertTrue(host.current instanceof Actualite);
        host.tap("buton1");
        assertTrue(host.current instanceof Notification);
    }

    @Test
    public void menuMarksThisScreenAndOpensTheOthers() throws Exception {
        start(content -> content.getJSONObject("demarrage").put("page", 2),
                styles -> styles.getJSONObject("menu").getJSONObject("selected").getJSONObject("item2").put("background-color", "rgb(1,2,3)"));

        assertEquals(rgb("rgb(1,2,3)"), background("buton2"));
        host.tap("buton1");
        assertTrue(host.current instanceof Notification);
    }
}
