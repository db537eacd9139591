/*
 * Tests the loading screen. It requests content and then styles with the same form, saves both in
 * shared preferences, stores the images as app files, and opens the start page. Later launches
 * reuse the saved styles and cached images unless the content carries majstyles. When the server
 * does not answer, they fall back to the saved copies. Two tests build a Host on the default data
 * themselves instead of calling start.
 */
package com.prisatro.chargement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.prisatro.AppTestCase;
import com.prisatro.host.StubServer;
import com.prisatro.notification.Notification;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChargementTest extends AppTestCase {

    private List<String> files() {
        return Arrays.asList(RuntimeEnvironment.getApplication().fileList());
    }

    /**
     * Counts requests for .png paths, that is, image downloads.
     */
    private long images() {
        return host.server.requests.stream().filter(r -> r.path.endsWith(".png")).count();
    }

    @Test
    public void loadsContentAndStylesThenOpensTheStartPage() throws Exception {
        start(null, null);

        assertTrue(host.current instanceof Notification);
        StubServer.Request content = host.server.requests.get(0);
        assertEquals("content", content.query.replaceAll(".*req=", ""));
        // The form fields must arrive in this exact order, and the styles request at index 1 must
        // carry an identical form.
        assertEquals(Arrays.asList("width", "height", "devtoken", "devtype", "devos"), List.copyOf(content.form.keySet()));
        assertEquals("360", content.form.get("width"));
        assertEquals("35", content.form.get("devos"));
        assertEquals(content.form, host.server.requests.get(1).form);

        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("ApExpert7", 0);
        assertTrue(saved.getString("jsonData_a", "").contains("Fiscales"));
        assertTrue(saved.getString("jsonStyles_a", "").contains("page5"));
        assertTrue(files().containsAll(Arrays.asList("menu-1.png", "menu-5.png", "page1-logo.png", "page1-bgimg.png",
                "page1-body-bgimg.png", "page3-back.png", "page5-qrcode.png", "page5-editor.png")));
    }

    @Test
    public void secondLaunchWithoutUpdateTakesSavedStylesAndCachedImages() throws Exception {
        start(null, null);
        int before = host.server.requests.size();

        host.tap("launch");

        assertTrue(host.current instanceof Notification);
        // Only one more request, for content; the styles and images come from the saved copy and
        // the file cache.
        assertEquals(before + 1, host.server.requests.size());
        assertTrue(host.server.requests.get(before).query.endsWith("req=content"));
        assertTrue(files().contains("menu-1.png"));
    }

    @Test
    public void anUpdateWipesTheCacheAndFetchesAgain() throws Exception {
        // A majstyles entry in the content makes the next launch treat the styles as updated.
        start(content -> content.put("majstyles", new org.json.JSONObject().put("maj", 1)), null);
        long images = images();
        // An extra file in app storage shows whether the update wipes the whole cache, not only
        // the known images.
        RuntimeEnvironment.getApplication().openFileOutput("stale.png", 0).close();

        host.tap("launch");

        assertFalse(files().contains("stale.png"));
        // Every image is fetched again, so n downloads on the first launch become 2n in total.
        assertEquals(2 * images, images());
    }

    @Test
    public void fallsBackToTheSavedCopiesWhenTheServerIsDown() throws Exception {
        start(null, null);
        host.tap("server:off");

        host.tap("launch");

        assertTrue(host.current instanceof Notification);
        assertEquals("Déclaration de TVA", host.texts(host.current.findViewById(com.prisatro.R.id.listBody)).get(1));
    }

    @Test
    public void anUpdateWithoutServerKeepsTheSavedStylesAndCachedImages() throws Exception {
        start(content -> content.put("majstyles", new org.json.JSONObject().put("maj", 1)), null);
        // With the server off, no update can be fetched, so the saved styles and cached images
        // must survive.
        host.tap("server:off");

        host.tap("launch");

        assertTrue(host.current instanceof Notification);
        assertTrue(files().contains("menu-1.png"));
    }

    @Test
    public void staysOnTheLoadingScreenWithNeitherServerNorSavedCopy() throws Exception {
        // With no earlier launch, nothing is saved, and the server is stopped before the first
        // launch.
        host = new com.prisatro.host.Host(com.prisatro.host.Host.defaultData());
        host.server.stop();

        host.launch();

        assertTrue(host.current instanceof Chargement);
        assertTrue(text("Titre").startsWith("Chargement impossible"));
        assertFalse(shown("progress"));
    }

    @Test
    public void leavingTheLoadingScreenOpensNoOtherScreen() throws Exception {
        host = new com.prisatro.host.Host(com.prisatro.host.Host.defaultData());

        // Builds the loading activity directly and pauses it; work still running must not start
        // another screen after the pause.
        Robolectric.buildActivity(Chargement.class).setup().pause();
        host.settle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
