/*
 * Tests the agenda screen, opened with demarrage.page set to 3. It covers the list of
 * date-and-title rows, the detail sheet that replaces the list, the back icon, the empty label and
 * the menu. startAgenda sets the page before applying the test's own content patch, so a patch may
 * still change the agenda array.
 */
package com.prisatro.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.prisatro.AppTestCase;
import com.prisatro.services.Services;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;

public class AgendaTest extends AppTestCase {

    private void startAgenda(Patch content, Patch styles) throws Exception {
        start(data -> {
            data.getJSONObject("demarrage").put("page", 3);
            if (content != null) { content.apply(data); }
        }, styles);
    }

    /**
     * Samples the pixel at (16,16) of the back icon's bitmap, which tells the cached icon from the
     * bundled default by colour alone.
     */
    private int backColour() {
        ImageView back = (ImageView) host.find("bback");
        return ((BitmapDrawable) back.getDrawable()).getBitmap().getPixel(16, 16);
    }

    @Test
    public void opensOnTheList() throws Exception {
        startAgenda(null, null);

        assertTrue(host.current instanceof Agenda);
        // Rows come in order, each giving its date and then its title.
        assertEquals(Arrays.asList("20/01/2027", "Réunion d'information", "03/02/2027", "Atelier paie"), host.texts(host.find("listBody")));
        assertFalse(shown("RelativDetaillAgenda"));
    }

    @Test
    public void rowsShowTheirTextWhenAStyleKeyIsMissing() throws Exception {
        startAgenda(null, styles -> styles.getJSONObject("page3").getJSONObject("list").getJSONObject("item").remove("line-height"));

        assertEquals(Arrays.asList("20/01/2027", "Réunion d'information", "03/02/2027", "Atelier paie"), host.texts(host.find("listBody")));
    }

    @Test
    public void rowShowsItsDetailWithTheCachedBackIconAndBackReturns() throws Exception {
        startAgenda(null, null);

        host.tap("listBody:0");

        assertTrue(shown("RelativDetaillAgenda"));
        assertFalse(shown("listBody"));
        assertEquals("Réunion d'information", text("ttitre"));
        assertEquals("Salle du conseil, 18 h.\nInscription conseillée.", text("ttexte"));
        // The sampled colour differs from the bundled icon's in the next test, which shows the
        // cached image was used.
        assertEquals(Color.rgb(240, 120, 0), backColour());

        host.tap("bback");

        assertTrue(shown("listBody"));
        assertFalse(shown("RelativDetaillAgenda"));
    }

    @Test
    public void entryWithoutTextHidesItAndDefaultBackIsTheBundledOne() throws Exception {
        // Setting the back icon src to "default" makes the sheet use the icon bundled with the app
        // instead of a cached image.
        startAgenda(null, styles -> styles.getJSONObject("page3").getJSONObject("sheet").getJSONObject("back")
                .getJSONObject("icon").put("src", "default"));

        host.tap("listBody:1");

        assertEquals("Atelier paie", text("ttitre"));
        // The text field of entry 1 is hidden, not shown empty.
        assertFalse(shown("ttexte"));
        assertEquals(Color.rgb(90, 90, 90), backColour());
    }

    @Test
    public void emptyAgendaShowsTheEmptyLabel() throws Exception {
        startAgenda(content -> content.put("agenda", new JSONArray()), null);

        assertTrue(shown("textEmpty"));
        assertEquals("Aucun événement", text("textEmpty"));
    }

    @Test
    public void menuMarksThisScreenAndOpensTheOthers() throws Exception {
        startAgenda(null, styles -> styles.getJSONObject("menu").getJSONObject("selected").getJSONObject("item3").put("background-color", "rgb(1,2,3)"));

        assertEquals(rgb("rgb(1,2,3)"), background("buton3"));
        host.tap("buton4");
        assertTrue(host.current instanceof Services);
    }
}
