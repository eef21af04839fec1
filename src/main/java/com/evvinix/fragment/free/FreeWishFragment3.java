/*
 * Offers two mutually exclusive options, tracked in selectType as 1 or 2, and shows a hint naming
 * the matched majors fetched from the server. Clicking an option restyles both buttons so that
 * only the chosen one has the accent color and the highlighted background. Clicking the option
 * that is already chosen does nothing.
 */
package com.evvinix.fragment.free;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.result.ResponseMessage;
import bean.wish.AttentionRst;

import com.squareup.okhttp.Request;
import com.evvinix.R;

import utils.StringUtil;
import utils.http.OkHttpClientManager;

public class FreeWishFragment3 extends Fragment {
	private View view;
	/**
	 * Public; 1 stands for the first option and 2 for the second, and only the click handlers
	 * below change it.
	 */
	public int selectType = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wish_one_key_4, container,
				false);
		setListener();
		getAttentionMajor();
		return view;
	}

	/**
	 * 获取关注的专业
	 */
	private void getAttentionMajor() {
		String url = "https://app.example:4443/app/admin/wish/getAttentionMajor.do";

		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<ResponseMessage<AttentionRst>>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(ResponseMessage<AttentionRst> msg) {
						try {
							// The tip stays hidden unless the status is true and a non-empty
							// all-name string is present; exceptions are printed and ignored.
							if (msg.getStatus() && msg.getObject() != null  && msg.getObject().getBmMap() != null && !StringUtil.isEmpty(msg.getObject().getBmMap().getAllName())) {
								TextView tip = (TextView) view.findViewById(R.id.tip);
								tip.setText("(已为你匹配：" + msg.getObject().getBmMap().getAllName() + ")");
								tip.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * select1 is a container whose text lives in a child view, while select2 is itself the text
	 * view, so text colors go to select1Text but to select2 directly.
	 */
	private void setListener() {

		final LinearLayout select1 = (LinearLayout) view
				.findViewById(R.id.select1);
		final TextView select1Text = (TextView) view
				.findViewById(R.id.select1_text);
		final TextView select2 = (TextView) view.findViewById(R.id.select2);

		select1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard skips redundant restyling when this option is already chosen.
				if (selectType != 1) {
					select1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
					select1.setBackgroundResource(R.drawable.wish_button3);

					select2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
					select2.setBackgroundResource(R.drawable.wish_button2);

					selectType = 1;
				}
			}
		});

		select2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectType != 2) {
					select1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
					select1.setBackgroundResource(R.drawable.wish_button2);

					select2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
					select2.setBackgroundResource(R.drawable.wish_button3);

					selectType = 2;
				}
			}
		});

	}
}
