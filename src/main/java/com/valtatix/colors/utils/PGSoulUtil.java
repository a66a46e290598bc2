/*
 * Hides the navigation bar in sticky immersive mode and rolls percentage chances for ads.
 */
package com.valtatix.colors.utils;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public class PGSoulUtil {
    private static final Random random = new Random();

    public static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // true with that chance in percent
    public static boolean canPlayAdv(int probability) {
        // nextInt(100) gives 0 to 99, so 30 passes for 0 to 29, 0 or less never passes, and 100 or
        // more always does.
        return random.nextInt(100) < probability;
    }
}
