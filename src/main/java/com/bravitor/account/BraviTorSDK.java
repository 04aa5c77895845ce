/*
 * Connects a game to GameCenterSDK and to a signed HTTP backend reached through ControlModel,
 * covering init, login, payment and role reporting. initSDK must run first: it stores the activity
 * and callback, creates the main-thread handler and builds extInfo, which getExtInfo later extends
 * with the account uid and a channel id. Login is a chain of callbacks, each step starting the
 * next: doLogin, token and ssoid, user info, getAdid, then reportLogin, which fills the account
 * fields and hands a JSON result to mYDCallBack. Payment first asks the backend for an order, then
 * opens GameCenterSDK payment using the price kept in preferences under the game's order id. Role
 * events are saved to preferences so later orders can carry zone and role ids.
 */
package com.bravitor.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.u8.control.ControlModel;
import com.u8.control.FloatView;
import com.u8.control.PackageUtils;
import com.u8.control.PreferenceUtils;
import com.u8.control.PrivacyDialog;
import com.u8.control.RequestCallback;
import com.u8.control.SignUtils;
import com.u8.control.WebviewActivity;
import com.u8.sdk.SdkConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that keeps per-session login state in its fields; ydUid, the float view and the
 * handler are static.
 */
public class BraviTorSDK {
    private static BraviTorSDK instance;
    private Activity activity;
    /**
     * Game-side receiver for init, login and account-switch results; set by initSDK, which must
     * run before any call that reports through it.
     */
    public YDCallBack mYDCallBack;
    private String ydUserName = "";
    private String ydOpenId = "";
    /**
     * Backend account uid set by reportLogin; it is sent as YDAccountUserId in every ext built
     * afterwards and as uid in orders and role reports, and stays empty until a login report
     * succeeds.
     */
    private static String ydUid = "";
    /**
     * ssoid from doGetTokenAndSsoid; sent as openUserId in orders and in the login report.
     */
    private String oppoUserId = "";
    private String oppoUserName = "";
    private String oppoUserToken = "";
    /**
     * Name from the latest pay call; used as both the product name and the description of the
     * payment.
     */
    private String cpProductName = "";
    /**
     * Set only by the pay overload that takes a callback URL; the other overload leaves the last
     * value in place, so it carries over to later orders.
     */
    private String callbackUrl = "";
    /**
     * Advertising id, first taken from user info and then from getAdid; appended to the channel id
     * unless it is empty or "0".
     */
    private String adId = "";
    private static FloatView mFloatViewInstance;
    /**
     * Main-looper handler created by initSDK; message 3 starts deviceActiveAndInitOppo, so the
     * privacy dialog can trigger init only after initSDK has run.
     */
    public static Handler handler;

    /**
     * Base ext JSON built by PackageUtils.buildExt during init; getExtInfo parses and extends a
     * copy and never changes this field.
     */
    public String extInfo = "";

    private BraviTorSDK() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static BraviTorSDK getInstance() {
        if (instance == null) {
            instance = new BraviTorSDK();
        }
        return instance;
    }

