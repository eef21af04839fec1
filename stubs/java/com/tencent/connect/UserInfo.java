// Stand-in for the QQ open SDK (com.tencent.connect, not served by any registry): the user-info
// call answers, for a token signed in as the device's QQ account (LocalQQAccount), its nickname and
// avatar; any other token gets onError, as QQ refuses it.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.LocalQQAccount;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!LocalQQAccount.OPENID.equals(token.getOpenId()) || !LocalQQAccount.ACCESS_TOKEN.equals(token.getAccessToken())) {
            listener.onError(new UiError(100030, "token invalid", null));
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("ret", 0);
            info.put("nickname", LocalQQAccount.NICKNAME);
            info.put("figureurl_qq_2", LocalQQAccount.FIGUREURL_QQ_2);
            listener.onComplete(info);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
