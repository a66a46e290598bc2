// Stand-in for the ad SDK (com.ad.adcoresdk), which no registry serves: the ad's callbacks.
package com.ad.adcoresdk.module;

import android.view.View;

public interface AdCallBack {
    void onShow(View view, int templateType);

    void onError(int code, String message);

    void onLoaded();

    void onClose();

    void onClick(View view, int templateType);

    void onSkip();
}