    /** 隐私 sdk 接入权限说明弹窗*/
    private void showPrivacyDialog(Context context) {
        // The listener set below handles agreement, opening the two policy pages, and refusal.
        PrivacyDialog privacyDialog = new PrivacyDialog(context);
        //隐私协议弹框监听
        privacyDialog.setOnClickListener(new PrivacyDialog.OnClickListener() {
            @Override
            public void onAgree(boolean isChecked) {
                // Agreeing requires the checkbox; without it only a toast appears and the dialog
                // stays open.
                if (!isChecked) {
                    Toast.makeText(activity, "请勾选用户协议和隐私协议", Toast.LENGTH_LONG).show();
                } else {
                    privacyDialog.dismiss();
                    //初始化
                    handler.sendEmptyMessage(3);
                    PreferenceUtils.setPrefBoolean("is_agree", true);
                }

            }

            // 用户协议
            @Override
            public void onProtocol() {
                Intent intent = new Intent(activity, WebviewActivity.class);
                // Falls back to a built-in agreement page when no URL is configured.
                if (TextUtils.isEmpty(SdkConfig.ACTION_AGREEMENT_URL)) {
                    intent.putExtra("url", "https://user.sdk.example/help/payment-agreement.html");
                } else {
                    intent.putExtra("url", SdkConfig.ACTION_AGREEMENT_URL);
                }
                // The privacy page uses the same request code 2, so both results arrive the same
                // way.
                activity.startActivityForResult(intent, 2);
            }

            // 隐私协议
            @Override
            public void onPrivacy() {
                Intent intent = new Intent(activity, WebviewActivity.class);
                if (TextUtils.isEmpty(SdkConfig.ACTION_YINSI_URL)) {
                    intent.putExtra("url", "https://user.sdk.example/help/private-policy.html");
                } else {
                    intent.putExtra("url", SdkConfig.ACTION_YINSI_URL);
                }
                activity.startActivityForResult(intent, 2);
            }

            @Override
            public void onRefuse() {
                // Refusal finishes the activity and then kills the whole process, so no SDK state
                // survives.
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            //监听隐私协议弹框BackPressed事件
            @Override
            public void onBackPressed() {
                //拦截BackPressed事件
                Log.e("hz", "onBackPressed");
            }
        });
        //弹窗宽度
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Dialog width is 90% of the display width, truncated to an int: a 1080-pixel display
        // gives 972.
        WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        privacyDialog.getWindow().setAttributes(p);
    }
    public void initSDK(Activity mactivity, YDCallBack ydCallBack) {
        this.activity = mactivity;
        mYDCallBack = ydCallBack;
        // Preferences must be initialized before any read or write below.
        PreferenceUtils.initPreferenceUtils(activity);
        PreferenceUtils.setPrefBoolean("is_agree", true);
        // Recreated on each initSDK call; only message 3 is handled.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        //初始化
                        deviceActiveAndInitOppo();
                        break;
                }
            }
        };
        // is_agree was just set to true above, so this takes the direct init path.
        if (!PreferenceUtils.getPrefBoolean("is_agree", false)) {
            showPrivacyDialog(activity);
        } else {
            //初始化
            deviceActiveAndInitOppo();
        }
    }

    public void deviceActiveAndInitOppo() {

        // extInfo must be built before any request, since getExtInfo starts from it and returns it
        // unchanged when it does not parse as JSON.
        extInfo = PackageUtils.buildExt(activity);



        // Activation runs once per install: the flag is set only after a successful request, so a
        // failed activation is tried again at the next init.
        if (!PreferenceUtils.getPrefBoolean("is_device_active", false)) {
            //设备激活
            deviceActive();
        }
        // Reports init success at once, without waiting for the asynchronous activation result.
        mYDCallBack.onInitResult("init success");
        Log.e("hz", "mYDCallBack.onInitResult init success");
    }



    // 设备激活
    private void deviceActive() {
        // The signature covers the app id, the raw JSON and ext before URL encoding, while the
        // request carries the encoded forms.
        String ext = getExtInfo();
        // Activation sends an empty JSON object as its payload.
        String content = "{}";
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("appID", YDAccount.ydAppId);
            params.put("json", URLEncoder.encode(content, "UTF-8"));
            params.put("ext", URLEncoder.encode(ext, "UTF-8"));
            params.put("sign", URLEncoder.encode(SignUtils.getSign(YDAccount.ydAppId, content, ext, YDAccount.ydOpenKey), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("hz", "ext:" + ext);
        ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_DEVICE_ACTIVE, PackageUtils.mapToString(params), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                PreferenceUtils.setPrefBoolean("is_device_active", true);
                Log.e("hz", "content:" + content);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public void pay(String orderId, String orderName, String userId, String productNo, int price, String reParams) {
        // Price is stored under the game's order id so the order response, which returns
        // cpOrderNo, can look it up; userId is not used.
        PreferenceUtils.setPrefInt(orderId, price);
        cpProductName = orderName;
        getPayOrderId(orderId, productNo, price, reParams);
    }

    /**
     * Same as the other overload, and also sets callbackUrl, which is sent with this order and
     * with later ones.
     */
    public void pay(String orderId, String orderName, String userId, String productNo, int price, String reParams, String cpcallbackUrl) {
        PreferenceUtils.setPrefInt(orderId, price);
        cpProductName = orderName;
        callbackUrl = cpcallbackUrl;
        getPayOrderId(orderId, productNo, price, reParams);
    }

    /**
     * Builds the order JSON, signs it the same way as activation and asks the backend for a
     * platform order; payment opens only on success.
     */
    private void getPayOrderId(String cpOrder, String productCode, int amount, String exParams) {
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("orderNo", cpOrder);
            jsonContent.put("openUserId", oppoUserId);
            jsonContent.put("nickName", oppoUserName);
            jsonContent.put("productNo", productCode);
            jsonContent.put("appCode", SdkConfig.APP_ID);
            jsonContent.put("amount", amount + "");
            jsonContent.put("simpleCode", SdkConfig.CHANNEL);
            jsonContent.put("callbackUrl", callbackUrl);
            // The later reservedParams put overwrites this value with exParams.
            jsonContent.put("reservedParams", "1");
            jsonContent.put("uid", ydUid);
            jsonContent.put("reservedParams", exParams);
            // role_info holds the last JSON saved by onEventCreateRole; zoneid and roleid are
            // added only when present, and a parse error here skips the rest of this block while
            // the order is still requested.
            String userInfo = PreferenceUtils.getPrefString("role_info", "");
            if (!TextUtils.isEmpty(userInfo)) {
                JSONObject contentObj = new JSONObject(userInfo);
                if (contentObj.has("zoneid")) {
                    jsonContent.put("zoneId", contentObj.getInt("zoneid"));
                    Log.e("hz", "submitOrder zoneId:" + contentObj.getInt("zoneid"));
                }
                if (contentObj.has("roleid")) {
                    jsonContent.put("roleId", contentObj.getString("roleid"));
                    Log.e("hz", "submitOrder roleId:" + contentObj.getString("roleid"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("hz", "callbackUrl:" + callbackUrl);
        String ext = getExtInfo();
        String content = jsonContent.toString();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("appID", YDAccount.ydAppId);
            params.put("json", URLEncoder.encode(content, "UTF-8"));
            params.put("ext", URLEncoder.encode(ext, "UTF-8"));
            params.put("sign", URLEncoder.encode(SignUtils.getSign(YDAccount.ydAppId, content, ext, YDAccount.ydOpenKey), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_GETORDER, PackageUtils.mapToString(params), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject contentObj = new JSONObject(content);
                    // A missing orderNo, notifyUrl or cpOrderNo throws, and payment is not opened.
                    String oppoOrderId = contentObj.getString("orderNo");
                    String notifyUrl = contentObj.getString("notifyUrl");
                    // An unknown order id yields 0. Example: pay("A1", ..., 600) stores 600 under
                    // "A1", and a response with cpOrderNo "A1" opens payment for 600.
                    int price = PreferenceUtils.getPrefInt(contentObj.getString("cpOrderNo"), 0);
                    payOppo(oppoOrderId, notifyUrl, price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    private void payOppo(String oppoOrderId, String payCallbackUrl, int price) {

        // The price from pay is passed as is; the second argument is a fixed attach string.
        PayInfo payInfo = new PayInfo(oppoOrderId, "自定义字段", price);
        payInfo.setProductDesc(cpProductName);
        payInfo.setProductName(cpProductName);
        payInfo.setCallbackUrl(payCallbackUrl);


        // Both payment callbacks are empty, so no payment result reaches mYDCallBack from here.
        GameCenterSDK.getInstance().doPay(activity, payInfo, new ApiCallback() {

            @Override

            public void onSuccess(String resultMsg) {

            }

            @Override

            public void onFailure(String resultMsg, int resultCode) {

            }

        });

    }

    public void submitUserInfor(String userExtraData) {
        try {
            // Expects roleid, rolename, rolelevel as an int, zoneid and zonename; any missing key
            // throws, and the report is skipped with only a stack trace.
            JSONObject role = new JSONObject(userExtraData);
            GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam(role.getString("roleid"),role.getString("rolename"),role.getInt("rolelevel"),role.getString("zoneid"),role.getString("zonename"),"chapter",null), new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {

                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loginout() {
        // Only tells the game to switch accounts; no SDK state is cleared.
        mYDCallBack.onSwitchAccount();
    }

    public void login() {
        // Login is ignored until the privacy agreement flag is set.
        if (!PreferenceUtils.getPrefBoolean("is_agree", false)) {
            Log.e("hz", "login return");
            return;
        }
        loginOppo();
    }

    private void loginOppo() {
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.e("hz", "resultMsg:"+resultMsg);
                // Starts the login chain; each later step runs from the previous step's success
                // callback.
                doGetTokenAndSsoid();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.e("hz", "resultMsg:"+resultMsg+"  resultCode:"+resultCode);

                // On this failure the game gets an onLoginResult with every field empty, and the
                // failure code and message are also reported to the backend.
                reportCpFailLogin();
                reportFailLogin(resultCode,resultMsg);
                // 30001004 / 1004：用户取消登录
                if(resultCode == 30001004||resultCode == 1004){
                    Toast.makeText(activity, resultMsg +resultCode +"  登录取消，请重新登录", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(activity, resultMsg +resultCode +"  登录失败，请重新登录", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The result has the same keys as a successful login, each set to an empty string.
     */
    public void reportCpFailLogin(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", "");
            obj.put("key", "");
            obj.put("openId", "");
            obj.put("authState", "");
            obj.put("age", "");
            obj.put("birthday", "");
            obj.put("token", "");
            obj.put("channelId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mYDCallBack.onLoginResult(obj.toString());
        Log.e("hz","reportCpFailLogin:"+obj.toString());
    }

    public void doGetTokenAndSsoid() {


        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject json = new JSONObject(resultMsg);
                    // A missing token or ssoid throws, and the chain stops with no onLoginResult.
                    oppoUserToken = json.getString("token");
                    oppoUserId = json.getString("ssoid"); //用户唯一标识
                    // getAdid, and through it reportLogin, runs once the user info has arrived.
                    doGetUserInfoByCpClient(oppoUserToken, oppoUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Unlike a doLogin failure, this reports to the backend and shows a toast but
                // sends no onLoginResult to the game.
                reportFailLogin(resultCode,resultMsg);
                if(resultCode == 30001004||resultCode == 1004){
                    Toast.makeText(activity, resultMsg +resultCode +"  登录取消，请重新登录", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(activity, resultMsg +resultCode +"  登录失败，请重新登录", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    private void doGetUserInfoByCpClient(String token, String ssoid) {


        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token,ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject json = new JSONObject(resultMsg);
                    // A missing userName throws and skips the adId read, but getAdid still runs
                    // with the earlier oppoUserName.
                    oppoUserName = json.getString("userName"); //用户名
                    Log.e("hz", "oppo json : " + json);
                    if (json.has("adId")) {
                        // getAdid, which runs next, replaces this with a non-empty answer.
                        adId = json.getString("adId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a successful callback even when the user info failed to parse.
                getAdid(oppoUserId);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                reportFailLogin(resultCode,resultMsg);
                if(resultCode == 30001004||resultCode == 1004){
                    Toast.makeText(activity, resultMsg +resultCode +"  登录取消，请重新登录", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(activity, resultMsg +resultCode +"  登录失败，请重新登录", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getAdid(String ssoId) {
        // content stays empty if building the params throws, and the request is still sent.
        String content = "";
        // The return value is discarded; the call only writes a log line.
        getExtInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        String sign = "";
        try {
            params.put("appCode", SdkConfig.APP_ID);
            params.put("appID", YDAccount.ydAppId);
            params.put("pkg", PackageUtils.getPackageName(activity));
            // The signature covers the params in mapToString order, and sign is then appended as
            // the last field.
            params.put("ssoId", ssoId);
            // 手动加入为空的参数
            params.put("imei", "");
            // 手动加入为空的参数 End
            params.put("oaId", PackageUtils.oaid);
            // The single-argument URLEncoder.encode uses the platform default charset.
            sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), YDAccount.ydOpenKey));
            content = PackageUtils.mapToString(params) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // reportLogin runs after both success and failure, also when the success body cannot be
        // parsed or has no adId.
        ControlModel.getInstance().toLogin(SdkConfig.ACTIONG_OPPO_ADID, content, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("hz", "oppo content : " + content);
                try {
                    JSONObject contentObj = new JSONObject(content);
                    // Only a non-empty adId replaces the one taken from user info.
                    String mAdId = contentObj.getString("adId");
                    if (!TextUtils.isEmpty(mAdId)) {
                        adId = mAdId;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportLogin();
            }

            @Override
            public void onFail(String error) {
                reportLogin();
            }
        });


    }


    /**
     * 上报登录
     */
    private void reportLogin() {
        String content = "";
        String ext = getExtInfo();

        Map<String, Object> params = new HashMap<String, Object>();
        String sign = "";
        try {
            // adId is whatever getAdid or user info left, and it is sent even when empty.
            params.put("adId", adId);
            params.put("appID", YDAccount.ydAppId);
            params.put("ext", ext);
            // nickName is encoded once for the signature, then encoded again before sending, so
            // the sign covers the once-encoded form. Example: "a b" is signed as "a+b" and sent as
            // "a%2Bb".
            params.put("nickName", URLEncoder.encode(oppoUserName, "UTF-8"));
            params.put("simpleCode", SdkConfig.CHANNEL);
            params.put("openUserId", oppoUserId);
            // Combines APP_TYPE, CHANNEL and adId, as built by getOppoChannelAdid.
            params.put("channelId", getOppoChannelAdid());


            sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), YDAccount.ydOpenKey));
            String nickName = URLEncoder.encode(params.get("nickName").toString(), "UTF-8");
            params.put("nickName", nickName);
            content = PackageUtils.mapToString(params) + "&sign=" + sign;
            Log.e("hz", "params content:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ControlModel.getInstance().toLogin(SdkConfig.ACTIONG_REPORTLOGIN, content, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("hz", "reportLogin success");
                try {
                    JSONObject contentObj = new JSONObject(content);
                    // Any of these keys missing throws; the game then gets no onLoginResult, and
                    // the notice and float view steps are skipped.
                    ydUid = contentObj.getString("uid");
                    ydUserName = contentObj.getString("userName");
                    ydOpenId = contentObj.getString("openId");
                    String authState = contentObj.getString("authState");
                    String birthday = contentObj.getString("birthday");
                    String age = contentObj.getString("age");
                    String token = contentObj.getString("token");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", ydUid);
                    jsonObject.put("key", ydUserName);
                    jsonObject.put("openId", ydOpenId);
                    jsonObject.put("authState", authState);
                    jsonObject.put("birthday", birthday);
                    jsonObject.put("token", token);
                    jsonObject.put("age", age);
                    // The channelId sent to the game is the plain CHANNEL, not the combined id
                    // sent to the backend.
                    jsonObject.put("channelId", SdkConfig.CHANNEL);
                    mYDCallBack.onLoginResult(jsonObject.toString());

                    // Notices are fetched and shown after every successful login report.
                    YDTool.getNoticeInfo(YDAccount.ydAppId, YDAccount.ydOpenKey, YDAccount.getInstance().getChannelInfo(), new OnResultListener() {
                        @Override
                        public void onResult(int code, String msg) {
                            YDTool.showNoticeDialog(activity, msg);
                        }
                    });
                    if (contentObj.has("isTurnClient")) {
                        int isTurnClient = contentObj.getInt("isTurnClient");
                        // The float view is created only when isTurnClient is 0; its success
                        // callback signals an account switch and then starts login again.
                        if (isTurnClient == 0) {
                            Log.e("hz", "FloatView.getInstance:");
                            mFloatViewInstance = FloatView.getInstance(activity, YDAccount.ydAppId, YDAccount.ydOpenKey, ydUid, SdkConfig.CHANNEL, new RequestCallback() {
                                @Override
                                public void onSuccess(String content) {
                                    loginout();
                                    login();
                                }

                                @Override
                                public void onFail(String error) {
                                }
                            });
                            Log.e("hz", "mainHandler.sendEmptyMessage 1");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                try {
                    // The error body is expected as JSON with statusCode and message; anything
                    // else is only logged, with no toast and no onLoginResult.
                    JSONObject contentObj = new JSONObject(error);
                    int errorCode = contentObj.getInt("statusCode");
                    String message = contentObj.getString("message");
                    Toast.makeText(activity, "登录异常 错误码:" + errorCode + "  错误信息:" + message, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取上报日志的储存渠道id，把渠道号和非零的广告id拼在一起。
     *
     * @return channelId_adId
     */
    public String getOppoChannelAdid() {
        //APP_TYPE 非空时拼接到渠道号前
        String channelId = SdkConfig.CHANNEL;
        // Example: APP_TYPE "t", CHANNEL "c1" and adId "77" give "t_c1_77"; with adId "0" or empty
        // the result is "t_c1", and with an empty APP_TYPE it is "c1_77".
        if (!TextUtils.isEmpty(SdkConfig.APP_TYPE)) {
            channelId = SdkConfig.APP_TYPE + "_" + SdkConfig.CHANNEL;
        }

        if (!TextUtils.isEmpty(adId) && !adId.equals("0")) {
            channelId = channelId + "_" + adId;
            // Only an id with adId appended is trimmed; one over 50 characters is cut to its first
            // 49.
            if (channelId.length() > 50) {
                channelId = channelId.substring(0, 49);
            }
        }
        Log.e("hz", "channelId = " + channelId);
        return channelId;
    }

    /**
     * 获取ext补充字段信息
     *
     * @return 补充信息
     */
    public String getExtInfo() {
        //APP_TYPE 非空时拼接到渠道号前
        String channelId = SdkConfig.CHANNEL;
        if (!TextUtils.isEmpty(SdkConfig.APP_TYPE)) {
            channelId = SdkConfig.APP_TYPE + "_" + SdkConfig.CHANNEL;
        }

        // The channel id is computed here the same way as in getOppoChannelAdid.
        if (!TextUtils.isEmpty(adId) && !adId.equals("0")) {
            channelId = channelId + "_" + adId;
            if (channelId.length() > 50) {
                channelId = channelId.substring(0, 49);
            }
        }

        try {
            // A fresh copy is parsed on each call, so the uid reflects the latest login; if
            // extInfo does not parse as a JSON object, it is returned unchanged without the uid or
            // channel id.
            JSONObject extInfoObject = new JSONObject(extInfo);
            extInfoObject.put("YDAccountUserId", ydUid);
            extInfoObject.put("channelId", channelId);
            Log.e("hz", "channelId = " + channelId);
            return extInfoObject.toString();
        } catch (JSONException e) {
            Log.e("hz", "getExtInfo parse ext info error!");
        }
        return extInfo;
    }

    /**
     * @param context 当前上下文环境
     * @param key     manifest meta-data中需要获取的字符串数据的key
     * @return 返回manifest  metadata中对应的key取到的字符串
     */
    public static String getStringMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            // Any failure, including a missing metaData bundle or a failed package lookup, is
            // caught and yields an empty string; a missing key returns null from getString.
            return appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 角色信息上报接口
     */
    public void onEventCreateRole(String userInfo) {
        // Saved before parsing, so even an unknown type or a malformed role updates what later
        // orders read.
        PreferenceUtils.setPrefString("role_info", userInfo);
        int actionType;
        try {
            JSONObject contentObj = new JSONObject(userInfo);
            // Names and digit codes map to the same actions: enterServer or "1" gives 0,
            // createRole or "2" gives 1, levelUp or "3" gives 2; any other type returns without a
            // report.
            String type = contentObj.getString("type");
            if (type.equals("createRole")) {
                actionType = 1;
            } else if (type.equals("enterServer")) {
                actionType = 0;
            } else if (type.equals("levelUp")) {
                actionType = 2;
            } else {
                if (type.equals("1")) {
                    actionType = 0;
                } else if (type.equals("2")) {
                    actionType = 1;
                } else if (type.equals("3")) {
                    actionType = 2;
                } else {
                    return;
                }
            }
            String gendertype = contentObj.getString("gender");
            int gender = 0;
            // Gender is 1 for 男, 2 for 女 and 0 for anything else.
            if (gendertype.equals("男")) {
                gender = 1;
            } else if (gendertype.equals("女")) {
                gender = 2;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("actionType", actionType);
            params.put("appID", YDAccount.ydAppId);
            params.put("openId", ydOpenId);
            params.put("uid", ydUid);
            // zoneid, rolelevel and vip must be ints and power a long; a missing or mistyped key
            // throws, and the catch only logs it without sending.
            params.put("zoneId", contentObj.getInt("zoneid"));
            params.put("zoneName", contentObj.getString("zonename"));
            params.put("roleId", contentObj.getString("roleid"));
            params.put("roleName", contentObj.getString("rolename"));
            params.put("roleLevel", contentObj.getInt("rolelevel"));
            params.put("vipLevel", contentObj.getInt("vip"));
            params.put("gender", gender);
            params.put("powerValue", contentObj.getLong("power"));
            // The client's creation time wins; without it, the current time in milliseconds is
            // used only for role creation, and other actions send none.
            if (contentObj.has("rolecreatetime")) {
                params.put("createRoleTimestamp", contentObj.getLong("rolecreatetime"));
            } else if (actionType == 1) {
                params.put("createRoleTimestamp", System.currentTimeMillis());
            }
            params.put("channelId", getOppoChannelAdid());
            params.put("ext", getExtInfo());
            // Signed before zoneName and roleName are URL encoded, so the sign covers the raw
            // names while the request carries the encoded ones.
            String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), YDAccount.ydOpenKey));
            String zoneName = URLEncoder.encode(params.get("zoneName").toString(), "UTF-8");
            String roleName = URLEncoder.encode(params.get("roleName").toString(), "UTF-8");
            params.put("zoneName", zoneName);
            params.put("roleName", roleName);
            Log.e("hz", "CREATE_ROLE:" + PackageUtils.mapToString(params));
            ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_CREATE_ROLE, PackageUtils.mapToString(params) + "&sign=" + sign, new RequestCallback() {
                @Override
                public void onSuccess(String content) {
                    Log.e("hz", "content:" + content);
                }

                @Override
                public void onFail(String error) {
                }
            });
        } catch (Exception e) {
            Log.e("hz", "createRole error : " + e);
        }
    }


    /**
     * 登录失败信息上报，1.在cp端发生登录失败，2，cp端发起登录请求，服务器登录失败上报
     */
    private void reportFailLogin(int type,String info) {
        // A failure while building the params leaves content empty, and the failure report is
        // still sent.
        String content = "";
        String ext = getExtInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        String sign = "";
        try {
            params.put("appID", YDAccount.ydAppId);
            params.put("ext", ext);
            // type is the result code from GameCenterSDK and info is its message; info is signed
            // and sent without URL encoding.
            params.put("type", type);
            params.put("info", info);
            params.put("channelId",getOppoChannelAdid());
            sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(params), YDAccount.ydOpenKey));
            content = PackageUtils.mapToString(params) + "&sign=" + sign;

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("hz","reportFailLogin content:"+content);
        Log.e("hz","SdkConfig.ACTIONG_FAIL_LOGIN:"+SdkConfig.ACTIONG_FAIL_LOGIN);
        ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_FAIL_LOGIN, content, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("hz", "content:" + content);
            }

            @Override
            public void onFail(String error) {
                Log.e("hz", "error:" + error);
            }
        });
    }


    /**
     * Works like the no-argument form but starts from the given string; on a parse failure that
     * string is returned unchanged.
     */
    public String getExtInfo(String extInfo){

        try {
            JSONObject extInfoObject = new JSONObject(extInfo);
            extInfoObject.put("YDAccountUserId", ydUid);
            // The channel id comes from getOppoChannelAdid, so this call also writes its log line.
            extInfoObject.put("channelId",getOppoChannelAdid());
            return extInfoObject.toString();
        } catch (JSONException e) {
            Log.e("hz", "getExtInfo parse ext info error!");
        }

        return extInfo;
    }
}
