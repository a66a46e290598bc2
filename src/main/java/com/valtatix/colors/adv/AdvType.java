/*
 * Ad kinds, each carrying the template number passed to AdManager.showAd.
 */
package com.valtatix.colors.adv;

public enum AdvType {
    SPLASH(3), BANNER(1), INTERSTITIAL(2), REWARD_VIDEO(4);

    public final int templateType;

    AdvType(int templateType) {
        this.templateType = templateType;
    }
}
