package com.evvinix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvinix.login.LoginActivity;

/**
 * WeChat's callback screen for sign-in (and share) replies. An approved sign-in hands its code to
 * the open LoginActivity; every reply then closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id LoginActivity registers.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // An intent WeChat did not send is not handled, so nothing else would close the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH
                && resp.errCode == BaseResp.ErrCode.ERR_OK
                && LoginActivity.activity != null) {
            LoginActivity.activity.wxLogin(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
