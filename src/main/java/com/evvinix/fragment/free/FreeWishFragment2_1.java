/*
 * Shows one numeric score field, fills it from the saved position data for the test-location score
 * type, and posts it back when saveSchoolScore is called. A text watcher turns a typed negative
 * number into 0. A successful save calls the parent fragment's toPage3 and then reloadRainbow, and
 * a rejected one shows the server's message.
 */
package com.evvinix.fragment.free;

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

import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class FreeWishFragment2_1 extends Fragment {
	private View view;
	private EditText scoreView;

	/**
	 * Score type sent with both the load request and the save request.
	 */
	private String scoreTpCd =  Constants.TEST_LOCATION.toString(); // 分数类型

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wish_one_key_2_1, container,
				false);

		scoreView = (EditText) view.findViewById(R.id.score);

		setListener();

		getPositionMsg();
		return view;
	}

	private void setListener() {
		scoreView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Starts at 0 so that empty, non-numeric or out-of-int-range text is left
				// untouched. Only a parsed negative such as "-3" is replaced with "0", which is in
				// range and so ends the re-entry caused by setText.
				int goal = 0;
				try {
					goal = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if (goal < 0) {
					scoreView.setText("0");
					scoreView.setSelection(1);
				}
			}
		});
	}

	private void getPositionMsg() {

		String url = "https://app.example:4443/app/admin/wish/doPosition.do" + "?scoreTpCd=" + scoreTpCd;
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(ResponseMessage<DoPositionRst> msg) {
						try {
							// Any exception while reading the nested score, including a null inner
							// value, is printed, and the field keeps its current text.
							if (msg.getObject() != null && msg.getObject().getScore() != null) {
								scoreView.setText("" + msg.getObject().getScore().getScore().intValue());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void saveSchoolScore() {
		// Only emptiness is checked here; the value is sent exactly as typed.
		if (StringUtil.isEmpty(scoreView.getText().toString())) {
			SysUtils.toastShort(getActivity(), "请输入分数");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("record.disScore", scoreView.getText().toString());
		params.put("record.scoreTpCd", scoreTpCd);

		OkHttpClientManager.postAsyn("https://app.example:4443/app/admin/wish/saveSchoolScore.do",
				new OkHttpClientManager.ResultCallback<ResponseMessage>() {

					@Override
					public void onError(Request request, Exception e) {
						// Failures are only printed, with no message shown to the user.
						e.printStackTrace();
					}

					@Override
					public void onResponse(ResponseMessage msg) {
						if (msg.getStatus()) {
							FreeWishFragment parentFragment = (FreeWishFragment) getParentFragment();
							parentFragment.toPage3();
							parentFragment.reloadRainbow();
						} else {
							SysUtils.toastShort(getActivity(), msg.getMessage());
						}
					}
				}, params);
	}
}
