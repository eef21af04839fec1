/*
 * Loads the list of major types from the server for the parent's major-preference type, shows them
 * in a list, and later posts the user's level for each major. The parent must be a
 * FreeWishFragment, because both methods cast getParentFragment() to it. onCreateView starts the
 * asynchronous load. The success callback fills the shared adapter and sets loadComplete.
 * saveConfigInfo reads the adapter's data, validates it, and posts it. On success it passes the
 * returned ids to the parent and asks the parent to show the next page.
 */
package com.evvinix.fragment.free;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.wish.free.WishBarAdapter3;
import bean.result.ResponseMessage;
import bean.wish.MajorType;

import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.ListViewUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * 学科专业意向
 * A simple {@link Fragment} subclass.
 */
public class FreeWishFragment4 extends Fragment {
    private View view;
    private WishBarAdapter3 adapter;
    private List<MajorType> majorTypes;

    /**
     * Set only in the load's success callback, so saveConfigInfo does nothing before the list
     * arrives or after the load failed.
     */
    private boolean loadComplete = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key_5, container, false);
        // A new request is sent each time the view is created; the list is filled later on the
        // callback, not here.
        getBGMajorTypes();
        return view;
    }

    private void getBGMajorTypes(){
        // Prefixing with an empty string turns the parent's value into text for the form
        // parameter, so a null value is sent as "null".
        String majorLikeType = "" + ((FreeWishFragment) getParentFragment()).majorLikeType;
        Map<String, String> params = new HashMap<>();
        params.put("majorLikeType", majorLikeType);
        String url = "https://app-server.example:4443/app/admin/wish/getBGMajorTypes.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, List<MajorType>>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                SysUtils.toastShort(getActivity(), "加载专业列表失败");
            }

            @Override
            public void onResponse(ResponseMessage<Map<String, List<MajorType>>> response) {
                // The "bmList" entry becomes the adapter's data, which saveConfigInfo later
                // iterates.
                majorTypes = response.getObject().get("bmList");
                ListView listView = (ListView) view.findViewById(R.id.bar_list);
                adapter = new WishBarAdapter3(majorTypes, getActivity());
                listView.setAdapter(adapter);
                ListViewUtil.setListViewBasedOnChildren(listView);
                loadComplete = true;
            }
        }, params);
    }

    //  提交学科专业偏好到服务器
    public void saveConfigInfo(Integer scoreType, Integer majorLikeType){
        if(!loadComplete) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("configInfo.scoreType", "" + scoreType);
        params.put("configInfo.majorLikeType", "" + majorLikeType);
        // The index i builds indexed form keys; two majors give gbAutoMajors[0].id,
        // gbAutoMajors[0].lvlTpCd, gbAutoMajors[1].id and gbAutoMajors[1].lvlTpCd.
        int i = 0;
        boolean flag = false;
        for(MajorType majorType : adapter.mData) {
            params.put("gbAutoMajors[" + i + "].id", "" + majorType.getCustId());
            params.put("gbAutoMajors[" + i + "].lvlTpCd", "" + majorType.getLikeNum());
            i++;
            // flag becomes true if any major has likeNum above 1. If every major is at 1 or lower,
            // nothing is posted and the dialog below is shown.
            if(majorType.getLikeNum() > 1){
                flag = true;
            }
        }
        if(!flag){
            //  没有学科专业偏好
            new IosDialog((FragmentActivity) getActivity()).setMessage("请至少选择1个作为意向专业较高/很高的专业偏好").setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }else{
            String url = "https://app-server.example:4443/app/admin/wish/saveFreeConfigInfo.do";
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Long>>>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    SysUtils.toastShort(getActivity(), "生成志愿方案失败");
                }

                @Override
                public void onResponse(ResponseMessage<Map<String, Long>> response) {
                    // A null object means the server produced no plan, so a dialog is shown
                    // instead. Otherwise configInfoId and dreamUsId are stored on the parent
                    // before toPage5, so the next page can read them.
                    if(response.getObject() == null) {
                        new IosDialog((FragmentActivity) getActivity()).setMessage("基于你的定位和偏好信息，无法一键生成志愿方案，请适当放宽偏好条件").setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }else {
                        ((FreeWishFragment) getParentFragment()).setConfigInfoId(response.getObject().get("configInfoId"));
                        ((FreeWishFragment) getParentFragment()).setDreamUsId(response.getObject().get("dreamUsId"));
                        //  进入一键志愿填报方案页面
                        ((FreeWishFragment) getParentFragment()).toPage5(false, false, null);
                    }
                }
            }, params);
        }
    }

}
