/*
 * The start: runs the app under Robolectric (the Android host here) against the stand-in server.
 * mvn test -Dtest=AppLauncher -Dtaps="buton3 listBody:0 bback" [-Ddata=DIR] [-Dlocation=LAT,LNG]
 */
package com.prisatro;

import com.prisatro.host.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Launches the app, then taps each whitespace-separated step of the taps property in order; a
 * failing step is printed and rethrown, ending the run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        File[] oldScreens = new File("target/screens").listFiles();
        for (File old : oldScreens != null ? oldScreens : new File[0]) { old.delete(); }
        Host.location(System.getProperty("location"));
        Host host = new Host(Host.defaultData());
        host.screenshots = true;
        System.out.println("server: " + host.server.base());
        host.launch();
        host.describe("launch");
        String taps = System.getProperty("taps", "").trim();
        for (String step : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
            try {
                host.tap(step);
            } catch (Exception | AssertionError e) {
                System.out.println("!! step " + step + " failed: " + e);
                throw e;
            }
            host.describe(step);
        }
        host.server.stop();
    }
}
