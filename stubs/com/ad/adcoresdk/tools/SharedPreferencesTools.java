// Stand-in for the ad SDK (com.ad.adcoresdk), which no registry serves: whether the privacy dialog shows.
package com.ad.adcoresdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTools {
    static final String SHOW = "showPrivacyDialog";

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("adcoresdk", Context.MODE_PRIVATE);
    }

    /** True until the user agrees. */
    public static boolean getIsShowPrivacyDialog(Context context) {
        return preferences(context).getBoolean(SHOW, true);
    }
}
