/*
 * Checks that native events answer the channel id, ignore an unknown event, and show ads only when
 * their probability roll passes, with matching statistics reaching the server.
 */
package com.valtatix.colors;

import static com.valtatix.colors.SplashActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void gameEventsAnswerAndShowAdsByProbability() throws Exception {
        serve(null);
        assertEquals("331", Event.SendEventToNative("getChannelId", ""));
        ViewGroup content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        // 0 percent always fails the roll, so the banner below adds no view and posts no REQUEST.
        SplashActivity.bannerProbability = 0;
        assertEquals("", Event.SendEventToNative("openShop", "{}"));
        Event.SendEventToNative("showBanner", "");
        // Runs the runOnUiThread task queued by the event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
        SplashActivity.interstitialProbability = 100;
        assertEquals("", Event.SendEventToNative("showInterstitial", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, content.getChildCount());
        // Statistics arrive from background threads, so the check polls instead of asserting at
        // once.
        await(() -> received("INTERSTITIAL", "REQUEST") && received("INTERSTITIAL", "SHOW"));
        assertFalse(received("BANNER", "REQUEST"));
    }
}
