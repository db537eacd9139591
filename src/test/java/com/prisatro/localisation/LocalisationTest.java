/*
 * Tests the addresses screen, opened with demarrage.page set to 5 and segmentation set to null. It
 * covers an address list ending in a row of links, a detail sheet, and a map tab with markers,
 * camera bounds and itinerary dialogs. Outgoing intents come from host.sent and dialogs from
 * host.dialogs(), taking the last of each. The map is checked through the texts the host reads
 * from the map view: a marker count with camera bounds, then one line per marker.
 */
package com.prisatro.localisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.prisatro.AppTestCase;
import com.prisatro.host.Host;
import com.prisatro.notification.Notification;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class LocalisationTest extends AppTestCase {

    private void startLocalisation(Patch content, Patch styles) throws Exception {
        start(data -> {
            // Segmentation is cleared in every test here, and the test's own content patch then
            // runs on top of that.
            data.put("segmentation", null).getJSONObject("demarrage").put("page", 5);
            if (content != null) { content.apply(data); }
        }, styles);
    }

    private Intent lastSent() {
        return host.sent.get(host.sent.size() - 1);
    }

    private List<String> dialog() {
        return Host.texts(host.dialogs().get(host.dialogs().size() - 1).getWindow().getDecorView());
    }

    @Test
    public void opensOnTheAddressesAndATrailingRowWithItsLinks() throws Exception {
        startLocalisation(null, null);

        assertTrue(host.current instanceof Localisation);
        ListView list = (ListView) host.find("listBody");
        // Two addresses plus the trailing links row give a count of 3.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Siège", "04 78 00 00 01", "siege@cabinet.example"), Host.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Mentions légales"), Host.texts(list.getChildAt(2)));

        host.tap("tmention");
        assertEquals(Intent.ACTION_VIEW, lastSent().getAction());
        assertTrue(lastSent().hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(host.server.base() + "mentions.html", lastSent().getDataString());
        host.tap("imgMention");
        assertEquals(host.server.base() + "editeur.html", lastSent().getDataString());
    }

    @Test
    public void scrollingToTheTrailingRowKeepsItsOwnView() throws Exception {
        startLocalisation(content -> {
            // Appends ten copies of the first address so the list must scroll and recycle rows
            // before reaching the trailing one.
            for (int i = 0; i < 10; ++i) { content.getJSONArray("adresses").put(content.getJSONArray("adresses").get(0)); }
        }, null);
        ListView list = (ListView) host.find("listBody");

        // Jumps to the last position; the trailing row must still be its own view, not a recycled
        // address row.
        list.setSelection(list.getCount() - 1);
        host.settle();

        assertEquals(Arrays.asList("Mentions légales"), Host.texts(list.getChildAt(list.getChildCount() - 1)));
    }

    @Test
    public void addressRowShowsItsDetailAndTheTrailingRowNone() throws Exception {
        startLocalisation(null, null);

        host.tap("listBody:2");
        assertFalse(shown("RelativDetaillLocalisation"));

        host.tap("listBody:0");
        assertTrue(shown("RelativDetaillLocalisation"));
        assertEquals("Siège", text("tnameAdresse"));
        assertEquals("Lundi - vendredi : 9 h - 18 h\nSamedi : 9 h - 12 h", text("tcomAdresse"));
        assertFalse(shown("tfaxAdresse"));
    }

    @Test
    public void mapWithoutPositionFramesTheMarkersAndOffersTheSettings() throws Exception {
        // Though page4's tab 2 colour is patched, the selected tab is still expected in
        // rgb(0,84,160).
        startLocalisation(null, styles -> styles.getJSONObject("page4").getJSONObject("tab").getJSONObject("selected")
                .getJSONObject("item2").put("background-color", "rgb(9,9,9)"));

        host.tap("btbtab2");

        assertTrue(shown("Relativemap"));
        assertEquals(rgb("rgb(0,84,160)"), background("btbtab2"));
        List<String> map = Host.texts(host.find("Relativemap"));
        // Without a position, the bounds frame the markers only: southwest takes the lowest
        // latitude and longitude (45.7578, 4.832) and northeast the highest (45.764, 4.8357).
        assertEquals("2 marker(s); camera LatLngBounds{southwest=lat/lng: (45.7578,4.832), northeast=lat/lng: (45.764,4.8357)}", map.get(0));
        assertEquals("Siège / 12 rue des Lilas, Lyon", map.get(1));
        // With no position, a dialog offers the location settings, and its positive button sends
        // the settings intent.
        assertTrue(dialog().get(1).contains("localisation"));

        host.tap("dialog:positive");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, lastSent().getAction());

        // A marker tap still offers an itinerary, but its URL carries only the destination.
        host.tap("map:1");
        host.tap("dialog:positive");
        assertEquals("https://maps.google.com/?xyz=xyz&daddr=(45.7578,4.832)", lastSent().getDataString());

        host.tap("btbtab1");
        assertTrue(shown("listBody"));
        assertFalse(shown("Relativemap"));
    }

    @Test
    public void mapWithPositionFramesItAndTheItineraryStartsThere() throws Exception {
        startLocalisation(null, null);
        // Sets the device position after launch, before the map tab reads it.
        Host.location("45.70,4.90");

        host.tap("btbtab2");
        assertTrue(host.dialogs().isEmpty());
        // The position joins the bounds: its latitude 45.70 lowers the southwest corner and its
        // longitude 4.90 raises the northeast one.
        assertTrue(Host.texts(host.find("Relativemap")).get(0).endsWith("southwest=lat/lng: (45.7,4.832), northeast=lat/lng: (45.764,4.9)}"));

        host.tap("map:1");
        assertEquals("Agence", dialog().get(0));
        host.tap("dialog:negative");
        assertTrue(host.dialogs().isEmpty());
        assertTrue(host.sent.isEmpty());

        host.tap("map:1");
        host.tap("dialog:positive");
        assertEquals(Intent.ACTION_VIEW, lastSent().getAction());
        assertTrue(lastSent().hasCategory(Intent.CATEGORY_BROWSABLE));
        // With a position, the itinerary starts at it (saddr) and ends at the marker (daddr).
        assertTrue(lastSent().getDataString().contains("saddr=(45.7,4.9)&daddr=(45.7578,4.832)"));
    }

    @Test
    public void mapLeavesOutAddressesWithoutAPositionAndOpensWithNone() throws Exception {
        // An empty latitude leaves that address off the map, leaving one marker and one marker
        // line.
        startLocalisation(content -> content.getJSONArray("adresses").getJSONObject(0).put("latitude", ""), null);
        host.tap("btbtab2");
        List<String> map = Host.texts(host.find("Relativemap"));
        assertEquals(2, map.size());
        assertTrue(map.get(0).startsWith("1 marker(s)") && map.get(1).startsWith("Agence"));

        // start stops the first host's server and launches afresh, so one test can check a second
        // data set.
        startLocalisation(content -> content.put("adresses", new JSONArray()), null);
        host.tap("btbtab2");
        assertTrue(Host.texts(host.find("Relativemap")).get(0).startsWith("0 marker(s)"));
        assertTrue(dialog().get(1).contains("localisation"));
    }

    @Test
    public void menuMarksThisScreenAndOpensTheOthers() throws Exception {
        startLocalisation(null, styles -> styles.getJSONObject("menu").getJSONObject("selected").getJSONObject("item5").put("background-color", "rgb(1,2,3)"));

        assertEquals(rgb("rgb(1,2,3)"), background("buton5"));
        host.tap("buton1");
        assertTrue(host.current instanceof Notification);
    }
}
