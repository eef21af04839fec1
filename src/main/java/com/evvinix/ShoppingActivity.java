/*
 * Hosts a buy tab and a history tab in one container. fragmentStatus, public and set from outside
 * this class, marks payment in progress when it is 2; while it is, the back key, the back button
 * and switching to history first ask the user to confirm giving up payment. Each switch to a tab
 * removes that tab's old fragment and adds a new one, then changeTab hides both and shows the new
 * one. orderNo, when set, is passed to the rebuilt buy fragment.
 */
package com.evvinix;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.superdialog.SuperDialog;
import com.evvinix.fragment.shopping.BuyHistoryFragment;
import com.evvinix.fragment.shopping.BuyTicketFragment;

import myview.IosDialog;

import utils.StringUtil;
import utils.SysUtils;

public class ShoppingActivity extends FragmentActivity {

    private BuyTicketFragment buyTicketFragment;
    private BuyHistoryFragment buyHistoryFragment;
    private FragmentTransaction fTransaction;

    public int fragmentStatus = 1;  // 购物 1 -           支付 2 -

    /**
     * When non-empty, passed as the "orderNo" argument to the buy fragment rebuilt on a switch
     * back to the buy tab.
     */
    public String orderNo;

    public TextView buyTabBtn;
    /**
     * Only this button is static; onDestroy clears it only if it still holds this activity's view.
     */
    public static TextView historyTabBtn;

    /**
     * 1 means the buy tab is shown and 2 means history; initTab always starts on buy, matching the
     * starting value.
     */
    private int btnType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        SysUtils.statusBarColor(this);

        buyTabBtn = (TextView) this.findViewById(R.id.buy_tab_btn);
        historyTabBtn = (TextView) this.findViewById(R.id.history_tab_btn);

        initTab();
        setListener();
    }

    @Override
    protected void onDestroy() {
        if (historyTabBtn == this.findViewById(R.id.history_tab_btn)) {
            historyTabBtn = null;
        }
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if(configuration.fontScale != (float)1) {
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    private void setListener() {
        buyTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the active tab does nothing.
                if (btnType != 1) {
                    buyTabBtn.setBackgroundResource(R.drawable.button_active_l);
                    buyTabBtn.setTextColor(getResources().getColor(R.color.white));
                    historyTabBtn.setBackgroundResource(R.drawable.button_inactive_r);
                    historyTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    fTransaction = getFragmentManager().beginTransaction();
                    if(buyTicketFragment != null) {
                        // The buy fragment is always rebuilt, so the buy page starts over with the
                        // current orderNo.
                        fTransaction.remove(buyTicketFragment);
                    }
                    buyTicketFragment = new BuyTicketFragment();
                    if(!StringUtil.isEmpty(orderNo)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderNo);
                        buyTicketFragment.setArguments(bundle);
                    }
                    fTransaction.add(R.id.main_content, buyTicketFragment, "buy").commit();
                    changeTab(buyTicketFragment);

                    btnType = 1;
                }
            }
        });


        historyTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnType != 2) {
                    // While paying, the switch waits for confirmation in alertIosDialog, which
                    // then calls toHistoryFragment.
                    if (fragmentStatus != 2) {
                        toHistoryFragment();
                    } else {
                        alertIosDialog(2);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning without calling the superclass keeps the activity open while the confirm
        // dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentStatus == 2) {
            alertIosDialog(1);
            return false;
        }else{
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Public so the switch can be triggered from outside this class; it also ends the paying state
     * by setting fragmentStatus to 1.
     */
    public void toHistoryFragment() {
        historyTabBtn.setBackgroundResource(R.drawable.button_active_r);
        historyTabBtn.setTextColor(getResources().getColor(R.color.white));
        buyTabBtn.setBackgroundResource(R.drawable.button_inactive_l);
        buyTabBtn.setTextColor(getResources().getColor(R.color.colorAccent));

        fTransaction = getFragmentManager().beginTransaction();
        if(buyHistoryFragment != null) {
            fTransaction.remove(buyHistoryFragment);
        }
        buyHistoryFragment = new BuyHistoryFragment();
        fTransaction.add(R.id.main_content,buyHistoryFragment, "history").commit();
        changeTab(buyHistoryFragment);

        btnType = 2;
        fragmentStatus = 1;
    }

    /**
     * 初始化配置
     */
    private void initTab() {
        fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Fragments restored after recreation are removed so only the fresh buy fragment sits in
        // main_content.
        Fragment restoredBuy = getFragmentManager().findFragmentByTag("buy");
        if (restoredBuy != null) {
            fTransaction.remove(restoredBuy);
        }
        Fragment restoredHistory = getFragmentManager().findFragmentByTag("history");
        if (restoredHistory != null) {
            fTransaction.remove(restoredHistory);
        }
        buyTicketFragment = new BuyTicketFragment();
        fTransaction.add(R.id.main_content,buyTicketFragment, "buy");
        fTransaction.show(buyTicketFragment);
        // commitAllowingStateLoss does not throw if the state has already been saved.
        fTransaction.commitAllowingStateLoss();
    }

    private void changeTab(Fragment fragment) {
        // fTransaction must be the new transaction before hideAllFragment adds its hides to it.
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
        if(buyTicketFragment != null) {
            fTransaction.hide(buyTicketFragment);
        }
        if(buyHistoryFragment != null) {
            fTransaction.hide(buyHistoryFragment);
        }
    }

    public void goBack(View v) {
        // The on-screen back button follows the same rule as the back key.
        if (fragmentStatus == 2) {
            alertIosDialog(1);
        } else {
            this.finish();
        }
    }

    /**
     * type 2 confirms a switch to history; any other value confirms leaving, which resets
     * fragmentStatus and finishes. Cancel does nothing.
     */
    private void alertIosDialog(final int type) {
        new IosDialog(ShoppingActivity.this).setMessage("确定要放弃支付吗？").setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) {
                    toHistoryFragment();
                } else {
                    fragmentStatus = 1;
                    ShoppingActivity.this.finish();
                }
            }
        }).show();
    }
}
