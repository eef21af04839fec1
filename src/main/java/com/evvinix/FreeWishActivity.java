/*
 * Hosts a two-tab screen that swaps a FreeWishFragment (btnType 1) and a DreamListFragment
 * (btnType 2) inside main_content using the platform fragment manager. onCreate builds the first
 * tab from the "type" extra through initTab, wires the buttons, then, when both id extras are
 * present, rebuilds the wish fragment through toPage8. Every fragment change begins a new
 * transaction stored in the shared fTransaction field, and hideAllFragment writes into whatever
 * transaction that field holds. Back handling, both goBack and the back key, looks at the current
 * fragment's views to step back inside it before finishing.
 */
package com.evvinix;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evvinix.fragment.free.FreeWishFragment;
import com.evvinix.fragment.wish.DreamListFragment;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;

public class FreeWishActivity extends FragmentActivity {
    /**
     * Holds the "type" extra; "2" opens on the dream list tab, while any other value, including a
     * missing one, opens on the wish tab.
     */
    private String type;
    public TextView wishBtn;
    public TextView dreamBtn;
    private FreeWishFragment freeWishFragment;
    private DreamListFragment dreamListFragment;
    /**
     * Reassigned for each transaction; hideAllFragment adds its hides to the transaction currently
     * held here, so a transaction must be begun first.
     */
    private FragmentTransaction fTransaction;

    /**
     * Keeps the click handlers from rebuilding the tab that is already active, and selects which
     * fragment goBack and onKeyUp inspect.
     */
    private int btnType = 1; //1许愿,2征愿
    /**
     * Set from outside through setRank and read only when switching to the wish tab, where true
     * shows rank_btn in place of buy_ticket.
     */
    private boolean isRank = false; //是否显示排行,false不显示true显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_wish);
        SysUtils.statusBarColor(FreeWishActivity.this);
        wishBtn = findViewById(R.id.wish_btn);
        dreamBtn = findViewById(R.id.dream_btn);
        // Runs after both buttons are looked up, because for type "2" it restyles them through
        // toDreamBtn.
        initTab();
        setListener();

