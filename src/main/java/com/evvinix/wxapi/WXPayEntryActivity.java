/*
 * Receives WeChat's payment replies through IWXAPI.handleIntent, records the result code for the
 * buying screen, and finishes without showing anything. Both onCreate and onNewIntent send their
 * intent through the same handler. An intent the SDK does not handle closes the screen at once.
 */
package com.evvinix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvinix.fragment.shopping.BuyTicketFragment;

/**
 * WeChat's callback screen for pay replies. The reply's errCode (0 = paid) goes to
 * BuyTicketFragment.payStatus, which the fragment reads in onResume.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id BuyTicketFragment pays with.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // A false result means the SDK did not handle this intent, so finishing here keeps an
        // empty screen from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the newest reply.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only pay replies are recorded, and any non-zero code, such as a cancel or failure,
            // is stored unchanged for the fragment to interpret.
            BuyTicketFragment.payStatus = resp.errCode;
        }
        finish();
    }
}
