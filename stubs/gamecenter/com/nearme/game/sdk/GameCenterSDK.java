/* Stand-in for the platform game-center SDK (sign-in, billing, exit): not the real SDK, just enough for this project to run. */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The signed-in player is this stand-in's setting (setPlayer); with none, login fails with 1004 as
 * when a user cancels. Pay always answers unpaid. Exit always confirms. Everything it is given is
 * logged under the tag "GameCenterSDK".
 */
public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    private static GameCenterSDK instance;
    private String playerId;
    private String playerName;
    private String token;

    public static GameCenterSDK getInstance() {
        if (instance == null) {
            instance = new GameCenterSDK();
        }
        return instance;
    }

    /** The player signed in on this device; null for none. */
    public void setPlayer(String ssoid, String userName) {
        playerId = ssoid;
        playerName = userName;
        token = null;
    }

    public void doLogin(Context context, ApiCallback callback) {
        if (playerId == null) {
            Log.i(TAG, "doLogin: no player signed in, cancelled");
            callback.onFailure("用户取消登录", 1004);
            return;
        }
        token = UUID.randomUUID().toString();
        Log.i(TAG, "doLogin: " + playerId);
        callback.onSuccess("登录成功");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("未登录", 1005);
            return;
        }
        callback.onSuccess(json("token", token, "ssoid", playerId));
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.token) || !playerId.equals(param.ssoid)) {
            callback.onFailure("token 无效", 1006);
            return;
        }
        callback.onSuccess(json("ssoid", playerId, "userName", playerName));
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        Log.i(TAG, "doPay: order " + payInfo.order + " amount " + payInfo.amount + " product " + payInfo.productName
                + " callbackUrl " + payInfo.callbackUrl + " -> unpaid");
        callback.onFailure("未支付", 1010);
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        Log.i(TAG, "doReportUserGameInfoData: role " + param.roleId + " " + param.roleName + " level " + param.roleLevel
                + " zone " + param.realmId + " " + param.realmName);
        callback.onSuccess("");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i(TAG, "onExit: confirmed");
        callback.exitGame();
    }

    private static String json(String k1, String v1, String k2, String v2) {
        try {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
