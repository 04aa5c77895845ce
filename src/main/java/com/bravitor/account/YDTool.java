/*
 * Fetches the server notice and shows it in a dialog, as two separate steps: a caller passes the
 * listener's message on to showNoticeDialog. The request is signed with the app key over the
 * sorted parameter string and sent through ControlModel. As a result the listener fires on the
 * main looper, where building the dialog is allowed. Failures are only logged and never reach the
 * listener.
 */
package com.bravitor.account;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galrarex.mrwc.nearme.gamecenter.R;
import com.u8.control.ControlModel;
import com.u8.control.PackageUtils;
import com.u8.control.RequestCallback;
import com.u8.control.SignUtils;
import com.u8.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class YDTool {

    /** 获取公告：签名请求 SDK 服务器，公告内容交给 listener。 */
    public static void getNoticeInfo(String appId, String appKey, String channel, final OnResultListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appID", appId);
        params.put("channelId", channel);
        String query = PackageUtils.mapToString(params);
        // The sign covers exactly the query as built: for appId 7001 and channel c the body is
        // appID=7001&channelId=c&sign= plus 16 hex characters, and TreeMap order puts appID first.
        String content = query + "&sign=" + SignUtils.getSign16(query, appKey);
        ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_NOTICE, content, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // Content is itself a JSON object; a missing notice key throws here, and the
                    // listener is then never called.
                    listener.onResult(0, new JSONObject(content).getString("notice"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                Log.e("hz", "getNoticeInfo error:" + error);
            }
        });
    }

    /** 显示公告，公告为空时不显示。 */
    public static void showNoticeDialog(Activity activity, String msg) {
        // Null and empty both return here, so an empty server notice shows no dialog at all.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zz_info_dialog);
        ((TextView) dialog.findViewById(R.id.zz_infodialog_message)).setText(msg);
        dialog.findViewById(R.id.zz_infodialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
