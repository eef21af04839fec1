// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): the one QQ
// account signed in on this device, which the stand-in's sign-in and user-info calls answer with.
package com.tencent.tauth;

public final class LocalQQAccount {
    public static final String OPENID = "9C1E0B57D2A64F3E8B7A6C5D4E3F2A1B";
    public static final String ACCESS_TOKEN = "5F3A9C2E7B1D4A6C8E0F2B4D6A8C0E1F";
    /** Seconds the token is valid (90 days, as QQ grants). */
    public static final String EXPIRES_IN = "7776000";
    public static final String NICKNAME = "清风徐来";
    public static final String FIGUREURL_QQ_2 = "https://thirdqq.qlogo.example/qqapp/101000001/9C1E0B57D2A64F3E8B7A6C5D4E3F2A1B/100";

    private LocalQQAccount() {
    }
}
