/*
 * Shares a fixed download-page link to WeChat friends, the WeChat timeline or QQ through each
 * platform's SDK. wechatShare builds a webpage message, and its thumbnail comes from
 * bmpToByteArray, which crops the app logo to a square JPEG byte array. qqShare fills a Bundle of
 * share fields and hands a MyIUiListener to the QQ SDK, which reports the result back through that
 * listener. The share methods keep no shared state and create their SDK client on each call.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evvinix.R;

import java.io.ByteArrayOutputStream;

public class ShareUtil {
    /**
     * 微信分享
     * @param type 分享类型。1：好友；2：朋友圈
     */
    public static void wechatShare(Context context, final int type) {
        // A new API client is created and registered with the same app id on every call, so no
        // client survives between shares.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.appsite.example/static/app/andriod/app_down.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "明途课堂";
        msg.description = "明途课堂与你，共同规划，共赢高考！";
        // Because true is passed, bmpToByteArray recycles the decoded logo, so thumb cannot be
        // used after the conversion.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_square);
        msg.thumbData = ShareUtil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Type 1 sends to a chat session, and type 2 sends to the timeline with the slogan text as
        // the title. Any other value leaves req.scene at the request's default.
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 2) {
            msg.title = "明途课堂与你，共同规划，共赢高考！";
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 分享至qq
     */
    public static void qqShare(final Activity activity) {
        final Bundle params = new Bundle();
        Tencent mTencent = Tencent.createInstance("QQ_APP_ID", activity);
        // Logging out first drops any session the instance already held before the share request
        // is made.
        mTencent.logout(activity);
        params.putInt("req_type", 1);
        params.putString("title", "明途课堂");
        params.putString("summary", "明途课堂与你，共同规划，共赢高考！");
        params.putString("targetUrl", "https://www.appsite.example/static/app/andriod/app_down.html");
        params.putString("imageUrl", "https://www.appsite.example/static/app/andriod/logo.png");
        mTencent.shareToQQ(activity, params, new MyIUiListener(activity));
    }

    /**
     * Receives the QQ SDK's share result. Only completion is acted on, with a success toast shown
     * through the stored context, while errors and cancels are ignored.
     */
    static class MyIUiListener implements IUiListener {
        private Context context;

        public MyIUiListener(Context context) {
            this.context = context;
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object obj) {
            SysUtils.toastShort(context, "分享成功");
        }
    }

    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Produces JPEG bytes (quality 100) of the top-left square of bmp, whose side is the shorter
     * of its width and height. For example, a 200x120 bitmap yields the 120x120 region starting at
     * (0,0).
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int width, height;
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }

        Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            localCanvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width,
                    height), null);
            // Recycling comes only after drawing, because drawBitmap still needs the source
            // pixels.
            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
                width = bmp.getHeight();
                height = bmp.getHeight();
            }
        }
    }
}
