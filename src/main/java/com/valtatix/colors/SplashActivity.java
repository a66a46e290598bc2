/*
 * Runs the launch screen. After the storage and phone-state permissions are checked or requested,
 * a background thread posts to the ad-control endpoint, stores four ad probabilities in static
 * fields and chooses between the privacy dialog, a splash ad request and opening MainActivity. The
 * ad SDK reports back through mHandler on the main looper: message 100 shows the ad, and 101 or an
 * ad close, skip or error leads to startNextActivity. Permission results reach the two callbacks
 * through MyEasyPermissions, and for request code 10000 both grant and denial continue into the
 * control request.
 */
package com.valtatix.colors;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.ReadAssetsConfig;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.tools.PrivacyDialog;
import com.ad.adcoresdk.tools.PrivacyDialogCallback;
import com.ad.adcoresdk.tools.SharedPreferencesTools;
import com.valtatix.colors.adv.AdvEvent;
import com.valtatix.colors.adv.AdvEventType;
import com.valtatix.colors.adv.AdvType;
import com.valtatix.colors.utils.DeviceIdUtil;
import com.valtatix.colors.utils.HttpUtils;
import com.valtatix.colors.utils.MyEasyPermissions;
import com.valtatix.colors.utils.PGSoulUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告Activity
 */
public class SplashActivity extends Activity implements MyEasyPermissions.PermissionCallbacks {
    private static final String TAG = "---SplashActivity";
    private FrameLayout mSplashContainer;

    /**
     * Endpoint that getSplashAdvControl posts to; its JSON reply sets the probability fields and
     * the privacy-dialog switch.
     */
    public final static String controlUrl = "https://control.example/1.0/1.0.0/getcontrol_prd.php";

    /**
     * Set from the SwitchControl object only when the reply has result "0". They stay 0 until
     * then. Being public static, they outlive this activity and any class can read them.
     */
    public static int splashProbability;
    public static int bannerProbability;
    public static int interstitialProbability;
    public static int rewardVideoProbability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        mSplashContainer = findViewById(R.id.splash_container);
        Log.e(TAG, "--- SplashActivity onCreate");

        PGSoulUtil.hideNavigationBar(this);

        // Channel and product keys are set here, before requestSplashAdv calls AdManager.init.
        setSDKChannelAndProduct();
        // Every route to the control request starts here, either at once or through the permission
        // callbacks.
        requestPermissions();

