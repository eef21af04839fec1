/*
 * Runs a multi-step wizard inside one child container. Each step is a child fragment that is added
 * once under a fixed tag and then shown by hiding every other step. The toPage methods move
 * between steps, and each one rewires the shared next and previous buttons, because the same
 * button views serve every step. Going back removes the current step's fragment and nulls its
 * field, so moving forward again builds a fresh one. The choices made on the way (scoreType,
 * admReg, majorLikeType) are kept here and handed to step 5 when it saves, while the RainbowView
 * above the steps is re-initialised as the location type changes or the result step is left.
 */
package com.evvinix.fragment.wish;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.wish.CollegeGroup;
import bean.wish.Rain;
import bean.wish.RainbowResult;
import bean.wish.ShowSendCollegeDetailRainRst;

import com.evvinix.R;

import common.Constants;

import java.util.ArrayList;
import java.util.List;

import myview.RainbowView;

import utils.UserUtil;

public class OneKeyWishFragment extends Fragment {

    /**
     * Reused for every transaction; each method assigns a newly begun transaction before using it.
     */
    private FragmentTransaction fTransaction;
    /**
     * A null step field means that step is not currently added, which the add-once checks and
     * hideAllFragment rely on.
     */
    private OneKeyWishFragment1 fragment1;
    private OneKeyWishFragment2 fragment2;
    private OneKeyWishFragment2_1 fragment2_1;
    private OneKeyWishFragment3 fragment3;
    private OneKeyWishFragment4 fragment4;
    private OneKeyWishFragment5 fragment5;
    private OneKeyWishFragment6 fragment6;
    private OneKeyWishFragment7 fragment7;
    private View view;
    /**
     * Lone next button shown through nextLayout, used on step 1, on the non-Shanghai score step
     * and on the result step.
     */
    private TextView next;
    private LinearLayout nextLayout;
    /**
     * Holds preBtn and nextBtn; every toPage method makes exactly one of nextLayout and
     * preNextLayout visible.
     */
    private LinearLayout preNextLayout;
    private TextView nextBtn;
    private TextView preBtn;
    private Context context;
    private RainbowView rainbowView;
    /**
     * Id last passed to toPage6.
     */
    public String infoId;
    /**
     * Taken from step 4's selectType on its next click and passed to step 5's save.
     */
    public Integer majorLikeType = 1;
    /**
     * Taken from step 3's selectType on its next click and passed to step 5's save.
     */
    public Integer admReg = 1;
    /**
     * Location type for the score step: toPage2 sets the college location and toPage2_1 the test
     * location. It is passed on to steps 5 and 6.
     */
    public Integer scoreType = Constants.COLLEGE_LOCATION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish_one_key, container, false);
        next = view.findViewById(R.id.next);
        nextBtn = view.findViewById(R.id.next_btn);
        preBtn = view.findViewById(R.id.pre_btn);
        nextLayout = view.findViewById(R.id.next_layout);
        preNextLayout = view.findViewById(R.id.pre_next_layout);
        rainbowView = view.findViewById(R.id.rainbow);
        rainbowView.showLocationBtn(false);
        rainbowView.init(Constants.COLLEGE_LOCATION, false, (FragmentActivity) getActivity(), false);
        // Non-Shanghai users skip step 1 and start on the test-location score step, so for them
        // fragment1 is never added. The context is already set here because onAttach runs before
        // onCreateView.
        if (!UserUtil.isShangHai(context)){
            toPage2_1();
        } else{
            toPage1();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older platforms only call this variant
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        this.context = activity;
    }

    /**
     * Starts a fresh transaction that hides every added step and shows the given one. Callers that
     * just created the fragment have already committed its add in a separate transaction.
     */
    private void changeTab(Fragment fragment){
        fTransaction = getChildFragmentManager().beginTransaction();
        hideAllFragment();
        fTransaction.show(fragment);
        fTransaction.commit();
    }
    /**
     * Expects fTransaction to be the open transaction from changeTab. Null fields are skipped
     * because those steps are not added.
     */
    private void hideAllFragment(){
        if (fragment1 != null ) {
            fTransaction.hide(fragment1);
        }
        if (fragment2 != null ) {
            fTransaction.hide(fragment2);
        }
        if (fragment2_1 != null){
            fTransaction.hide(fragment2_1);
        }
        if (fragment3 != null ) {
            fTransaction.hide(fragment3);
        }
        if (fragment4 != null ) {
            fTransaction.hide(fragment4);
        }
        if (fragment5 != null ) {
            fTransaction.hide(fragment5);
        }
        if (fragment6 != null ) {
            fTransaction.hide(fragment6);
        }
        if (fragment7 != null ) {
            fTransaction.hide(fragment7);
        }
    }
    /**
     * Step 1, the location-type choice; it is only reached on the Shanghai path.
     */
    private void toPage1(){
        if (fragment1 == null) {
            fragment1 = new OneKeyWishFragment1();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment1, "fragment1").commit();
        }
        changeTab(fragment1);
        nextLayout.setVisibility(View.VISIBLE);
        preNextLayout.setVisibility(View.GONE);
        next.setText("下一步");
        // The click reads positionType from the fragment found by tag: 1 leads to the college
        // score step, and 2 leads to the test score step.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyWishFragment1 fragment11 = (OneKeyWishFragment1) getChildFragmentManager().findFragmentByTag("fragment1");
                if (fragment11.positionType == 1){
                    toPage2();
                } else if (fragment11.positionType == 2){
                    toPage2_1();
                }
            }
        });
    }
    private void toPage2(){
        scoreType = Constants.COLLEGE_LOCATION;
        // The fragment is added only if absent, so coming back here from step 3 reuses the same
        // fragment.
        if (fragment2 == null){
            fragment2 = new OneKeyWishFragment2();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment2, "fragment2").commit();
        }
        changeTab(fragment2);
        toChange();
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyWishFragment2 fragment22 = (OneKeyWishFragment2) getChildFragmentManager().findFragmentByTag("fragment2");
                // This click does not change the page; toPage3 is public, unlike toPage2, so it
                // can be called from outside this class.
                fragment22.saveSchoolScore();
            }
        });
        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first shows step 1, then removes this step and clears its field, so the
                // next visit creates it anew.
                toPage1();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment2).commit();
                fragment2 = null;
            }
        });
    }
    private void toPage2_1(){
        scoreType = Constants.TEST_LOCATION;
        if (fragment2_1 == null){
            fragment2_1 = new OneKeyWishFragment2_1();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment2_1, "fragment2_1").commit();
        }
        changeTab(fragment2_1);
        toChange();
        //非上海生源，跳用户信息到“一键落位”页，特殊处理
        if (UserUtil.isShangHai(context)){
            nextLayout.setVisibility(View.GONE);
            preNextLayout.setVisibility(View.VISIBLE);
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OneKeyWishFragment2_1 fragment22 = (OneKeyWishFragment2_1) getChildFragmentManager().findFragmentByTag("fragment2_1");
                    fragment22.saveSchoolScore();
                }
            });
            preBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPage1();
                    fTransaction = getChildFragmentManager().beginTransaction();
                    fTransaction.remove(fragment2_1).commit();
                    fragment2_1 = null;
                }
            });
        } else{
            // For non-Shanghai users this is the first step, so only the lone next button is shown
            // and there is no back.
            nextLayout.setVisibility(View.VISIBLE);
            preNextLayout.setVisibility(View.GONE);
            next.setText("下一步");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OneKeyWishFragment2_1 fragment22 = (OneKeyWishFragment2_1) getChildFragmentManager().findFragmentByTag("fragment2_1");
                    fragment22.saveSchoolScore();
                }
            });
        }
    }
    public void toPage3(){
        if (fragment3 == null){
            fragment3 = new OneKeyWishFragment3();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment3, "fragment3").commit();
        }
        changeTab(fragment3);
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyWishFragment3 fragment33 = (OneKeyWishFragment3) getChildFragmentManager().findFragmentByTag("fragment3");
                // Copies step 3's selection into admReg, which is later passed to step 5's save.
                admReg = fragment33.selectType;
                toPage4();
            }
        });
        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the non-Shanghai path fragment1 is never added, so this lookup returns null;
                // it is only read inside the Shanghai branch.
                OneKeyWishFragment1 fragment11 = (OneKeyWishFragment1) getChildFragmentManager().findFragmentByTag("fragment1");
                if (UserUtil.isShangHai(context)){
                    if (fragment11.positionType == 1){
                        toPage2();
                    } else if (fragment11.positionType == 2){
                        toPage2_1();
                    }
                } else{
                    toPage2_1();
                }
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment3).commit();
                fragment3 = null;
            }
        });
    }
    private void toPage4(){
        if (fragment4 == null){
            fragment4 = new OneKeyWishFragment4();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment4, "fragment4").commit();
        }
        changeTab(fragment4);
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        // nextBtn is shared, so each later step sets its own label here.
        nextBtn.setText("下一步");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyWishFragment4 fragment44 = (OneKeyWishFragment4) getChildFragmentManager().findFragmentByTag("fragment4");
                majorLikeType = fragment44.selectType;
                toPage5();
            }
        });
        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPage3();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment4).commit();
                fragment4 = null;
            }
        });
    }
    public void toPage5(){
        if (fragment5 == null){
            fragment5 = new OneKeyWishFragment5();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment5, "fragment5").commit();
        }
        changeTab(fragment5);
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        nextBtn.setText("一键生成志愿表");
        // Restores the normal background, which toCantAdd may have greyed while on step 6.
        toCanAdd();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyWishFragment5 fragment55 = (OneKeyWishFragment5) getChildFragmentManager().findFragmentByTag("fragment5");
                // Hands the choices collected on earlier steps to step 5's save. The click itself
                // does not change the page.
                fragment55.saveConfigInfo(scoreType, admReg, majorLikeType);
            }
        });
        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPage4();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment5).commit();
                fragment5 = null;
            }
        });
    }

    public void toPage6(String id){
        // The id and scoreType are bundled only when the fragment is created. If fragment6 already
        // exists, only infoId changes.
        infoId = id;
        if (fragment6 == null){
            fragment6 = new OneKeyWishFragment6();
            Bundle bundle = new Bundle();
            bundle.putString("infoId", id);
            // scoreType + "" turns the Integer into its decimal string, since the bundle stores
            // strings here.
            bundle.putString("scoreType", scoreType + "");
            fragment6.setArguments(bundle);
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment6, "fragment6").commit();
        }
        changeTab(fragment6);
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        nextBtn.setText("全部加入梦想清单");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyWishFragment6 fragment66 = (OneKeyWishFragment6) getChildFragmentManager().findFragmentByTag("fragment6");
                fragment66.saveAll();
            }
        });
        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPage5();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment6).commit();
                fragment6 = null;
            }
        });
    }

    /**
     * Result step: it hides the rainbow and offers only a single back button.
     */
    public void toPage7(String configInfoId, String dreamUsId, String tips){
        if (fragment7 == null){
            fragment7 = new OneKeyWishFragment7();
            Bundle bundle = new Bundle();
            bundle.putString("configInfoId", configInfoId.toString());
            bundle.putString("dreamUsId", dreamUsId.toString());
            bundle.putString("tips", tips);
            fragment7.setArguments(bundle);
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment7, "fragment7").commit();
        }
        changeTab(fragment7);
        rainbowView.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);
        preNextLayout.setVisibility(View.GONE);
        next.setText("返回");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rainbowView.setVisibility(View.VISIBLE);
                // Returns to page 5, not page 6. fragment6 is removed as well, so a later
                // toPage6 builds it again with its new id.
                toPage5();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment7);
                if (fragment6 != null) {
                    fTransaction.remove(fragment6);
                    fragment6 = null;
                }
                fTransaction.commit();
                fragment7 = null;
                // Runs after the rainbow is made visible again and step 5 is shown.
                reloadRainbow();
            }
        });
    }
    /**
     * Greys nextBtn and gives it a listener that does nothing, so clicks are ignored until a
     * toPage method sets a new listener.
     */
    public void toCantAdd(){
        nextBtn.setBackgroundResource(R.drawable.wish_button3_gray);
        nextBtn.setText("已全部加入梦想清单");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Changes only the background; the label and the listener come from the calling step.
     */
    public void toCanAdd(){
        nextBtn.setBackgroundResource(R.drawable.button_common);
    }
    /**
     * Called from step 1 when the school position is picked; it re-initialises the rainbow for the
     * college location.
     */
    public void toCollegeRainbow(){
        rainbowView.init(Constants.COLLEGE_LOCATION, true, (FragmentActivity) getActivity(),false);
    }
    /**
     * Called from step 1 when the test position is picked; it re-initialises the rainbow for the
     * test location.
     */
    public void toTestRainbow(){
        rainbowView.init(Constants.TEST_LOCATION, true, (FragmentActivity) getActivity(),false);
    }
    /**
     * Passes 0 as the type instead of one of the location constants.
     */
    public void reloadRainbow(){
        rainbowView.init(0, true, (FragmentActivity)getActivity(),false);
    }
    public void toChange(){
        rainbowView.canChange(true);
    }

    /**
     * Converts a wish detail result into a RainbowResult. positionRank becomes the province rank,
     * and each Rain becomes a CollegeGroup holding only its name and people rank, kept in the same
     * order. An empty rain list gives an empty group list.
     */
    public void rainbowByWish(ShowSendCollegeDetailRainRst showSendCollegeDetailRainRst){
        RainbowResult rainbowResult = new RainbowResult();
        rainbowResult.setProvinceRank(showSendCollegeDetailRainRst.getPositionRank());
        List<Rain> rainList = showSendCollegeDetailRainRst.getRain();
        List<CollegeGroup> collegeGroupList = new ArrayList<>();
        for (Rain r : rainList){
            CollegeGroup group = new CollegeGroup();
            group.setCollegeVName(r.getCollegeVName());
            group.setPeopleRank(r.getPeopleRank());
            collegeGroupList.add(group);
        }
        rainbowResult.setCollegeGroups(collegeGroupList);
        rainbowView.init(rainbowResult, false, (FragmentActivity) getActivity(),false);
    }

}
