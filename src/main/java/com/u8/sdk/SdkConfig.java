/*
 * Channel constants and the SDK server endpoint URLs, all built from one base address.
 */
package com.u8.sdk;

public class SdkConfig {
    public static final String CHANNEL = "nearme";
    public static final String APP_ID = "1001";
    // 非空时拼接到渠道号前
    public static final String APP_TYPE = "";
    // 为空时使用代码中的默认页面
    public static final String ACTION_AGREEMENT_URL = "";
    public static final String ACTION_YINSI_URL = "";

    /** The SDK server's base address; the system property "sdk.server" points it elsewhere. */
    private static final String SERVER = System.getProperty("sdk.server", "https://user.sdk.example");
    /**
     * SERVER is read once when this class loads, so sdk.server must be set before first use. These
     * endpoints are not compile-time constants and are read at run time, unlike CHANNEL or APP_ID.
     */
    public static final String ACTIONG_DEVICE_ACTIVE = SERVER + "/device/active";
    public static final String ACTIONG_GETORDER = SERVER + "/pay/order";
    public static final String ACTIONG_OPPO_ADID = SERVER + "/user/adid";
    public static final String ACTIONG_REPORTLOGIN = SERVER + "/user/login";
    public static final String ACTIONG_CREATE_ROLE = SERVER + "/user/role";
    public static final String ACTIONG_FAIL_LOGIN = SERVER + "/user/loginfail";
    public static final String ACTIONG_NOTICE = SERVER + "/notice";
}
