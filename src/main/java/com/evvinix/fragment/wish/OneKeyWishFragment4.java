/*
 * Offers two mutually exclusive choices like OneKeyWishFragment3, here with selectType 1 or 2. It
 * also runs an asynchronous lookup that shows a tip naming the matched item when the server
 * returns a non-empty name. setListener runs before the request starts, and the response touches
 * only the tip view.
 */
package com.evvinix.fragment.wish;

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

public class OneKeyWishFragment4 extends Fragment {

    private View view;
    /**
     * Public so other code can read the choice. Only the two listeners change it, and only between
     * 1 and 2.
     */
    public int selectType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_4, container, false);

        setListener();
        getAttentionMajor();

        return view;
    }

    /**
     * The tip stays as laid out when the status is false, the object is null or the name is empty.
     * Any exception while reading the response is caught and printed, which also leaves the tip
     * unchanged.
     */
    private void getAttentionMajor() {
        OkHttpClientManager.getAsyn("https://www.wish-app.example:4443/app/admin/wish/getAttentionMajor.do", new OkHttpClientManager.ResultCallback<ResponseMessage<AttentionRst>>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage<AttentionRst> responseMessage) {
                try {
                    if (responseMessage.getStatus()) {
                        if (responseMessage.getObject()!= null && !StringUtil.isEmpty(responseMessage.getObject().getBmMap().getAllName())) {
                            // The tip is looked up from this fragment's view when the response
                            // arrives. onCreateView sets that view before it starts the request.
                            TextView tip = (TextView) view.findViewById(R.id.tip);
                            tip.setText("(已为你匹配：" + responseMessage.getObject().getBmMap().getAllName() + ")");
                            tip.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setListener() {
        // The first option is a LinearLayout with a separate text child, so its colour is set on
        // select1Text and its background on the layout. The second option is a single TextView
        // that takes both.
        final LinearLayout select1 = (LinearLayout) view.findViewById(R.id.select1);
        final TextView select1Text = (TextView) view.findViewById(R.id.select1_text);
        final TextView select2 = (TextView) view.findViewById(R.id.select2);
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap on the active option does nothing, so the views are not restyled
                // again.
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
