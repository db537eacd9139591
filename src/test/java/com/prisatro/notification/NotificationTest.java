/*
 * Tests the start screen, the notifications, on the unpatched data. The screen has two tabs whose
 * selection shows as a background colour, and a list of date-and-title rows. Tapping a row
 * replaces the list with that row's detail. Each tab has its own empty message, and the bottom
 * menu opens each of the five screens.
 */
package com.prisatro.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prisatro.AppTestCase;
import com.prisatro.actualite.Actualite;
import com.prisatro.agenda.Agenda;
import com.prisatro.localisation.Localisation;
import com.prisatro.services.Services;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class NotificationTest extends AppTestCase {

    /**
     * Selected and unselected tab colours from the base styles, converted with the app's own
     * colour parser.
     */
    private static final int SELECTED = rgb("rgb(0,84,160)"), PLAIN = rgb("rgb(220,226,235)");

    @Test
    public void opensOnTheStartTabWithItsList() throws Exception {
        start(null, null);

        assertTrue(host.current instanceof Notification);
        assertEquals("Alertes", text("textHead"));
        assertEquals(SELECTED, background("btbtab1"));
        assertEquals(PLAIN, background("btbtab2"));
        assertEquals(Arrays.asList("15/01/2027", "Déclaration de TVA", "15/05/2027", "Impôt sur les sociétés"),
                host.texts(host.find("listBody")));
        assertFalse(shown("textEmpty"));
    }

    @Test
    public void startTabTwoSelectsSocialesAndAnEmptyArrayShowsItsMessage() throws Exception {
        // demarrage.onglet chooses the start tab; tab 2 reads the Sociales list, which is empty in
        // the base data.
        start(content -> content.getJSONObject("demarrage").put("onglet", 2), null);

        assertEquals(SELECTED, background("btbtab2"));
        assertEquals(PLAIN, background("btbtab1"));
        assertTrue(shown("textEmpty"));
        assertEquals("Aucune alerte sociale", text("textEmpty"));
        assertFalse(shown("listBody"));
    }

    @Test
    public void rowOpensItsDetailInPlaceOfTheList() throws Exception {
        start(null, null);

        host.tap("listBody:0");

        assertTrue(shown("RelativDetaillNotif"));
        assertFalse(shown("listBody"));
        assertEquals("15/01/2027", text("tdate"));
        assertEquals("Déclaration de TVA", text("ttitre"));
        assertEquals("Dépôt de la déclaration mensuelle de TVA.\nPensez à joindre le paiement.", text("ttexte"));
    }

    @Test
    public void tabsSwapColoursReloadAndCloseTheDetail() throws Exception {
        // Puts one entry with an empty text into Sociales so tab 2 has a row to show.
        start(content -> content.getJSONObject("notifications").put("Sociales",
                new JSONArray().put(new JSONObject().put("date", "01/03/2027").put("titre", "DSN").put("texte", ""))), null);
        // The detail is opened first so the tab switch can be seen to close it.
        host.tap("listBody:1");

        host.tap("btbtab2");

        assertFalse(shown("RelativDetaillNotif"));
        assertEquals(SELECTED, background("btbtab2"));
        assertEquals(PLAIN, background("btbtab1"));
        assertEquals(Arrays.asList("01/03/2027", "DSN"), host.texts(host.find("listBody")));

        host.tap("btbtab1");

        assertEquals(SELECTED, background("btbtab1"));
        // Back on tab 1, its two rows give four texts, a date and a title each.
        assertEquals(4, host.texts(host.find("listBody")).size());
    }

    @Test
    public void bottomMenuOpensEachScreen() throws Exception {
        Class<?>[] screens = {Notification.class, Actualite.class, Agenda.class, Services.class, Localisation.class};
        // Starts afresh for each button because a tap leaves the start screen; buton1 must open a
        // new Notification rather than keep the current one.
        for (int i = 1; i <= 5; ++i) {
            start(null, null);
            Activity notification = host.current;
            host.tap("buton" + i);
            assertEquals(screens[i - 1], host.current.getClass());
            assertTrue(host.current != notification);
        }
    }
}
