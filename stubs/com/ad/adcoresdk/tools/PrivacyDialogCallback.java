// Stand-in for the ad SDK (com.ad.adcoresdk), which no registry serves: the privacy dialog's answer.
package com.ad.adcoresdk.tools;

public interface PrivacyDialogCallback {
    void onAgree();

    void onRefuse();
}
