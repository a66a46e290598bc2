/*
 * Drives the launch activity under Robolectric against a local ControlServer, checking the splash
 * ad, the privacy dialog and denied permissions. The static helpers and the server field are
 * shared with EventTest and Launch. Every test here must call serve, because @After stops the
 * server.
 */
package com.valtatix.colors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import control.ControlServer;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Holds &, = and a non-ASCII character, so the login statistic checks the encoding round trip.
     */
    static final String DEVICE = "device 4&2=中"; // sent URL-encoded
    static ControlServer server;

    static void serve(String switchControl) throws Exception {
        Properties table = new Properties();
        // Keyed by BuildConfig.CH, the channel the app posts; null leaves the table empty, so the
        // server has no SwitchControl for it.
        if (switchControl != null) table.setProperty(BuildConfig.CH, switchControl);
        server = new ControlServer(table);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Activity launch(boolean grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the device id read at launch is DEVICE.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher intent, so the test follows whichever activity the
        // manifest starts.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
            if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
            // The results array has two entries, 0 for granted and -1 for denied, so it covers at
            // most two requested permissions.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant ? 0 : -1, grant ? 0 : -1});
        }
        return activity;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep for HTTP threads plus 100 ms of looper time:
        // about 5 s real and 10 s simulated, enough for delays of a few seconds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean received(String type, String action) {
        return server.statistics.stream().anyMatch(s -> type.equals(s.get("type")) && action.equals(s.get("action")));
    }

    static void assertNextIsMain(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later check sees only newer ones.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdShowsThenMainActivity() throws Exception {
        serve("{\"Splash\":\"100\",\"Banner\":\"20\",\"Interstitial\":\"30\",\"RewardVideo\":\"40\",\"PrivacyDialog\":\"0\"}");
        Activity activity = launch(true);
        ViewGroup container = activity.findViewById(R.id.splash_container);
        await(() -> container.getChildCount() > 0);
        // The four percentages from the control JSON must land in SplashActivity's static fields
        // as ints.
        assertEquals(List.of(100, 20, 30, 40), List.of(SplashActivity.splashProbability, SplashActivity.bannerProbability,
                SplashActivity.interstitialProbability, SplashActivity.rewardVideoProbability));
        // No main activity may start while the splash ad is up.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        await(() -> received("SPLASH", "REQUEST") && received("SPLASH", "SHOW")
                && server.statistics.contains(Map.of("ch", BuildConfig.CH, "plf", "Android", "event", "login", "deviceId", DEVICE)));
        assertNextIsMain(activity);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void incompleteControlShowsPrivacyDialogOnce() throws Exception {
        serve("{\"Splash\":\"0\",\"Banner\":\"0\",\"Interstitial\":\"0\",\"RewardVideo\":\"0\"}");
        Activity activity = launch(true);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNextIsMain(activity);
        server.stop();
        serve("{\"Splash\":\"\"}");
        assertNextIsMain(launch(true));
        // The second launch shows no dialog once the first was agreed to, so one dialog is shown
        // in total.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void deniedPermissionsAndUnknownChannelOpenMainActivity() throws Exception {
        serve(null);
        Activity activity = launch(false);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertNextIsMain(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Gives any late extra control request time to arrive before asserting exactly one.
        Thread.sleep(200);
        assertEquals(1, server.controlRequests.get());
    }
}
