/*
 * Builds the latest-recommendations page from three independent requests: newest courses
 * (isNew=1), courses recommended by major, and courses recommended by college. Each request fills
 * its own ListView. The two recommendation responses carry a flag in their message text. A message
 * other than true shows a prompt, a true message with no entries shows an empty notice, and
 * otherwise the list appears. setListener wires the section titles and prompt links. The root view
 * is registered at position 0 of CourseFragment.mViewPager. Each callback touches only its own
 * section, so the order in which responses arrive does not matter.
 */
package com.evvinix.fragment.course;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.adapter.video.AppVideoDirAdapter;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.college.CollegeActivity;
import com.evvinix.fragment.main.CourseFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 最新推荐
 */
public class CourseNewFragment extends Fragment {
    private View view;
    private ListView newView;
    private ListView majorView;
    private ListView schoolView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_new, container, false);
        newView = (ListView)view.findViewById(R.id.new_list);
        majorView = (ListView)view.findViewById(R.id.major_list);
        schoolView = (ListView)view.findViewById(R.id.school_list);
        initNewView();
        // setListener only looks up views in the inflated layout, so it does not depend on any
        // request finishing first.
        setListener();
        if(CourseFragment.mViewPager!=null){
            // Position 0 is fixed here, whereas CourseHotFragment takes its position from its
            // arguments.
            CourseFragment.mViewPager.setObjectForPosition(view, 0);
        }
        return view;
    }

    public void initNewView(){
//        初始化最新推荐数据
        String url = "https://www.course.example:4443/app/courseVideo/listVideoDir.do";
        Map<String, String> params = new HashMap<String, String>();
        // Unlike the hot list, no cataTpCd is sent with this request.
        params.put("isNew", "1");
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>(){
            @Override
            public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> result) {
                try {
                    final LinkedList<AppVideoDir> newCourse = result.getObject();
                    AppVideoDirAdapter newAdapter = new AppVideoDirAdapter(newCourse, getActivity());
                    newAdapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // The adapter's position indexes the same list the adapter was built
                            // from.
                            AppVideoDir appVideoDir = newCourse.get(position);
                            Long videoDirId = appVideoDir.getId();
                            IntentUtils.toCoursePlay(videoDirId, getActivity());
                        }
                    });
                    newView.setAdapter(newAdapter);
                    ListViewUtil.setListViewBasedOnChildren(newView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        },params);