        Intent intent = getIntent();
        if (intent != null) {
            String dreamUsId = intent.getStringExtra("dreamUsId");
            String configInfoId = intent.getStringExtra("configInfoId");
            if(!StringUtil.isEmpty(dreamUsId) && !StringUtil.isEmpty(configInfoId)) {
                // Both ids must be non-empty; they are parsed to longs, and toPage8 replaces the
                // wish fragment that initTab has just added with one that carries these ids.
                toPage8(Long.parseLong(configInfoId), Long.parseLong(dreamUsId));
            }
        }
    }

    //解决系统字体大小不协调问题
    @Override
    public Resources getResources() {
        // The Configuration is changed in place and pushed back with updateConfiguration, so a
        // system scale such as 1.3 becomes 1. The check skips the update once the scale is already
        // 1.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());//必须调用更新
        }
        return res;
    }

    private void setListener(){
        //许愿
        wishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wish fragment is created only when no instance exists yet, for example when
                // the screen opened on the dream tab; otherwise the existing one is reused and
                // only shown.
                if(btnType != 1) {
                    wishBtn.setBackgroundResource(R.drawable.button_active_l);
                    wishBtn.setTextColor(getResources().getColor(R.color.white));
                    dreamBtn.setBackgroundResource(R.drawable.button_inactive_r);
                    dreamBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                    fTransaction = getFragmentManager().beginTransaction();
                    if (freeWishFragment == null) {
                        freeWishFragment = new FreeWishFragment();
                        // This commit is separate from the changeTab transaction, which then hides
                        // both fragments and shows this one.
                        fTransaction.add(R.id.main_content, freeWishFragment, "oneKeyWish").commit();
                    }

                    if (isRank) {
                        findViewById(R.id.buy_ticket).setVisibility(View.GONE);
                        findViewById(R.id.rank_btn).setVisibility(View.VISIBLE);
                    }

                    changeTab(freeWishFragment);
                    btnType = 1;
                }
            }
        });
        //征愿
        dreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnType != 2) {
                    dreamBtn.setBackgroundResource(R.drawable.button_active_r);
                    dreamBtn.setTextColor(getResources().getColor(R.color.white));
                    wishBtn.setBackgroundResource(R.drawable.button_inactive_l);
                    wishBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                    fTransaction = getFragmentManager().beginTransaction();
                    // Unlike the wish tab, the dream list is rebuilt on every switch: any old
                    // instance is removed and a fresh one with type "4" is added.
                    if (dreamListFragment != null) {
                        fTransaction.remove(dreamListFragment);
                    }
                    dreamListFragment = new DreamListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "4");
                    dreamListFragment.setArguments(bundle);
                    fTransaction.add(R.id.main_content, dreamListFragment, "dreamList").commit();
                    changeTab(dreamListFragment);
                    // The dream tab always shows buy_ticket and hides rank_btn, whatever isRank
                    // holds.
                    findViewById(R.id.rank_btn).setVisibility(View.GONE);
                    findViewById(R.id.buy_ticket).setVisibility(View.VISIBLE);
                    btnType = 2;
                }
            }
        });

        //购买次卡
        ImageView buyTicket = findViewById(R.id.buy_ticket);
        buyTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toShopping(FreeWishActivity.this);
            }
        });

    }

    /**
     * Only restyles the buttons; it does not touch fragments or btnType.
     */
    private void toDreamBtn() {
        dreamBtn.setBackgroundResource(R.drawable.button_active_r);
        dreamBtn.setTextColor(getResources().getColor(R.color.white));
        wishBtn.setBackgroundResource(R.drawable.button_inactive_l);
        wishBtn.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * @description 获取FragmentManager，设置底部按钮
     */
    private void initTab() {
        type = getIntent().getStringExtra("type");
        fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Fragments the system restored under these tags after recreation are removed, so a new
        // copy is not stacked over an old one in main_content.
        for (String tag : new String[]{"oneKeyWish", "dreamList"}) {
            Fragment restored = getFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                fTransaction.remove(restored);
            }
        }
        hideAllFragment();

        if(!StringUtil.isEmpty(type) && type.equals("2")) {
            dreamListFragment = new DreamListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "4");
            dreamListFragment.setArguments(bundle);
            fTransaction.add(R.id.main_content, dreamListFragment,"dreamList");
            fTransaction.show(dreamListFragment);

            btnType = 2;
            toDreamBtn();
        }
        else {
            freeWishFragment = new FreeWishFragment();
            fTransaction.add(R.id.main_content, freeWishFragment,"oneKeyWish");
            fTransaction.show(freeWishFragment);
        }

        // Commits allowing state loss, so the commit does not throw if it runs after the state has
        // been saved.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * @description 切换底部Fragment
     */
    private void changeTab(Fragment tab) {
        // Starts its own transaction, hides whichever fragments are known and shows only the given
        // one.
        fTransaction = getFragmentManager().beginTransaction();
        hideAllFragment();
        fTransaction.show(tab);
        fTransaction.commit();
    }

    private void hideAllFragment() {
        if (dreamListFragment != null) {
            fTransaction.hide(dreamListFragment);
        }
        if (freeWishFragment != null) {
            fTransaction.hide(freeWishFragment);
        }
    }

    /**
     * Always lands on the wish tab. Any existing wish fragment is replaced by one whose arguments
     * carry both ids. Rank and ticket visibility are left as they were.
     */
    public void toPage8(Long configInfoId, Long dreamUsId) {
        wishBtn.setBackgroundResource(R.drawable.button_active_l);
        wishBtn.setTextColor(getResources().getColor(R.color.white));
        dreamBtn.setBackgroundResource(R.drawable.button_inactive_r);
        dreamBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        fTransaction = getFragmentManager().beginTransaction();
        if (freeWishFragment != null) {
            fTransaction.remove(freeWishFragment);
        }
        freeWishFragment = new FreeWishFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("configInfoId", configInfoId);
        bundle.putLong("dreamUsId", dreamUsId);
        freeWishFragment.setArguments(bundle);
        fTransaction.add(R.id.main_content, freeWishFragment,"oneKeyWish").commit();
        changeTab(freeWishFragment);
        btnType = 1;
    }

    public void goBack(View v) {
        if(btnType == 1) {
            // On the wish tab, a visible next_layout whose button reads "保存" means the fragment is
            // on an inner step, so the fragment's own toPage8 runs instead of finish.
            LinearLayout nextLayout = freeWishFragment.getView().findViewById(R.id.next_layout);
            TextView next = freeWishFragment.getView().findViewById(R.id.next);
            if (nextLayout.getVisibility() == View.VISIBLE && next.getText().toString().equals("保存")) {
                freeWishFragment.toPage8();
            } else {
                finish();
            }
        }
        else  if(btnType == 2) {  //征愿
            // A hidden dream_list_layout means the fragment is showing something other than its
            // list, so its go_back button is clicked to return to the list.
            ScrollView dreamListLayout = dreamListFragment.getView().findViewById(R.id.dream_list_layout);
            if (dreamListLayout.getVisibility() == View.GONE) {
                View btn = dreamListFragment.getView().findViewById(R.id.go_back);
                btn.callOnClick();
            } else {
                finish();
            }
        }
        else {
            finish();
        }
    }

    public boolean isRank() {
        return isRank;
    }

    /**
     * Affects only later switches to the wish tab; it does not change the current visibility of
     * the buttons.
     */
    public void setRank(boolean rank) {
        isRank = rank;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Repeats the goBack checks. When the fragment handles the key itself, returning false
        // skips super.onKeyUp, which would otherwise run the default back action and close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(btnType==1) {

                LinearLayout nextLayout = freeWishFragment.getView().findViewById(R.id.next_layout);
                TextView next = freeWishFragment.getView().findViewById(R.id.next);
                if (nextLayout.getVisibility() == View.VISIBLE && next.getText().toString().equals("保存")) {
                    freeWishFragment.toPage8();
                    return false;
                }
            }
            else if(btnType==2) { //征愿
                ScrollView dreamListLayout = dreamListFragment.getView().findViewById(R.id.dream_list_layout);
                if (dreamListLayout.getVisibility() == View.GONE) {
                    View btn = dreamListFragment.getView().findViewById(R.id.go_back);
                    btn.callOnClick();
                    return false;
                }
            }
        }
        // Reached for other keys, or when neither fragment has an inner step, so the default
        // handling applies.
        return super.onKeyUp(keyCode, event);
    }

}
