/*
 * Builds the app and device JSON and the sorted key=value strings that requests sign and send.
 */
package com.u8.control;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class PackageUtils {
    // 设备的 OAID，未获取时为空
    public static String oaid = "";

    /** JSON of the app and device, sent as "ext" with every request. */
    public static String buildExt(Context context) {
        // If any step throws, for example when package info is missing, the keys already put are
        // kept. The result may then be partial but is still a JSON string.
        JSONObject ext = new JSONObject();
        try {
            String pkg = getPackageName(context);
            ext.put("pkg", pkg);
            ext.put("versionName", context.getPackageManager().getPackageInfo(pkg, 0).versionName);
            ext.put("model", Build.MODEL);
            ext.put("osVersion", Build.VERSION.RELEASE);
            ext.put("oaid", oaid);
        } catch (Exception e) {
            Log.e("hz", "buildExt error : " + e);
        }
        return ext.toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** "k=v&k=v" in key order, the string that is signed and sent. */
    public static String mapToString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, so {b=2, a=1} becomes a=1&b=2
        // whatever the input order. An empty map gives an empty string, and a null value prints as
        // null.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
