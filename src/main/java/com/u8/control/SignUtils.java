/*
 * Lowercase 32-character MD5 hex over plain string concatenation, with no separators.
 */
package com.u8.control;

import java.security.MessageDigest;

/** Request signs: MD5 hex digests with the app key, as the SDK server checks them. */
public class SignUtils {

    public static String getSign(String appId, String content, String ext, String key) {
        // Order matters: appId, content, ext, then key, joined with nothing between them.
        return md5(appId + content + ext + key);
    }

    /** The middle 16 characters of the MD5 over the parameter string and the key. */
    public static String getSign16(String params, String key) {
        // A hex of 0123456789abcdef0123456789abcdef gives 89abcdef01234567.
        return md5(params + key).substring(8, 24);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x on a byte prints its unsigned value, so -1 becomes ff and every byte takes
                // two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
