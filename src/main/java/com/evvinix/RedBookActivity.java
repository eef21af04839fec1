/*
 * Shows a gift pack offer whose single action button takes its state from the server. Each
 * onResume resets isBindPhone and posts to userActivity.do for activity 100001. A true status arms
 * the button, and an object value of 3 also marks the phone as unbound and prompts binding; a
 * false status greys the button out as claimed. A click either prompts binding again or, after a
 * confirm dialog, posts to saveActivity.do and greys the button out on success. isBindPhone is the
 * flag shared between the status check and the click.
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

public class RedBookActivity extends FragmentActivity
{
    private TextView doAction;

    /**
     * Assumed true until the status response returns 3; reset in onResume so a phone bound on the
     * binding screen counts once the user comes back.
     */
    private boolean isBindPhone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_book);

        // No listener is set yet; the status response arms it, so taps before the reply do
        // nothing.
        doAction = ((TextView) findViewById(R.id.do_action));

        TextView goBack = (TextView) findViewById(R.id.go_back);
        goBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedBookActivity.this.finish();
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if(configuration.fontScale != (float)1) {
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onResume() {
        // onResume also runs on return from the binding screen, so the status is checked again.
        isBindPhone = true;
        isSave();
        super.onResume();
    }

    private void isSave() {
        Map<String, String> params = new HashMap<>();
        // The current time in milliseconds is sent with each request.
        params.put("time", "" + new Date().getTime());
        params.put("actId", "100001");

        OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/activity/userActivity.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Integer>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<Integer> response) {
                if (response.getStatus()) {
                    // The null check comes first because comparing the Integer with 3 unboxes it,
                    // which would throw on null.
                    if (response.getObject() != null && response.getObject() == 3) {
                        isBindPhone = false;
                        askToBindPhone();
                    }

                    // The listener is armed even for an unbound phone; saveAct then shows the
                    // binding prompt again instead of claiming.
                    doAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveAct();
                        }
                    });
                } else {
                    // A false status is shown as already claimed.
                    toDisable();
                }
            }
        }, params);
    }

    private void saveAct() {
        if(!isBindPhone) {
            askToBindPhone();
        } else {
            // Confirming posts the claim; the negative button closes the activity without
            // claiming.
            new IosDialog(RedBookActivity.this).setTitle("恭喜您获得大礼包").setMessage("领取成功后，远航留学专家会致电联系您，发放礼包").setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("time", "" + new Date().getTime());
                    params.put("actId", "100001");
                    OkHttpClientManager.postAsyn("https://www.app-server.example:4443/app/activity/saveActivity.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            e.printStackTrace();
                            // A network failure only shows a toast and leaves the button active so
                            // the user can retry.
                            Toast.makeText(RedBookActivity.this, "领取失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(ResponseMessage response) {
                            if (!response.getStatus()) {
                                // On a server refusal its message is shown; the positive button
                                // just dismisses and the negative one finishes the activity.
                                new IosDialog(RedBookActivity.this).setMessage(response.getMessage()).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).setNegativeButton("返回", new SuperDialog.OnClickNegativeListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RedBookActivity.this.finish();
                                    }
                                }).show();
                            } else {
                                // After a successful claim the button is greyed out like an
                                // already claimed one.
                                toDisable();
                            }
                        }
                    },params);
                }
            }).setNegativeButton("返回", new SuperDialog.OnClickNegativeListener() {
                @Override
                public void onClick(View v) {
                    RedBookActivity.this.finish();
                }
            }).show();
        }
    }

    private void toDisable() {
        doAction.setText("已领取");
        doAction.setBackground(ContextCompat.getDrawable(RedBookActivity.this, R.drawable.button_gray));
        // Clearing the listener stops any further claim requests from this screen.
        doAction.setOnClickListener(null);
    }

    private void askToBindPhone() {
        // Cancel only closes the dialog; confirm opens the phone binding screen, and onResume
        // rechecks on return.
        new IosDialog(RedBookActivity.this).setMessage("您还未绑定手机号，请绑定手机号之后再来领取礼包喔！").setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toBindingPhone(RedBookActivity.this);
            }
        }).show();
    }
}
