// Stand-in for the ad SDK (com.ad.adcoresdk), which no registry serves: the privacy dialog.
package com.ad.adcoresdk.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class PrivacyDialog {
    public static void showPrivacyDialog(Context appContext, Activity activity, PrivacyDialogCallback callback) {
        new AlertDialog.Builder(activity).setTitle("隐私政策").setMessage("请阅读并同意隐私政策后继续。").setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SharedPreferencesTools.preferences(appContext).edit().putBoolean(SharedPreferencesTools.SHOW, false).apply();
                    callback.onAgree();
                })
                .setNegativeButton("拒绝", (dialog, which) -> callback.onRefuse()).show();
    }
}
