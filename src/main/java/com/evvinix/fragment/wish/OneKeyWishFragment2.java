/*
 * Lets the user enter a school rank percentage and pick a grade for each of three subjects, then
 * posts them to the server. onCreateView binds its own views plus a wheel picker that lives in the
 * host activity, starts an asynchronous load of saved values, and wires the listeners. The load
 * fills subject names, grades and rank, records the three subject codes in subjectTpCds, then
 * initSelectPoint turns the shown grades into wheel indices in select1..select3. Tapping a score
 * opens the shared wheel at that subject's index, and confirming writes the index, grade string
 * and label for currentSubject. saveSchoolScore, called from outside, builds indexed form fields
 * from selectType1..3 and subjectTpCds, and on success tells the parent OneKeyWishFragment to move
 * on.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.adapter.ArraWheelAdapter;
import bean.result.ResponseMessage;
import bean.wish.DoPositionRst;
import bean.wish.UserScoreSubjects;

import com.contrarywind.view.WheelView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class OneKeyWishFragment2 extends Fragment {

    private View view;
    private KProgressHUD loadingView;
    private RelativeLayout wheelGroup;
    private TextView wheelCancel;
    private TextView wheelSelect;
    private WheelView wheelView;
    private EditText percentView;
    private TextView subject1;
    private TextView subject2;
    private TextView subject3;
    private TextView score1;
    private TextView score2;
    private TextView score3;
    /**
     * Wheel index of each subject's grade in selectList. Index 0 is the placeholder, so a subject
     * with no grade opens the wheel at the top.
     */
    private int select1 = 0;
    private int select2 = 0;
    private int select3 = 0;
    /**
     * Grade string for each subject as sent by saveSchoolScore. It is set from the server value on
     * load, which may be empty or "0", and from selectList when the wheel is confirmed.
     */
    private String selectType1;
    private String selectType2;
    private String selectType3;
    /**
     * Score type code sent with both the load request and the save request.
     */
    private String scoreTpCd = Constants.COLLEGE_LOCATION.toString();
    /**
     * Subject codes in server order, filled after the load. Index i pairs with subject i+1 in
     * saveSchoolScore. Until the response arrives the list is empty, and the save then skips every
     * subject row.
     */
    private List<String> subjectTpCds = new ArrayList<>();
    /**
     * Which subject (1, 2 or 3) the shared wheel is editing. The confirm handler treats any value
     * other than 1 or 2 as subject 3.
     */
    private int currentSubject = 1;   //当前选择科目

    /**
     * Holds the same entries in the same order as selectList. The array serves lookups by text
     * (initSelectPoint and the placeholder check in saveSchoolScore), while the list backs the
     * wheel adapter. The two must stay in step or the indices disagree.
     */
    private static String[] selectTypes = new String[]{"请选择加三成绩", "A+", "A", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "E"};
    private static List<String> selectList = new ArrayList<>();
    static {
        selectList.add("请选择加三成绩");
        selectList.add("A+");
        selectList.add("A");
        selectList.add("B+");
        selectList.add("B");
        selectList.add("B-");
        selectList.add("C+");
        selectList.add("C");
        selectList.add("C-");
        selectList.add("D+");
        selectList.add("D");
        selectList.add("E");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_2, container, false);
        subject1 = (TextView) view.findViewById(R.id.subject1);
        subject2 = (TextView) view.findViewById(R.id.subject2);
        subject3 = (TextView) view.findViewById(R.id.subject3);
        score1 = (TextView) view.findViewById(R.id.score1);
        score2 = (TextView) view.findViewById(R.id.score2);
        score3 = (TextView) view.findViewById(R.id.score3);
        percentView = (EditText) view.findViewById(R.id.percent);

        // The wheel picker and its buttons are looked up in the activity, not in this fragment's
        // layout, so the host activity's layout must contain these ids.
        wheelGroup = (RelativeLayout) getActivity().findViewById(R.id.wheel_group);
        wheelCancel = (TextView) getActivity().findViewById(R.id.wheel_cancel);
        wheelSelect = (TextView) getActivity().findViewById(R.id.wheel_select);
        wheelView = (WheelView) getActivity().findViewById(R.id.wheelview);
        // The adapter is set each time this view is created, so the shared wheel then shows this
        // fragment's grade list.
        wheelView.setAdapter(new ArraWheelAdapter(selectList));
        wheelView.setCyclic(false);

        loadingView = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍候...").setCancellable(true).setAnimationSpeed(1).setDimAmount(0.5f);

        // The request is asynchronous. The fields its callback fills keep their defaults until it
        // returns.
        getPositionMsg();
        setListener();
        return view;
    }

    /**
     * Wires all user input: three score taps that open the wheel, clamping of the rank field, and
     * the wheel's cancel, confirm and backdrop handlers.
     */
    private void setListener() {
        score1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject number is set before the wheel opens so the confirm handler knows
                // which row to write.
                currentSubject = 1;
                initWheelView(select1);
            }
        });
        score2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSubject = 2;
                initWheelView(select2);
            }
        });
        score3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSubject = 3;
                initWheelView(select3);
            }
        });

        percentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num;
                // Text that does not parse, such as an empty field, counts as 1 and is left as
                // typed. A number beyond int range counts as out of range. Only values below 1 or
                // above 100 are replaced.
                // For example, "150" becomes "100" with the cursor after its 3 characters.
                try {
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    String text = s.toString();
                    // The regex sorts text that won't parse. An overflowing positive becomes 101
                    // and is clamped to 100. An overflowing negative becomes 0 and is clamped to
                    // 1. Any other text becomes 1 and is left alone.
                    num = text.matches("\\d+") ? 101 : (text.matches("-\\d+") ? 0 : 1);
                }
                if (num < 1) {
                    // setText runs this watcher again with "1". That value parses in range, so the
                    // replacement does not repeat.
                    percentView.setText("1");
                    percentView.setSelection(1);
                } else if (num > 100) {
                    percentView.setText("100");
                    percentView.setSelection(3);
                }
            }
        });

        // Cancel and the backdrop close the wheel without changing any stored selection.
        wheelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelGroup.setVisibility(View.GONE);
            }
        });
        wheelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index maps directly into selectList. Picking index 0 stores the
                // placeholder text, which saveSchoolScore then skips.
                int position = wheelView.getCurrentItem();
                if (currentSubject == 1) {
                    select1 = position;
                    selectType1 = selectList.get(position);
                    score1.setText(selectType1);
                } else if (currentSubject == 2) {
                    select2 = position;
                    selectType2 = selectList.get(position);
                    score2.setText(selectType2);
                } else {
                    select3 = position;
                    selectType3 = selectList.get(position);
                    score3.setText(selectType3);
                }
                wheelGroup.setVisibility(View.GONE);
            }
        });

        getActivity().findViewById(R.id.wheel_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the shared wheel and scrolls it to the given index, which is the stored choice of the
     * subject being edited.
     */
    private void initWheelView(int position) {
        wheelGroup.setVisibility(View.VISIBLE);
        wheelView.setCurrentItem(position);
    }

    /**
     * Loads the saved rank and subject grades. Any exception thrown while reading the response is
     * caught and printed, and views set before it keep their new values.
     */
    private void getPositionMsg() {
        OkHttpClientManager.getAsyn("https://www.wish-app.example:4443/app/admin/wish/doPosition.do?scoreTpCd=" + scoreTpCd, new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<DoPositionRst> responseMessage) {
                try {
                    if (responseMessage.getStatus()) {
                        DoPositionRst doPositionRst = responseMessage.getObject();
                        if (doPositionRst != null) {
                            if (doPositionRst.getScore() != null && doPositionRst.getScore().getRankRate() != null) {
                                // Only the integer part is shown, so a rate of 12.7 shows "12".
                                // Setting the text also runs the rank watcher, which clamps values
                                // outside 1..100.
                                percentView.setText("" + doPositionRst.getScore().getRankRate().intValue());
                            }
                            if (doPositionRst.getSubjects().size() > 0) {
                                String scoreStr1 = doPositionRst.getSubjects().get(0).getRankValue();
                                subject1.setText(doPositionRst.getSubjects().get(0).getSubjectTpName());
                                // The raw server value is kept as the grade to send even when the
                                // label shows the placeholder. saveSchoolScore skips empty and "0"
                                // values.
                                selectType1 = scoreStr1;
                                if (StringUtil.isEmpty(scoreStr1) || scoreStr1.equals("0")) {
                                    score1.setText("请选择加三成绩");
                                } else {
                                    score1.setText(scoreStr1);
                                }

                                String scoreStr2 = doPositionRst.getSubjects().get(1).getRankValue();
                                subject2.setText(doPositionRst.getSubjects().get(1).getSubjectTpName());
                                selectType2 = scoreStr2;
                                if (StringUtil.isEmpty(scoreStr2) || scoreStr2.equals("0")) {
                                    score2.setText("请选择加三成绩");
                                } else {
                                    score2.setText(scoreStr2);
                                }

                                String scoreStr3 = doPositionRst.getSubjects().get(2).getRankValue();
                                subject3.setText(doPositionRst.getSubjects().get(2).getSubjectTpName());
                                selectType3 = scoreStr3;
                                if (StringUtil.isEmpty(scoreStr3) || scoreStr3.equals("0")) {
                                    score3.setText("请选择加三成绩");
                                } else {
                                    score3.setText(scoreStr3);
                                }

                                subjectTpCds.add(doPositionRst.getSubjects().get(0).getSubjectTpCd().toString());
                                subjectTpCds.add(doPositionRst.getSubjects().get(1).getSubjectTpCd().toString());
                                subjectTpCds.add(doPositionRst.getSubjects().get(2).getSubjectTpCd().toString());

                                // Must run after the three score labels are set, because it reads
                                // their text.
                                initSelectPoint();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the rank and the chosen grades. If the rank field is empty, it only shows a prompt and
     * sends nothing. Subject rows are numbered densely: if only subjects 1 and 3 have grades, they
     * go out as subjects[0] and subjects[1].
     */
    public void saveSchoolScore() {
        if (StringUtil.isEmpty(percentView.getText().toString())) {
            SysUtils.toastShort(getActivity(), "请输入校内排名比例");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The rank is sent as typed. When it parses as a number, the watcher has already kept it
        // in 1..100.
        params.put("record.rankRate", percentView.getText().toString());
        params.put("record.scoreTpCd", scoreTpCd);
        int index = 0;
        // A row is sent only if its subject code is loaded and its grade is non-empty, not "0"
        // and not the placeholder.
        if (subjectTpCds.size() > 0 && !StringUtil.isEmpty(selectType1) && !selectType1.equals("0") && !selectType1.equals(selectTypes[0])) {
            params.put("subjects[" + index + "].subjectTpCd", subjectTpCds.get(0));
            params.put("subjects[" + index + "].rankValue", selectType1);
            index++;
        }
        if (subjectTpCds.size() > 1 && !StringUtil.isEmpty(selectType2) && !selectType2.equals("0") && !selectType2.equals(selectTypes[0])) {
            params.put("subjects[" + index + "].subjectTpCd", subjectTpCds.get(1));
            params.put("subjects[" + index + "].rankValue", selectType2);
            index++;
        }
        if (subjectTpCds.size() > 2 && !StringUtil.isEmpty(selectType3) && !selectType3.equals("0") && !selectType3.equals(selectTypes[0])) {
            params.put("subjects[" + index + "].subjectTpCd", subjectTpCds.get(2));
            params.put("subjects[" + index + "].rankValue", selectType3);
        }
        // The spinner is dismissed in both the error and the response callback.
        loadingView.show();
        OkHttpClientManager.postAsyn("https://www.wish-app.example:4443/app/admin/wish/saveSchoolScore.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {

            @Override
            public void onError(Request request, Exception e) {
                // The spinner closes and the user is told the save failed.
                loadingView.dismiss();
                SysUtils.toastShort(getActivity(), "保存失败，请检查网络后重试");
            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {
                loadingView.dismiss();
                if (responseMessage.getStatus()) {
                    // On success the parent fragment must be a OneKeyWishFragment, and toPage3
                    // then reloadRainbow are called on it.
                    OneKeyWishFragment fragment = (OneKeyWishFragment) getParentFragment();
                    fragment.toPage3();
                    fragment.reloadRainbow();
                } else {
                    // On a failed status, the server's message is shown to the user as it is.
                    SysUtils.toastShort(getActivity(), responseMessage.getMessage());
                }
            }
        }, params);
    }

    /**
     * Matches each score label against selectTypes to set that subject's wheel index. The
     * placeholder label matches index 0. A label that matches no entry leaves its index unchanged
     * (0 at first).
     */
    private void initSelectPoint() {
        String selectTypeStr1 = score1.getText().toString();
        String selectTypeStr2 = score2.getText().toString();
        String selectTypeStr3 = score3.getText().toString();
        for (int i=0;i<selectTypes.length;i++) {
            if (selectTypes[i].equals(selectTypeStr1)) {
                select1 = i;
            }
            if (selectTypes[i].equals(selectTypeStr2)) {
                select2 = i;
            }
            if (selectTypes[i].equals(selectTypeStr3)) {
                select3 = i;
            }
        }
    }
}