//        初始化推荐专业
        String majorUrl = "https://www.course.example:4443/app/courseVideo/listRecMajorVideoDirSy.do";
        OkHttpClientManager.getAsyn(majorUrl, new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>(){
            @Override
            public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> result) {
                try {
                    final LinkedList<AppVideoDir> majorCourse = result.getObject();
                    // All views are looked up on each response. A missing one throws, and the
                    // catch below swallows the exception.
                    LinearLayout majorTipView = (LinearLayout)view.findViewById(R.id.major_tip);
                    TextView majorTip1View = (TextView)view.findViewById(R.id.major_tip1);
                    TextView majorTip2View = (TextView)view.findViewById(R.id.major_tip2);
                    TextView majorTip3View = (TextView)view.findViewById(R.id.major_tip3);
                    ImageView majorTipIconView = (ImageView)view.findViewById(R.id.major_tip_icon);
                    LinearLayout majorTitleView = (LinearLayout)view.findViewById(R.id.major_title);
                    // The section title becomes visible in every outcome once a response is
                    // parsed.
                    majorTitleView.setVisibility(View.VISIBLE);
                    if(!Boolean.parseBoolean(result.getMessage())){
                        majorTipView.setVisibility(View.VISIBLE);
                        majorTip1View.setVisibility(View.VISIBLE);
                        majorTip2View.setVisibility(View.VISIBLE);
                        majorTipIconView.setVisibility(View.VISIBLE);
                        majorView.setVisibility(View.GONE);
                    }else if (majorCourse==null || majorCourse.size()<1){
                        majorTipView.setVisibility(View.VISIBLE);
                        // Tip lines are only ever switched to VISIBLE in this method. Their
                        // starting visibility comes from the layout, and hiding happens solely
                        // through the container in the list branch.
                        majorTip3View.setVisibility(View.VISIBLE);
                        majorView.setVisibility(View.GONE);
                    }else{
                        majorTipView.setVisibility(View.GONE);
                        majorView.setVisibility(View.VISIBLE);
                        // Only this branch attaches an adapter, so the list has rows only when the
                        // flag is true and entries exist.
                        AppVideoDirAdapter majorAdapter = new AppVideoDirAdapter(majorCourse, getActivity());
                        majorAdapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                AppVideoDir appVideoDir = majorCourse.get(position);
                                Long videoDirId = appVideoDir.getId();
                                IntentUtils.toCoursePlay(videoDirId, getActivity());
                            }
                        });
                        majorView.setAdapter(majorAdapter);
                        ListViewUtil.setListViewBasedOnChildren(majorView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
//        初始化推荐院校
        String url2 = "https://www.course.example:4443/app/courseVideo/listRecCollegeVideoDirSy.do";
        OkHttpClientManager.getAsyn(url2, new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>(){
            @Override
            public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> result) {
                try {
                    final LinkedList<AppVideoDir> schoolCourse = result.getObject();
                    LinearLayout schoolTipView = (LinearLayout)view.findViewById(R.id.school_tip);
                    TextView schoolTip1View = (TextView)view.findViewById(R.id.school_tip1);
                    TextView schoolTip2View = (TextView)view.findViewById(R.id.school_tip2);
                    TextView schoolTip3View = (TextView)view.findViewById(R.id.school_tip3);
                    ImageView schoolTipIconView = (ImageView)view.findViewById(R.id.school_tip_icon);
                    LinearLayout schoolTitleView = (LinearLayout)view.findViewById(R.id.school_title);
                    schoolTitleView.setVisibility(View.VISIBLE);
                    // Same three-way decision as the major section, applied to the college views.
                    if(!Boolean.parseBoolean(result.getMessage())){
                        schoolTipView.setVisibility(View.VISIBLE);
                        schoolTip1View.setVisibility(View.VISIBLE);
                        schoolTip2View.setVisibility(View.VISIBLE);
                        schoolTipIconView.setVisibility(View.VISIBLE);
                        schoolView.setVisibility(View.GONE);
                    }else if (schoolCourse==null || schoolCourse.size()<1){
                        schoolTipView.setVisibility(View.VISIBLE);
                        schoolTip3View.setVisibility(View.VISIBLE);
                        schoolView.setVisibility(View.GONE);
                    }else{
                        schoolTipView.setVisibility(View.GONE);
                        schoolView.setVisibility(View.VISIBLE);
                        AppVideoDirAdapter schoolAdapter = new AppVideoDirAdapter(schoolCourse, getActivity());
                        schoolAdapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // The position indexes schoolCourse, the same list given to this
                                // adapter.
                                AppVideoDir appVideoDir = schoolCourse.get(position);
                                Long videoDirId = appVideoDir.getId();
                                IntentUtils.toCoursePlay(videoDirId, getActivity());
                            }
                        });
                        schoolView.setAdapter(schoolAdapter);
                        ListViewUtil.setListViewBasedOnChildren(schoolView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 监听事件
     */
    private void setListener() {
        // Title taps open the full recommendation list: 2 for the college section, 1 for the major
        // section.
        LinearLayout schoolTitleView = (LinearLayout)view.findViewById(R.id.school_title);
        schoolTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toRecommendCourse(2, getActivity());
            }
        });
        LinearLayout majorTitleView = (LinearLayout)view.findViewById(R.id.major_title);
        majorTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toRecommendCourse(1, getActivity());
            }
        });
        // The college prompt link opens CollegeActivity directly, without the login check the
        // major link performs.
        TextView schoolTip2View = (TextView)view.findViewById(R.id.school_tip2);
        schoolTip2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CollegeActivity.class);
                startActivity(intent);
            }
        });
        TextView majorTip2View = (TextView)view.findViewById(R.id.major_tip2);
        majorTip2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the major screen with argument 1. Everyone else is sent to
                // the login page.
                if(UserUtil.isLogin(getActivity())){
                    IntentUtils.toMajor(1, getActivity());
                }else{
                    IntentUtils.toLoginPage(getActivity());
                }
            }
        });
    }
}
