/*
 * Listens for JPush broadcasts and acts only on the registration-id one, saving a non-empty id
 * under the "regId" key in SharedHelper. Other actions and empty ids are ignored, so a previously
 * saved id is kept.
 */
package com.evvinix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import utils.SharedHelper;
import utils.StringUtil;

/**
 * 极光推送的广播接收器：保存推送服务分配给本设备的 registration id（regId），登录后由 saveDevCode 提交。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            if (!StringUtil.isEmpty(regId)) {
                // A later registration broadcast overwrites the saved value under the same key.
                SharedHelper.set("regId", regId, context);
            }
        }
    }
}
