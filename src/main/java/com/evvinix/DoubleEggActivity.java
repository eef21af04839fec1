/*
 * Shows a gift-claim page whose button state is fetched from the server each time the page
 * resumes. isSave posts the activity query and, from the returned code, sets canSave and
 * isBindPhone. It prompts for a phone binding when needed and only then gives the button a click
 * listener; a failed status greys the button out. saveAct, run from that button, either asks the
 * user to bind a phone or opens a confirm dialog whose text depends on canSave. Only an eligible
 * user's confirmation posts the claim, and a successful claim ends in toDisable.
 */
package com.evvinix;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import myview.IosDialog;

import utils.IntentUtils;
import utils.http.OkHttpClientManager;

public class DoubleEggActivity extends FragmentActivity {
    private TextView doAction;

    /**
     * Cleared when the query returns code 2. The confirm dialog then shows the ineligible message,
     * and its positive button posts nothing.
     */
    private boolean canSave = true;
    /**
     * Reset to true on each resume and cleared when the query returns code 3.
     */
    private boolean isBindPhone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_double_egg);

        doAction = (TextView) this.findViewById(R.id.do_action);

        TextView goBack = (TextView) this.findViewById(R.id.go_back);
        goBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoubleEggActivity.this.finish();
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 防止用户调节屏幕字体大小导致APP字体大小改变
        Configuration config = res.getConfiguration();
        if (config.fontScale != (float) 1) {//非默认值
            config.fontScale = (float) 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        // A resume also follows a return from the bind-phone screen, so the reset and re-query
        // pick up a phone bound there.
        isBindPhone = true;
        isSave();
        super.onResume();
    }

    private void isSave(){
        final Map<String, String> params = new HashMap<>();
        // Each request sends the current time in milliseconds along with the fixed actId.
        params.put("time", "" + new Date().getTime());
        params.put("actId", "100002");
        OkHttpClientManager.postAsyn("https://api.school.example:4443/app/activity/userActivity.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Integer>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<Integer> response) {
                // Only a successful status sets the click listener; until then, taps on the button
                // do nothing.
                if (response.getStatus()) {
                    // 2：不符合领取条件；3：未绑定手机号
                    if (response.getObject() != null) {
                        // Any other code leaves both flags unchanged.
                        if(response.getObject() == 2){
                            canSave = false;
                        }else if(response.getObject() == 3){
                            isBindPhone = false;

                            askToBindPhone();
                        }
                    }

                    // Set on every successful query, so repeated resumes just replace the same
                    // listener.
                    doAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveAct();
                        }
                    });
                }else{
                    // A failed status is handled the same way as a claimed gift: the button is
                    // greyed and its listener removed.
                    toDisable();
                }
            }
        }, params);
    }

    private void saveAct(){
        if(!isBindPhone){
            askToBindPhone();
        }else{
            // The buttons are the same in both cases, and only the title and message set below
            // depend on canSave. The positive button checks canSave again before posting.
            IosDialog iosDialog = new IosDialog(this).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    if(canSave){
                        Map<String, String> params = new HashMap<>();
                        params.put("time", "" + new Date().getTime());
                        params.put("actId", "100002");

                        OkHttpClientManager.postAsyn("https://api.school.example:4443/app/activity/saveActivity.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                e.printStackTrace();
                                Toast.makeText(DoubleEggActivity.this, "网络异常，领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(ResponseMessage response) {
                                // A successful claim disables the button. A refused claim shows
                                // the server's message and lets the user either stay or leave the
                                // page.
                                if(response.getStatus()){
                                    toDisable();
                                }else{
                                    new IosDialog(DoubleEggActivity.this).setMessage(response.getMessage()).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setNegativeButton("返回", new SuperDialog.OnClickNegativeListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DoubleEggActivity.this.finish();
                                        }
                                    }).show();
                                }
                            }
                        }, params);
                    }
                }
            }).setNegativeButton("返回", new SuperDialog.OnClickNegativeListener() {
                @Override
                public void onClick(View v) {
                    DoubleEggActivity.this.finish();
                }
            });

            if(canSave){
                iosDialog.setTitle("恭喜您获得大礼包！");
                iosDialog.setMessage("领取成功后，青禾书院咨询老师会致电联系您，发放礼包");
            }else{
                iosDialog.setMessage("您（孩子）所在的学校还不是青禾书院签约高中，不符合领取礼包条件");
            }

            iosDialog.show();
        }
    }

    private void askToBindPhone(){
        new IosDialog(this).setMessage("您还未绑定手机号，请绑定手机号之后再来领取礼包喔！").setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toBindingPhone(DoubleEggActivity.this);
            }
        }).show();
    }

    /**
     * With the listener removed, further taps do nothing until a later resume's successful query
     * sets a new listener; the text and grey background remain.
     */
    private void toDisable(){
        doAction.setText("已领取");
        doAction.setBackground(ContextCompat.getDrawable(DoubleEggActivity.this, R.drawable.button_gray));
        doAction.setOnClickListener(null);
    }
}
