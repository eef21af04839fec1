/*
 * Hosts two tabs in one container, a one-key wish fragment and a dream list fragment, switched by
 * two text buttons whose styles swap on each switch. onCreate runs initTab, which removes any
 * fragments restored under the tags "oneKeyWish" and "dreamList" and adds the starting fragment
 * chosen by the "type" intent extra. The click listeners then add fragments as needed and call
 * changeTab, which hides both and shows one. btnType is the shared state that makes repeat clicks
 * no-ops and routes back handling into the dream list fragment.
 */
package com.evvinix;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.wish.UserWishConfigInfo;

import com.evvinix.fragment.wish.DreamListFragment;
import com.evvinix.fragment.wish.OneKeyWishFragment;

import java.util.ArrayList;
import java.util.List;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;

public class OneKeyWishActivity extends FragmentActivity {

    private DreamListFragment dreamListFragment;
    private OneKeyWishFragment oneKeyWishFragment;
    private FragmentTransaction fTransaction;

    private String type;

    /**
     * Static, so these outlive the instance that set them; onDestroy clears them.
     */
    public static TextView wishBtn;
    public static TextView dreamBtn;

    /**
     * 1 means the wish tab is shown and 2 means the dream list is shown; the starting value 1
     * matches the default branch of initTab.
     */
    private int btnType = 1;

    public List<UserWishConfigInfo> deleteList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_wish);
        SysUtils.statusBarColor(this);

        // These must be found before initTab, because toDreamBtn styles them when the activity
        // starts on the dream tab.
        wishBtn = (TextView) this.findViewById(R.id.wish_btn);
        dreamBtn = (TextView) this.findViewById(R.id.dream_btn);

        initTab();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // The comparison with this activity's own views means an instance that has already
        // overwritten the static fields keeps its references.
        if (wishBtn == findViewById(R.id.wish_btn)) {
            wishBtn = null;
        }
        if (dreamBtn == findViewById(R.id.dream_btn)) {
            dreamBtn = null;
        }
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Pins font scale to 1 so layouts ignore the system font size, and only calls
        // updateConfiguration when the scale differs, not on every lookup.
        if(configuration.fontScale != (float)1) {
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    private void setListener() {
        wishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already active does nothing.
                if (btnType != 1) {
                    wishBtn.setBackgroundResource(R.drawable.button_active_l);
                    wishBtn.setTextColor(getResources().getColor(R.color.white));
                    dreamBtn.setBackgroundResource(R.drawable.button_inactive_r);
                    dreamBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    fTransaction = getFragmentManager().beginTransaction();
                    // The wish fragment is created once and reused; if initTab started on the
                    // dream tab, it is still null here, so it is added in its own commit before
                    // changeTab shows it.
                    if(oneKeyWishFragment == null) {
                        oneKeyWishFragment = new OneKeyWishFragment();
                        fTransaction.add(R.id.main_content, oneKeyWishFragment,"oneKeyWish").commit();
                    }
                    changeTab(oneKeyWishFragment);

                    btnType = 1;
                }
            }
        });

        dreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnType != 2) {
                    dreamBtn.setBackgroundResource(R.drawable.button_active_r);
                    dreamBtn.setTextColor(getResources().getColor(R.color.white));
                    wishBtn.setBackgroundResource(R.drawable.button_inactive_l);
                    wishBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    fTransaction = getFragmentManager().beginTransaction();
                    // The dream list is rebuilt on every switch: the old one is removed and a
                    // fresh one with argument type "3" is added, so it starts over each time.
                    if (dreamListFragment != null) {
                        fTransaction.remove(dreamListFragment);
                    }
                    dreamListFragment = new DreamListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "3");
                    dreamListFragment.setArguments(bundle);
                    fTransaction.add(R.id.main_content, dreamListFragment, "dreamList").commit();
                    // changeTab opens a second transaction, and its hideAllFragment already sees
                    // the new dreamListFragment.
                    changeTab(dreamListFragment);

                    btnType = 2;
                }
            }
        });

        ((ImageView) findViewById(R.id.buy_ticket)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toShopping(OneKeyWishActivity.this);
            }
        });
    }

    /**
     * Only restyles the buttons without touching fragments; initTab uses it when it opens on the
     * dream tab.
     */
    private void toDreamBtn() {
        dreamBtn.setBackgroundResource(R.drawable.button_active_r);
        dreamBtn.setTextColor(getResources().getColor(R.color.white));
        wishBtn.setBackgroundResource(R.drawable.button_inactive_l);
        wishBtn.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * 初始化配置
     */
    private void initTab() {
        // Only "2" opens the dream tab; any other value, including null or empty, opens the wish
        // tab.
        type = getIntent().getStringExtra("type");

        fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Fragments the framework restored after recreation are removed, so the fresh instances
        // below are the only ones in main_content.
        for (String tag : new String[]{"oneKeyWish", "dreamList"}) {
            Fragment restored = getFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                fTransaction.remove(restored);
            }
        }
        // On a first creation both fields are still null here, so this hides nothing.
        hideAllFragment();
        if(!StringUtil.isEmpty(type) && type.equals("2")) {
            dreamListFragment = new DreamListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "3");
            dreamListFragment.setArguments(bundle);
            fTransaction.add(R.id.main_content,dreamListFragment,"dreamList");
            fTransaction.show(dreamListFragment);
            btnType = 2;
            toDreamBtn();
        } else {
            oneKeyWishFragment = new OneKeyWishFragment();
            fTransaction.add(R.id.main_content,oneKeyWishFragment,"oneKeyWish");
            fTransaction.show(oneKeyWishFragment);
        }
        // commitAllowingStateLoss does not throw if the state has already been saved.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * fTransaction must hold the new transaction before hideAllFragment runs, because that method
     * adds its hides to this field.
     */
    private void changeTab(Fragment fragment) {
        fTransaction = getFragmentManager().beginTransaction();
        hideAllFragment();
        fTransaction.show(fragment);
        fTransaction.commit();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragment(){
        // Only hides; the caller must have begun fTransaction first.
        if(dreamListFragment != null) {
            fTransaction.hide(dreamListFragment);
        }
        if(oneKeyWishFragment != null) {
            fTransaction.hide(oneKeyWishFragment);
        }
    }

    public void goBack(View v) {
        // When the dream tab is active and its list layout is GONE, a sub-view is open inside the
        // fragment, so the fragment's own go_back button is clicked instead of finishing.
        if (btnType == 2 && ((ScrollView) dreamListFragment.getView().findViewById(R.id.dream_list_layout)).getVisibility() == View.GONE) {
            dreamListFragment.getView().findViewById(R.id.go_back).callOnClick();
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning without calling the superclass keeps the back key from finishing the activity
        // while the dream fragment closes its sub-view.
        if (keyCode == KeyEvent.KEYCODE_BACK && btnType == 2 && ((ScrollView) dreamListFragment.getView().findViewById(R.id.dream_list_layout)).getVisibility() == View.GONE) {
            dreamListFragment.getView().findViewById(R.id.go_back).callOnClick();
            return false;
        }else{
            return super.onKeyUp(keyCode, event);
        }
    }
}
