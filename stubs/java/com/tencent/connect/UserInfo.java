// Stand-in for the QQ open SDK (com.tencent.connect, not served by any registry): QQ can't be
// reached here, so the user-info call reports onError to its listener (never onComplete).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ用户信息不可用", null));
    }
}
