/*
 * Score positioning screen: it shows the rainbow chart, loads the previously saved score into the
 * input, and saves a newly entered score. The subject selector is shown, and its code sent, only
 * when the user's stored numberOf is below the year3 value of the auth setting; this is tracked by
 * isWenLi. getPositionMsg runs after setListener, so when it checks a radio button from the saved
 * score, the listener already updates subjectTpCd. Saving needs the host activity to be a
 * CollegeLocationActivity, because its focusId is read. A successful save redraws the chart.
 */
package com.evvinix.fragment.wish;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.result.ResponseMessage;
import bean.user.UserInfo;
import bean.wish.DoPositionRst;
import bean.wish.TotalPeopleRank;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.evvinix.CollegeLocationActivity;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import myview.RainbowView;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 高考分数定位页面
 */
public class TestLocationFragment extends Fragment {

    private View view;
    private EditText scoreView;
    /**
     * Sent as the score type both when loading the last position and when saving.
     */
    private String scoreTpCd = Constants.TEST_LOCATION.toString();
    private RainbowView rainbowView;
    private RadioGroup radioGroup;
    /**
     * Starts at the code used for the wen_ke button, so if the selector is never touched, that
     * code is sent.
     */
    private String subjectTpCd = "2005010";
    /**
     * Set only in onCreateView. When it is false, the selector stays hidden and saveSchoolScore
     * leaves record.subjectTpCd out.
     */
    private boolean isWenLi = false;
    private KProgressHUD loadingView;

    public TestLocationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_test_location, container, false);
        scoreView = (EditText) view.findViewById(R.id.score);

        rainbowView = (RainbowView) view.findViewById(R.id.rainbow);
        rainbowView.showLocationBtn(false);
        // The chart is drawn once here and again after each successful save, which is how a new
        // score shows up on it.
        rainbowView.init(Constants.TEST_LOCATION, true, (FragmentActivity) getActivity(), true);

        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);

        TotalPeopleRank totalPeopleRank = UserUtil.getAuthSetting(getActivity());
        UserInfo userInfo = UserUtil.getUserInfo(getActivity());
        if (totalPeopleRank != null && userInfo.getUser() != null && userInfo.getUser().getNumberOf() != null) {
            // Compared only when the auth setting, the user and numberOf all exist; otherwise the
            // selector stays hidden.
            if (totalPeopleRank.getYear3() > userInfo.getUser().getNumberOf()) {
                isWenLi = true;
                view.findViewById(R.id.subject_type).setVisibility(View.VISIBLE);
            }
        }

        // Built once and reused by every save; it is cancellable, so the user can close it while a
        // request is still running.
        loadingView = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍候...")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        setListener();
        getPositionMsg();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setListener() {
        //分数不能为负
        scoreView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that does not parse, such as "" or a lone "-", counts as 0 and is left as
                // typed. Only a parsed negative value, for example "-5", is replaced with "0",
                // with the cursor placed after it.
                int score;
                try {
                    score = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    score = 0;
                }
                if (score < 0) {
                    scoreView.setText("0");
                    scoreView.setSelection(1);
                }
            }
        });

        TextView toRainbow = (TextView) view.findViewById(R.id.to_rainbow);
        toRainbow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSchoolScore();
            }
        });

        TextView toOneKeyWish = (TextView) view.findViewById(R.id.to_one_key_wish);
        if (UserUtil.isShangHai(getActivity())) {
            toOneKeyWish.setVisibility(View.VISIBLE);
            toOneKeyWish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is closed only when the navigation helper returns true.
                    if (IntentUtils.toDreamListOrOneKey(1, (FragmentActivity) getActivity())) {
                        getActivity().finish();
                    }
                }
            });
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
                // Only the two known buttons change the code; any other id keeps the current
                // value.
                if (selectedId == R.id.wen_ke) {
                    subjectTpCd = "2005010";
                } else if (selectedId == R.id.li_ke) {
                    subjectTpCd = "2005020";
                }
            }
        });
    }

    //上次定位的结果
    private void getPositionMsg() {
        Map<String, String> params = new HashMap<>();
        // Loads the last saved position for this score type so the user sees their previous score.
        params.put("scoreTpCd", scoreTpCd);
        OkHttpClientManager.postAsyn("https://www.wish-service.example:4443/app/admin/wish/doPosition.do"
                , new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<DoPositionRst> response) {
                try {
                    if (response.getObject() != null && response.getObject().getScore() != null) {
                        // The saved score is shown as an integer; for example, 612.5 is shown as
                        // "612".
                        scoreView.setText("" + response.getObject().getScore().getScore().intValue());
                        Long subjectTpCd = response.getObject().getScore().getSubjectTpCd();
                        if (subjectTpCd != null) {
                            // The Long is unboxed for the comparison. A code other than the two
                            // known ones leaves the radio group as it was. Checking a button here
                            // fires the listener set in setListener, which updates the subjectTpCd
                            // field.
                            if (subjectTpCd == 2005010) {
                                radioGroup.check(R.id.wen_ke);
                            } else if (subjectTpCd == 2005020) {
                                radioGroup.check(R.id.li_ke);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    //保存
    private void saveSchoolScore() {
        // Only emptiness is checked here; the text is sent as typed, with the watcher having
        // replaced only negative values.
        if (StringUtil.isEmpty(scoreView.getText().toString())) {
            SysUtils.toastShort(getActivity(), "请输入分数");
            return;
        }

        String focusId = ((CollegeLocationActivity) getActivity()).focusId;

        Map<String, String> params = new HashMap<>();
        params.put("record.disScore", scoreView.getText().toString());
        params.put("record.scoreTpCd", scoreTpCd);
        if (!StringUtil.isEmpty(focusId)) {
            params.put("focusId", focusId);
        }
        if (isWenLi) {
            params.put("record.subjectTpCd", subjectTpCd);
        }
        // The analytics event is recorded before the request, so it counts attempts whether or not
        // the save succeeds.
        CountEvent countEvent = new CountEvent("高考定位");
        JAnalyticsInterface.onEvent(getActivity(), countEvent);

        // Dismissed in both callbacks, so the indicator closes on success, on failure and on a
        // network error.
        loadingView.show();
        OkHttpClientManager.postAsyn("https://www.wish-service.example:4443/app/admin/wish/saveSchoolScore2.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadingView.dismiss();
                        e.printStackTrace();
                        SysUtils.toastShort(getActivity(), "保存失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(ResponseMessage response) {
                        loadingView.dismiss();
                        if (response.getStatus()) {
                            //图像重新渲染
                            rainbowView.init(Constants.TEST_LOCATION, true, (FragmentActivity) getActivity(), true);
                            SysUtils.toastShort(getActivity(), "已生成该定位彩虹图");
                        } else {
                            // On failure the server's own message is shown to the user.
                            SysUtils.toastShort(getActivity(), response.getMessage());
                        }
                    }
                }, params);
    }

}
