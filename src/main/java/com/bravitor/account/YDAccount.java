/*
 * Sits between game code and the BraviTorSDK and GameCenterSDK singletons. getInstance creates one
 * instance lazily on its first call. init stores the activity, callback, app id and key in static
 * fields, then passes the activity and callback to BraviTorSDK.initSDK. login, logout, pay and
 * submitExtraData forward to BraviTorSDK. mYDAccountCallback turns each login outcome into a JSON
 * string with "uid" and "key" for mYDCallBack.onLoginResult. exit depends on init having stored
 * ydActivity. Most lifecycle hooks have empty bodies.
 */
package com.bravitor.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.u8.sdk.SdkConfig;
import com.bravitor.account.listener.YDAccountCallback;
import com.bravitor.account.listener.YDAccountModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YDAccount {

    /**
     * These are static, so every caller shares them, even though init writes them through this.
     */
    public static Activity ydActivity;
    public static YDCallBack mYDCallBack;
    public static String ydAppId;
    public static String ydOpenKey;
    private static YDAccount instance = null;

    public static YDAccount getInstance() {
        if (instance == null) {
            instance = new YDAccount();
        }
        return instance;
    }

    private YDAccount() {
    }

    /**
     * Each outcome yields the same {"uid","key"} shape: success fills both, while cancel and error
     * send empty strings and drop type, errorCode and errorMsg. mYDCallBack must have been set by
     * init before any of these fire, or the call throws NullPointerException.
     */
    YDAccountCallback mYDAccountCallback = new YDAccountCallback() {
        @Override
        public void onSuccess(int type, YDAccountModel ydAccountModel) {
            JSONObject result = new JSONObject();
            try {
                result.put("uid", ydAccountModel.uid);
                // The account name goes under "key", not under a name field.
                result.put("key", ydAccountModel.accountName);
            } catch (JSONException e) {
                // If a put fails, the partly filled object is still sent on the next lines.
                e.printStackTrace();
            }
            Log.e("hz", "onLoginResult:" + result.toString());
            mYDCallBack.onLoginResult(result.toString());
        }

        @Override
        public void onCancel() {
            JSONObject result = new JSONObject();
            try {
                result.put("uid", "");
                result.put("key", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mYDCallBack.onLoginResult(result.toString());
        }

        @Override
        public void onError(int type, int errorCode, String errorMsg) {
            JSONObject result = new JSONObject();
            try {
                result.put("uid", "");
                result.put("key", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mYDCallBack.onLoginResult(result.toString());
        }
    };

    //退出
    public void exit() {
        // Before init, ydActivity is null and exit does nothing.
        if (ydActivity != null) {
            exitOppo();
        }
    }

    public void init(Activity activity, String ydAppId, String ydAppKey, YDCallBack mYDCallBack) {
        this.mYDCallBack = mYDCallBack;
        this.ydActivity = activity;
        this.ydAppId = ydAppId;
        this.ydOpenKey = ydAppKey;
        // Only the activity and callback reach BraviTorSDK. The app id and key are just stored.
        BraviTorSDK.getInstance().initSDK(this.ydActivity, mYDCallBack);
    }

    /**
     * This and the next two initializers only log their argument.
     */
    public void initTouTiaoData(Activity mActivity, int touTiaoId) {
        Log.e("hz", "touTiaoId = " + touTiaoId);
    }

    public void initDataEye(Activity mActivity, String dataEyeId) {
        Log.e("hz", "dataEyeId = " + dataEyeId);
    }

    public void initReYun(Activity mActivity, String reYunAppKey) {
        Log.e("hz", "reYunAppKey: " + reYunAppKey);
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume(Activity mActivity) {

    }

    public void onPause(Activity mActivity) {

    }

    public void onStop() {

    }

    public void onNewIntent(Intent data) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onDestroy() {

    }

    //登录接口
    public void login(Activity mActivity) {
        Log.e("hz", "login:");
        BraviTorSDK.getInstance().login();
    }

    public void logout(Activity mActivity) {
        BraviTorSDK.getInstance().loginout();
    }

    /**
     * Both overloads return SdkConfig.CHANNEL; the Context overload also logs it and does not use
     * its argument.
     */
    public String getChannelInfo() {
        return SdkConfig.CHANNEL;
    }

    public String getChannelInfo(Context context) {
        Log.e("hz", "getChannelInfo :" + SdkConfig.CHANNEL);
        return SdkConfig.CHANNEL;
    }

    /**
     * ctx and payTitle are not forwarded; the remaining six values go to BraviTorSDK.pay
     * unchanged.
     */
    public void pay(Context ctx, String orderId, String orderName, String userId,
                    String productNo, int price, String userpara, String payTitle) {

        BraviTorSDK.getInstance().pay(orderId, orderName, userId, productNo, price, userpara);
    }

    /**
     * Same as the overload above, but it also forwards callbackUrl to the seven-argument
     * BraviTorSDK.pay.
     */
    public void pay(Context ctx, String orderId, String orderName, String userId,
                    String productNo, int price, String userpara, String payTitle, String callbackUrl) {

        BraviTorSDK.getInstance().pay(orderId, orderName, userId, productNo, price, userpara, callbackUrl);

    }

    public void submitExtraData(String userInfo) {
        Log.e("hz", "userInfo:" + userInfo);
        // userInfo is passed on as an unparsed string.
        BraviTorSDK.getInstance().onEventCreateRole(userInfo);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Joining an array to a string logs its type and identity hash, not its elements.
        Log.e("hz", "grantResults = " + grantResults);
        Log.e("hz", "requestCode = " + requestCode);
        Log.e("hz", "permissions = " + permissions);
    }

    public void exitOppo() {
        // The activity is finished and the process killed only when GameCenterSDK calls exitGame.
        GameCenterSDK.getInstance().onExit(ydActivity, new GameExitCallback() {
            @Override
            public void exitGame() {
                ydActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Always returns false and ignores gameUserId.
     */
    public boolean bindGameUserId(String gameUserId) {
        return false;
    }

    public void goRealName(Activity activity) {

    }
}
