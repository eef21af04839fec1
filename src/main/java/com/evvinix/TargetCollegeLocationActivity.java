/*
 * Lets a user pick a target college and check their standing against it. Focusing the college
 * field opens CollegeSearchActivity for a result; the returned name and id fill the field and
 * collegeId and reset the result area to the rainbow view. The do_location button posts collegeId
 * to the goal-college endpoint. From the returned provinceRank and peopleRank it shows either a
 * success image, or a failure image with the gap. At start it also fetches the user's position
 * record to check the matching subject button, and it shows subject_type only under a condition
 * from the stored auth setting and user info.
 */
package com.evvinix;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.user.UserInfo;
import bean.wish.DoPositionRst;
import bean.wish.TotalPeopleRank;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import myview.IosDialog;
import myview.RainbowView;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class TargetCollegeLocationActivity extends FragmentActivity {

    private RadioGroup radioGroup;

    private EditText targetCollege;

    /**
     * Null until a college is chosen. doLocation sends no request while it is null.
     */
    private Long collegeId;

    private RainbowView rainbowView;

    private RelativeLayout resultImg;

    private TextView rankView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_college_location);

        radioGroup = findViewById(R.id.radio_group);

        // The two subject buttons are made unclickable, so the user cannot change them. Only
        // getPositionMsg sets the checked one.
        radioGroup.getChildAt(0).setClickable(false);
        radioGroup.getChildAt(1).setClickable(false);

        targetCollege = findViewById(R.id.target_college);
        resultImg = findViewById(R.id.result_img);
        rankView = findViewById(R.id.rank);

        rainbowView = findViewById(R.id.rainbow);
        rainbowView.showLocationBtn(false);

        rainbowView.init(0, false, TargetCollegeLocationActivity.this, true);


        targetCollege.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // Focus is dropped at once, so the field never takes typed input and the next
                    // tap focuses it again, which reopens the search. Request code 0 is not
                    // checked in onActivityResult.
                    targetCollege.clearFocus();
                    Intent intent = new Intent(TargetCollegeLocationActivity.this, CollegeSearchActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);


                }
            }
        });


        TotalPeopleRank authSetting = UserUtil.getAuthSetting(this);
        UserInfo info = UserUtil.getUserInfo(this);

        // All three values must be present before the comparison. subject_type is made visible
        // only when getYear3 is greater than the user's getNumberOf, and nothing here hides it
        // otherwise.
        if (authSetting != null && info.getUser() != null && info.getUser().getNumberOf() != null) {

            if (authSetting.getYear3() > info.getUser().getNumberOf())
                findViewById(R.id.subject_type).setVisibility(View.VISIBLE);

        }


        setListener();
        getPositionMsg();

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {

            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data is accepted, whatever the request or result code. Each extra is
        // applied only when non-empty, so a result with only a name keeps the previous collegeId.
        if (data != null) {
            if (!StringUtil.isEmpty(data.getStringExtra("collegeName"))) {
                targetCollege.setText(data.getStringExtra("collegeName"));
            }
            if (!StringUtil.isEmpty(data.getStringExtra("collegeId"))) {
                // collegeId must arrive as a decimal string, since Long.parseLong throws on
                // anything else.
                collegeId = Long.parseLong(data.getStringExtra("collegeId"));
            }

            // Hides any earlier result, so the rainbow view stays in place until the next
            // doLocation runs for the new college.
            resultImg.setBackgroundResource(R.color.rainbow_background);
            rankView.setVisibility(View.GONE);
            rainbowView.setVisibility(View.VISIBLE);

        }
    }

    private void setListener() {
        TextView startLocation = findViewById(R.id.do_location);
        startLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doLocation();

            }
        });
    }

    private void doLocation() {

        // Without a chosen college, a toast is shown and nothing is posted.
        if (collegeId == null) {
            SysUtils.toastShort(TargetCollegeLocationActivity.this, "请选择高校");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("collegeId", collegeId.toString());
        OkHttpClientManager.postAsyn("https://www.school-host.example:4443/app/admin/wish/getGoalCollege.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Object>>>() {
            @Override
            public void onError(Request request, Exception e) {

                e.printStackTrace();
                SysUtils.toastShort(TargetCollegeLocationActivity.this, "定位失败");

            }

            @Override
            public void onResponse(ResponseMessage<Map<String, Object>> response) {
                // A null response or object gets no visible reaction. Only the error callback
                // shows a toast.
                if (response != null && response.getObject() != null) {

                    if (response.getStatus()) {


                        // Both values are read through toString and then parsed, so the map may
                        // hold numbers or numeric strings. Both keys must be present in the
                        // returned object.
                        Double provinceRank = Double.parseDouble(response.getObject().get("provinceRank").toString());

                        Double peopleRank = Double.parseDouble(response.getObject().get("peopleRank").toString());

                        // A negative difference counts as reaching the target. For example,
                        // provinceRank 1200 and peopleRank 1500 give -300, which shows the success
                        // image. provinceRank 1500 and peopleRank 1200 give 300, which shows the
                        // failure image with "300". Zero takes the failure branch and shows "0".
                        Double rank = provinceRank - peopleRank;

                        rainbowView.setVisibility(View.GONE);
                        if (rank < 0) {


                            resultImg.setBackground(ContextCompat.getDrawable(TargetCollegeLocationActivity.this, R.drawable.target_location_succ));


                        } else {

                            resultImg.setBackground(ContextCompat.getDrawable(TargetCollegeLocationActivity.this, R.drawable.target_location_fail));
                            // intValue drops the fraction toward zero, so 12.7 is displayed as 12.
                            rankView.setText(rank.intValue() + "");
                            rankView.setVisibility(View.VISIBLE);


                        }


                    } else {

                        // A false status is taken to mean the total-score positioning has not been
                        // done. The positive button sends the user there through
                        // IntentUtils.toLocation, and the negative handler adds no action.
                        new IosDialog(TargetCollegeLocationActivity.this).setMessage("请先进行高考总分定位").setPositiveButton("马上去定位", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {


                                IntentUtils.toLocation(TargetCollegeLocationActivity.this);

                            }
                        }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                    }
                }
            }
        }, map);

    }

    private void getPositionMsg() {
        Map<String, String> map = new HashMap<>();
        // The request carries only the score type code from Constants.TEST_LOCATION. The subject
        // type comes back in the result.
        map.put("scoreTpCd", Constants.TEST_LOCATION.toString());

        OkHttpClientManager.postAsyn("https://www.school-host.example:4443/app/admin/wish/doPosition.do", new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>() {
            @Override
            public void onError(Request request, Exception e) {

                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<DoPositionRst> response) {
                // With a null response, getObject throws and control lands in this catch, so a
                // missing reply just leaves both buttons unchecked.
                try {
                    if (response.getObject() != null && response.getObject().getScore() != null) {
                        Long subjectTpCd = response.getObject().getScore().getSubjectTpCd();

                        if (subjectTpCd != null) {
                            // Only 2005010 and 2005020 map to a button. Any other code leaves the
                            // group as it was.
                            if (subjectTpCd.longValue() == 2005010L) {//文科
                                radioGroup.check(R.id.wen_ke);
                            } else if (subjectTpCd.longValue() == 2005020L) {//理科
                                radioGroup.check(R.id.li_ke);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, map);

    }

    /**
     * It is public and takes a View, the shape an android:onClick attribute in a layout calls. It
     * only closes the screen.
     */
    public void goBack(View v) {
        finish();
    }
}
