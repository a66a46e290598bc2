/*
 * Manual run of the whole app against a control server filled from stubs/control.properties. It
 * launches with permissions granted and accepts the privacy dialog if one appears. It then opens
 * the main activity from the splash's intent, triggers an interstitial, and prints the answers and
 * the collected statistics.
 */
package com.valtatix.colors;

import static com.valtatix.colors.SplashActivityTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import control.ControlServer;
import java.io.FileReader;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Starts the app as its host and user do: mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Properties table = new Properties();
        table.load(new FileReader("stubs/control.properties"));
        server = new ControlServer(table);
        // Sends android.util.Log output to the console.
        ShadowLog.stream = System.out;
        Activity splash = SplashActivityTest.launch(true);
        // Either a dialog or a started activity may come first, depending on the control data.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        System.out.println("getChannelId: " + Event.SendEventToNative("getChannelId", ""));
        System.out.println("showInterstitial: " + Event.SendEventToNative("showInterstitial", ""));
        await(() -> received("INTERSTITIAL", "SHOW"));
        System.out.println("statistics: " + server.statistics);
        // Stopped by hand because this class has no @After.
        server.stop();
    }
}
