/*
 * Lets the user enter a single score, preloads the saved value from the server and posts it back.
 * onCreateView wires a watcher that resets negative input to "0", starts the asynchronous load,
 * then builds the progress spinner. saveSchoolScore, called from outside, checks that the field
 * isn't empty and sends it with this fragment's score type code. On success it moves the parent
 * OneKeyWishFragment on.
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

import bean.result.ResponseMessage;
import bean.wish.DoPositionRst;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class OneKeyWishFragment2_1 extends Fragment {

    private View view;
    private KProgressHUD loadingView;
    private EditText scoreView;
    /**
     * Differs from the code used in OneKeyWishFragment2, so the same endpoints load and save a
     * different kind of score record.
     */
    private String scoreTpCd = Constants.TEST_LOCATION.toString();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_2_1, container, false);
        scoreView = (EditText) view.findViewById(R.id.score);

        setListener();
        getPositionMsg();

        // The spinner is built after the load has started. Only the save callbacks use it.
        loadingView = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍候...").setCancellable(true).setAnimationSpeed(1).setDimAmount(0.5f);

        return view;
    }

    private void setListener() {
        scoreView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num;
                try {
                    // Text that does not parse counts as 0 and is left alone. That covers an empty
                    // field and a number beyond int range. Only a parsed negative such as "-5" is
                    // replaced by "0".
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    num = 0;
                }
                if (num < 0) {
                    // The replacement "0" parses as 0, so the nested run of this watcher changes
                    // nothing.
                    scoreView.setText("0");
                    scoreView.setSelection(1);
                }
            }
        });
    }

    private void getPositionMsg() {
        OkHttpClientManager.getAsyn("https://www.wish-app.example:4443/app/admin/wish/doPosition.do?scoreTpCd=" + scoreTpCd, new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<DoPositionRst> responseMessage) {
                try {
                    // Unlike OneKeyWishFragment2, the status flag is not checked here. Only the
                    // object and its score must be present.
                    if (responseMessage.getObject() != null && responseMessage.getObject().getScore() != null) {
                        // Only the integer part of the saved score is shown, so 612.5 shows "612".
                        // The watcher also runs on this text.
                        scoreView.setText("" + responseMessage.getObject().getScore().getScore().intValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the score as typed under record.disScore, together with the type code. An empty field
     * shows a prompt and sends nothing.
     */
    public void saveSchoolScore() {
        if (StringUtil.isEmpty(scoreView.getText().toString())) {
            SysUtils.toastShort(getActivity(), "请输入分数");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("record.disScore", scoreView.getText().toString());
        params.put("record.scoreTpCd", scoreTpCd);
        loadingView.show();
        OkHttpClientManager.postAsyn("https://www.wish-app.example:4443/app/admin/wish/saveSchoolScore.do", new OkHttpClientManager.ResultCallback<ResponseMessage>() {

            @Override
            public void onError(Request request, Exception e) {
                // The spinner closes and the user is told the save failed.
                loadingView.dismiss();
                e.printStackTrace();
                SysUtils.toastShort(getActivity(), "保存失败，请检查网络后重试");
            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {
                loadingView.dismiss();
                if (responseMessage.getStatus()) {
                    // Same success path as OneKeyWishFragment2: the parent must be a
                    // OneKeyWishFragment, and toPage3 then reloadRainbow are called on it.
                    OneKeyWishFragment fragment = (OneKeyWishFragment) getParentFragment();
                    fragment.toPage3();
                    fragment.reloadRainbow();
                } else {
                    SysUtils.toastShort(getActivity(), responseMessage.getMessage());
                }
            }
        }, params);
    }
}
