/*
 * Tests the services screen, opened with demarrage.page set to 4. Its two tabs are backed by list1
 * and list2 under services. Rows and the detail sheet hide empty fields, each tab has its own
 * empty message, and the menu is checked too. startServices sets the page before the test's own
 * content patch, which may rewrite either list.
 */
package com.prisatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.prisatro.AppTestCase;
import com.prisatro.R;
import com.prisatro.localisation.Localisation;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ServicesTest extends AppTestCase {

    private static final int SELECTED = rgb("rgb(0,84,160)"), PLAIN = rgb("rgb(220,226,235)");

    private void startServices(Patch content, Patch styles) throws Exception {
        start(data -> {
            data.getJSONObject("demarrage").put("page", 4);
            if (content != null) { content.apply(data); }
        }, styles);
    }

    /**
     * Reads a row as a ListView child, which matches the item index only while the list is
     * scrolled to the top.
     */
    private View row(int n) {
        return ((ListView) host.find("listBody")).getChildAt(n);
    }

    @Test
    public void opensOnTheStartTabListHidingEmptyFields() throws Exception {
        startServices(null, null);

        assertTrue(host.current instanceof Services);
        assertEquals(SELECTED, background("btbtab1"));
        // Row 0 shows name, manager, email and phone in that order; row 1 has only a name and
        // phone, so its manager field is gone rather than blank.
        assertEquals(Arrays.asList("Expertise comptable", "Claire Martin", "compta@cabinet.example", "01 23 45 67 89"), host.texts(row(0)));
        assertEquals(Arrays.asList("Social", "01 23 45 67 00"), host.texts(row(1)));
        assertEquals(View.GONE, row(1).findViewById(R.id.tmanager).getVisibility());
    }

    @Test
    public void rowOpensTheSheetWithItsNonEmptyFields() throws Exception {
        startServices(null, null);

        host.tap("listBody:1");

        assertTrue(shown("RelativDetaillService"));
        assertEquals("Social", text("tname"));
        // The detail prefixes the phone with a label, unlike the row.
        assertEquals("Tél. : 01 23 45 67 00", text("ttel"));
        // Each empty field is hidden, and the id passed as the failure message names any field
        // that is shown.
        for (String empty : new String[] {"tmanager", "tfaxe", "temail", "tweb", "tweb2", "tcomm"}) { assertFalse(empty, shown(empty)); }
    }

    @Test
    public void startTabTwoReadsListTwoAndShowsEmptyTwo() throws Exception {
        startServices(content -> content.getJSONObject("demarrage").put("onglet", 2), null);

        assertEquals(SELECTED, background("btbtab2"));
        assertTrue(shown("textEmpty"));
        assertEquals("Aucun partenaire", text("textEmpty"));
    }

    @Test
    public void tabsSwapColoursAndReloadTheirList() throws Exception {
        // A list2 entry with every field empty except the name, so tab 2 shows just "Banque".
        startServices(content -> content.getJSONObject("services").put("list2", new JSONArray().put(new JSONObject()
                .put("nom", "Banque").put("responsable", "").put("adresse", "").put("tel", "").put("fax", "").put("email", "")
                .put("web", "").put("web2", "").put("commentaires", ""))), null);

        host.tap("btbtab2");

        assertEquals(SELECTED, background("btbtab2"));
        assertEquals(PLAIN, background("btbtab1"));
        assertEquals(Arrays.asList("Banque"), host.texts(host.find("listBody")));

        host.tap("btbtab1");

        assertEquals(SELECTED, background("btbtab1"));
        assertEquals("Expertise comptable", host.texts(row(0)).get(0));
    }

    @Test
    public void theEmptyTextGoesWhenTheOtherTabHasRows() throws Exception {
        // The empty message shown on tab 2 must be hidden again once tab 1, which has rows, is
        // reloaded.
        startServices(content -> content.getJSONObject("services").put("list2", new JSONArray()), null);
        host.tap("btbtab2");
        host.tap("btbtab1");
        assertFalse(shown("textEmpty"));

        // Swaps the lists: list2 takes list1's rows and list1 becomes empty, so the start tab
        // shows the message and tab 2 hides it.
        startServices(content -> content.getJSONObject("services").put("list2", content.getJSONObject("services").get("list1"))
                .put("list1", new JSONArray()), null);
        assertTrue(shown("textEmpty"));
        host.tap("btbtab2");
        assertFalse(shown("textEmpty"));
    }

    @Test
    public void menuMarksThisScreenAndOpensTheOthers() throws Exception {
        startServices(null, styles -> styles.getJSONObject("menu").getJSONObject("selected").getJSONObject("item4").put("background-color", "rgb(1,2,3)"));

        assertEquals(rgb("rgb(1,2,3)"), background("buton4"));
        host.tap("buton5");
        assertTrue(host.current instanceof Localisation);
    }
}