        AdvEvent.sendLoginStatis(DeviceIdUtil.getDeviceId(this));
    }

    private void requestPermissions(){
        // 先获取权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // When both permissions are already held, the control request starts immediately.
        // Otherwise the answer returns through onRequestPermissionsResult under request code
        // 10000.
        if (MyEasyPermissions.hasPermissions(this,  perms)) {
            Log.e(TAG,"-------have Permissions");
            getSplashAdvControl();

        } else {
            MyEasyPermissions.requestPermissions(this, "", 10000, perms);
        }
    }

    /*
       设置渠道与产品 mask
    */
    void setSDKChannelAndProduct(){
        //设置及全局生效 渠道 以及 所属产品
        ReadAssetsConfig.setKeyChannel(BuildConfig.yehuo_sdk_channel);
        ReadAssetsConfig.setKeyProduct(BuildConfig.yehuo_sdk_product);
    }

    /**
     * The POST runs on its own thread. The dialog and ad steps that follow are posted back to the
     * UI thread through runOnUiThread.
     */
    private void getSplashAdvControl(){
        //获取广告控制信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fixed request fields; only ch varies between builds, taken from BuildConfig.CH.
                Map<String, String>  postDataMap = new HashMap<>();
                postDataMap.put("idg", "20200708");
                postDataMap.put("env", "PRD");
                postDataMap.put("version","1.0.0");
                postDataMap.put("ch",BuildConfig.CH);
                postDataMap.put("plf","Android");

                String responseStr = HttpUtils.submitPostData(controlUrl, postDataMap, "utf-8");
                Log.e(TAG, "---------getSplashAdvControl:" + responseStr);

                //如果不成功，就不显示负载
                try {
                    // A body that cannot be parsed, lacks a key or holds a probability that is not a number
                    // takes the catch branch.
                    // That branch still shows the privacy dialog, so startup is not skipped.
                    JSONObject controlJsonObject = new JSONObject(responseStr);
                    String result = controlJsonObject.getString("result");
                    // A result other than "0" skips both the dialog and the ad and goes straight
                    // to startNextActivity.
                    if("0".equals(result)){
                        // getString returns the nested SwitchControl value as text, and that text
                        // is parsed again into its own object.
                        JSONObject switchControlJsonObject = new JSONObject(controlJsonObject.getString("SwitchControl"));
                        // The four fields are assigned one by one. For example, a non-numeric
                        // Banner value leaves splashProbability already updated and the other
                        // three unchanged before the catch runs.
                        splashProbability = Integer.parseInt(switchControlJsonObject.getString("Splash"));
                        bannerProbability = Integer.parseInt(switchControlJsonObject.getString("Banner"));
                        interstitialProbability = Integer.parseInt(switchControlJsonObject.getString("Interstitial"));
                        rewardVideoProbability = Integer.parseInt(switchControlJsonObject.getString("RewardVideo"));

                        String controlPrivacyStr = switchControlJsonObject.getString("PrivacyDialog");
                        // Only the exact string "1" enables the dialog; any other value requests
                        // the splash ad directly.
                        if("1".equals(controlPrivacyStr)){
                            enablePrivacyDialog();
                            Log.i(TAG,"隐私政策开");
                        }else{
                            Log.i(TAG,"隐私政策关");
                            requestSplashAdv();
                        }
                    }else{
                        startNextActivity();
                    }
                }catch (JSONException | NumberFormatException e){
                    e.printStackTrace();
                    // After a failure the probabilities may still be 0 or partly set, and the
                    // dialog path later passes splashProbability to requestSplashAdv.
                    enablePrivacyDialog();
                }

            }
        }).start();

    }

    /**
     * 开屏广告请求
     */
    private void requestSplashAdv() {
        // When canPlayAdv rejects splashProbability, the ad SDK is never initialised and the app
        // moves on.
        if(PGSoulUtil.canPlayAdv(splashProbability)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.e(TAG, "requestSplashAdv: start");
                    // init receives mHandler, so the SDK's later 100 or 101 messages arrive on the
                    // main looper; the REQUEST statistic is sent alongside.
                    AdManager.getInstance().init(SplashActivity.this, mHandler);
                    AdvEvent.sendAdvStatis(AdvType.SPLASH, AdvEventType.REQUEST);
                }
            });
        }else{
            startNextActivity();
        }
    }

    private void enablePrivacyDialog(){
        //隐私政策
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPrivacyDialog();
            }
        });
    }

    /**
     * Receives SDK messages on the main thread. 100 shows the splash ad into mSplashContainer, 101
     * goes to the next page, and other codes only log.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage: msg.what=" + msg.what);
            try {
                switch (msg.what) {
                    case 101:
                        // 跳转到主页
                        Log.e(TAG, "handleMessage: AppHandlerMsg.GO_NEXT_PAGE");
                        startNextActivity();
                        break;
                    case 100:
                        // 显示开屏广告
                        Log.e(TAG, "handleMessage: AppHandlerMsg.SHOW_FULL_AD");
                        // onError, onClose and onSkip each lead to startNextActivity. onShow and
                        // onClick only send statistics, and onLoaded only logs.
                        AdManager.getInstance().showAd(AdvType.SPLASH.templateType, SplashActivity.this, new AdCallBack() {
                            @Override
                            public void onShow(View view, int templateType) {
                                Log.e(TAG, "AdCallBack: onShow");
                                AdvEvent.sendAdvStatis(AdvType.SPLASH, AdvEventType.SHOW);
                            }

                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, "AdCallBack: onError,code=" + code + ",message=" + message);
                                startNextActivity();
                            }

                            @Override
                            public void onLoaded() {
                                Log.e(TAG, "AdCallBack: onLoaded");
                            }

                            @Override
                            public void onClose() {
                                Log.e(TAG, "AdCallBack: onClose");
                                startNextActivity();
                            }

                            @Override
                            public void onClick(View view, int templateType) {
                                Log.e(TAG, "AdCallBack: onClick");
                                AdvEvent.sendAdvStatis(AdvType.SPLASH, AdvEventType.CLICK);
                            }

                            @Override
                            public void onSkip() {
                                Log.e(TAG, "AdCallBack: onSkip");
                                startNextActivity();
                            }
                        }, mSplashContainer, 0, 0);
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                startNextActivity();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 开始下一个Activity
     */
    private void startNextActivity() {
        // Any ad view is cleared from the container before MainActivity opens.
        if (mSplashContainer.getChildCount() > 0) {
            mSplashContainer.removeAllViews();
        }

        Log.e(TAG, "startNextActivity");

        //跳转到主页
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // The fade animations are looked up by name at runtime. A missing one yields 0, which
        // gives that side no animation.
        overridePendingTransition(getResourceId("alpha_in", "anim"), getResourceId("alpha_out", "anim"));

        //延迟关闭开屏页
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.finish();
                Log.e(TAG, "run:  SplashActivity.this.finish()");
            }
        }, 5*1000);
    }

    /**
     * 显示隐私政策弹窗
     */
    private void showPrivacyDialog() {
        Log.e(TAG, "showPrivacyDialog: AdManager.getInstance().hasAd()=" + AdManager.getInstance().hasAd());
        Log.e(TAG, "showPrivacyDialog: getIsShowPrivacyDialog=" + SharedPreferencesTools.getIsShowPrivacyDialog(getApplicationContext()));
        // The dialog is skipped when the SDK already has an ad or the stored flag reports no
        // dialog is needed. Both cases request the ad directly.
        if (AdManager.getInstance().hasAd() || !SharedPreferencesTools.getIsShowPrivacyDialog(getApplicationContext())) {
            //无需弹出隐私协议,直接请求广告
            requestSplashAdv();
        } else {
            Log.e(TAG, "showPrivacyDialog");
            // Agreeing continues to the ad request. Refusing ends the whole process with
            // System.exit(0), not just this activity.
            PrivacyDialog.showPrivacyDialog(getApplicationContext(), this, new PrivacyDialogCallback() {
                @Override
                public void onAgree() {
                    requestSplashAdv();
                }

                @Override
                public void onRefuse() {
                    //退出游戏
                    System.exit(0);
                }
            });
        }
    }

    /**
     * Returns 0 when this package has no resource of that name and type.
     */
    private int getResourceId(String name, String type) {
        return this.getResources().getIdentifier(name, type, this.getPackageName());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG,"-------onPermissionsGranted:"+requestCode);
        // Only request code 10000, the code requestPermissions uses, continues the flow.
        if(requestCode == 10000){
            getSplashAdvControl();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e(TAG,"-------onPermissionsDenied:"+requestCode);

        // A denial is shown as a toast but does not block startup: the control request still runs.
        Toast.makeText(this,"获取权限失败",Toast.LENGTH_LONG).show();

        if(requestCode == 10000){
            getSplashAdvControl();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发到MyEasyPermissions
        MyEasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
