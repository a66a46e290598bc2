/*
 * Turns ad event ids into shown ads and posts statistics about them. distributeEvent runs on the
 * UI thread of UnityPlayer.currentActivity and rolls the percentage SplashActivity holds for the
 * type. If the roll passes, it posts REQUEST and has AdManager show the ad in the activity's
 * content view. Each statistic is a form POST to statisUrl on its own thread.
 */
package com.valtatix.colors.adv;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.module.AdCallBack;
import com.unity3d.player.UnityPlayer;
import com.valtatix.colors.BuildConfig;
import com.valtatix.colors.SplashActivity;
import com.valtatix.colors.utils.HttpUtils;
import com.valtatix.colors.utils.PGSoulUtil;

import java.util.*;

public class AdvEvent {
    private static final String TAG = "---AdvEvent";
    public final static String statisUrl = "https://control.example/1.0/1.0.0/statis_prd.php";
    private static final AdvEvent instance = new AdvEvent();

    public static AdvEvent getInstance() {
        return instance;
    }

    public String getChannelId() {
        return BuildConfig.CHANNELID;
    }

    /**
     * Only these three ids give a type; any other id, null included, gives null, which hasEventId
     * reports as false.
     */
    private static AdvType typeOf(String eventId) {
        if ("showBanner".equals(eventId)) return AdvType.BANNER;
        if ("showInterstitial".equals(eventId)) return AdvType.INTERSTITIAL;
        if ("showRewardVideo".equals(eventId)) return AdvType.REWARD_VIDEO;
        return null;
    }

    public boolean hasEventId(String eventId) {
        return typeOf(eventId) != null;
    }

    // shows the ad by its type's probability in the control answer
    public void distributeEvent(String eventId, String json) {
        final AdvType type = typeOf(eventId);
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(() -> {
            // Read on the UI thread, so the value current when the task runs applies; types other
            // than banner and interstitial use the reward-video value.
            int probability = type == AdvType.BANNER ? SplashActivity.bannerProbability
                    : type == AdvType.INTERSTITIAL ? SplashActivity.interstitialProbability : SplashActivity.rewardVideoProbability;
            if (!PGSoulUtil.canPlayAdv(probability)) return;
            // Posted only after the roll passes, so an ad skipped by chance leaves no statistic.
            sendAdvStatis(type, AdvEventType.REQUEST);
            AdManager.getInstance().showAd(type.templateType, activity, new AdCallBack() {
                public void onShow(View view, int templateType) { sendAdvStatis(type, AdvEventType.SHOW); }
                public void onClick(View view, int templateType) { sendAdvStatis(type, AdvEventType.CLICK); }
                // Only onShow and onClick post statistics; the other callbacks just log.
                public void onError(int code, String message) { Log.e(TAG, "onError " + code + " " + message); }
                public void onLoaded() { Log.i(TAG, "onLoaded"); }
                public void onClose() { Log.i(TAG, "onClose"); }
                public void onSkip() { Log.i(TAG, "onSkip"); }
            }, activity.findViewById(android.R.id.content), 0, 0);
        });
    }

    public static void sendLoginStatis(String deviceId) {
        sendStatis("event", "login", "deviceId", deviceId);
    }

    public static void sendAdvStatis(AdvType type, AdvEventType action) {
        sendStatis("event", "adv", "type", type.name(), "action", action.name());
    }

    /**
     * fields are key, value pairs in turn, e.g. type, BANNER, action, SHOW; an odd count throws at
     * fields[i + 1], and a repeated key, ch or plf included, keeps its last value.
     */
    private static void sendStatis(String... fields) {
        Map<String, String> postDataMap = new HashMap<>();
        postDataMap.put("ch", BuildConfig.CH);
        postDataMap.put("plf", "Android");
        for (int i = 0; i < fields.length; i += 2) postDataMap.put(fields[i], fields[i + 1]);
        new Thread(() -> HttpUtils.submitPostData(statisUrl, postDataMap, "utf-8")).start();
    }
}
