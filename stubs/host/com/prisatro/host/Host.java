/*
 * Stand-in for the Android host's part in a run under Robolectric: it points the app's server
 * URLs (its configuration in ApExpertActivity) at the stand-in server, launches Chargement as
 * Android would, follows each activity the app starts from the app's own Intent, performs taps,
 * and describes and photographs what is on screen. The start (AppLauncher) and the tests use it.
 */
package com.prisatro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.R;
import com.prisatro.chargement.Chargement;
import com.prisatro.util.ApExpertActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class Host {

    public final StubServer server;
    public Activity current;
    /** Intents the app sent outside itself, in order. */
    public final List<Intent> sent = new ArrayList<Intent>();
    private ActivityController<? extends Activity> controller;
    private int shots = 0;
    public boolean screenshots = false;

    public Host(Path data) throws Exception {
        server = new StubServer(data);
        server.start();
        String base = server.base();
        configure("jsonContentUrl", base);
        configure("jsonStylesUrl", base);
        configure("segmentationEnvoiURL", base);
    }

    public static Path defaultData() {
        String data = System.getProperty("data");
        return Paths.get(data != null && !data.isEmpty() ? data : "stubs/data");
    }

    private static void configure(String name, String base) throws Exception {
        Field field = ApExpertActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, ((String) field.get(null)).replaceFirst("^http://[^/]+/", base));
    }

    /** The device's position: null turns its location providers off, "lat,lng" gives the GPS a fix. */
    public static void location(String position) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, position != null);
        if (position != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(position.split(",")[0]));
            fix.setLongitude(Double.parseDouble(position.split(",")[1]));
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    /** Starts Chargement as the launcher would, then follows the activity it opens. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), Chargement.class.getName());
        ShadowLog.clear();
        open(Chargement.class, intent);
        settle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Chargement")) { System.out.println("   Chargement: " + item.msg); }
        System.out.println("   cached files: " + Arrays.toString(RuntimeEnvironment.getApplication().fileList()));
        follow();
        return current;
    }

    private void open(Class<? extends Activity> type, Intent intent) {
        // Unlike Android, which resumes the activity below when the top one finishes, nothing here
        // ever resumes a replaced controller.
        if (controller != null) { controller.pause().stop(); }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
    }

    /** Runs the main looper and the background tasks until both are quiet. */
    public void settle() {
        // Unlike a device, the main looper's clock moves only when idled here, by 20 ms a pass;
        // the loop also gives up after 20 s of real time even if work remains.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
    }

    /** Opens each activity of the app that was started; records the other Intents. */
    @SuppressWarnings("unchecked")
    public void follow() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Only activities in the com.prisatro package are opened. Any other Intent, such as an
            // ACTION_VIEW, is only recorded and printed, where Android would hand it to another
            // app.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals("com.prisatro")) {
                try {
                    open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                settle();
            } else {
                sent.add(intent);
                System.out.println("intent sent: " + intent.getAction() + " " + intent.getData() + " " + intent.getCategories());
            }
        }
    }

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<Dialog>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) { owner = ((ContextWrapper) owner).getBaseContext(); }
            if (dialog.isShowing() && owner == current) { shown.add(dialog); }
        }
        return shown;
    }

    /** The view with that id name, in the top dialog first, then in the activity. */
    public View find(String name) {
        int id = current.getResources().getIdentifier(name, "id", "com.prisatro");
        List<Dialog> shown = dialogs();
        for (int i = shown.size() - 1; i >= 0; --i) {
            View view = shown.get(i).findViewById(id);
            if (view != null) { return view; }
        }
        View view = current.findViewById(id);
        if (view == null) { throw new IllegalArgumentException("no view " + name + " on " + current.getClass().getSimpleName()); }
        return view;
    }

    /** One step: a view id name, listBody:N, NAME=text, dialog:positive|negative, map:N, server:off|on or launch. */
    public void tap(String step) throws Exception {
        if (step.equals("launch")) {
            launch();
            return;
        } else if (step.equals("server:off")) {
            server.stop();
        } else if (step.equals("server:on")) {
            server.start();
        } else if (step.startsWith("dialog:")) {
            int which = step.equals("dialog:positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
            List<Dialog> shown = dialogs();
            for (int i = shown.size() - 1; i >= 0; --i) {
                if (shown.get(i) instanceof AlertDialog) {
                    ((AlertDialog) shown.get(i)).getButton(which).performClick();
                    break;
                }
                if (i == 0) { throw new IllegalStateException("no alert dialog is showing"); }
            }
        } else if (step.startsWith("map:")) {
            View map = ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.map).getView();
            while (!(map instanceof LinearLayout)) { map = ((ViewGroup) map).getChildAt(0); }
            ((ViewGroup) map).getChildAt(1 + Integer.parseInt(step.substring(4))).performClick();
        } else if (step.contains(":")) {
            ListView list = (ListView) find(step.substring(0, step.indexOf(':')));
            shadowOf(list).performItemClick(Integer.parseInt(step.substring(step.indexOf(':') + 1)));
        } else if (step.contains("=")) {
            ((EditText) find(step.substring(0, step.indexOf('=')))).setText(step.substring(step.indexOf('=') + 1));
        } else {
            View view = find(step);
            if (!view.isShown()) { throw new IllegalStateException(step + " is not shown"); }
            view.performClick();
        }
        settle();
        follow();
    }

    /** The texts of the shown views, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) { return; }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) { texts.add(text.replace("\n", " / ")); }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) { collect(group.getChildAt(i), texts); }
        }
    }

    /** Prints the current activity, its texts and any dialog's texts, and saves a screenshot. */
    public void describe(String step) throws Exception {
        System.out.println("== " + step + " -> " + current.getClass().getSimpleName());
        System.out.println("   texts: " + texts(current.getWindow().getDecorView()));
        for (Dialog dialog : dialogs()) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        if (screenshots) { screenshot(step); }
    }

    private void screenshot(String step) throws Exception {
        View decor = current.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) { return; }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - view.getWidth()) / 2f, (decor.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, step.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("   screenshot: " + file);
    }
}
