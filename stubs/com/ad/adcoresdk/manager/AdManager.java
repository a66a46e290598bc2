// Stand-in for the ad SDK (com.ad.adcoresdk), which no registry serves: loads and shows a placeholder ad.
package com.ad.adcoresdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.adcoresdk.module.AdCallBack;

public class AdManager {
    private static final AdManager instance = new AdManager();
    private boolean loaded;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Activity activity, Handler handler) {
        loaded = ReadAssetsConfig.keyChannel != null && ReadAssetsConfig.keyProduct != null;
        handler.sendEmptyMessage(loaded ? 100 : 101);
    }

    public boolean hasAd() {
        return loaded;
    }

    public void showAd(int templateType, Activity activity, AdCallBack callBack, ViewGroup container, int width, int height) {
        loaded = false;
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFF1565C0);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> callBack.onClick(v, templateType));
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        callBack.onLoaded();
        callBack.onShow(view, templateType);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            callBack.onClose();
        }, 3000);
    }
}
