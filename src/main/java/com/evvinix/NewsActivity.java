/*
 * Shows a list of news articles filtered by three dropdown tabs and the stored province. Tab 1
 * picks the news type, tab 2 the subtype, whose options depend on tab 1, and tab 3 the time order.
 * Each tab's current id is kept in tabNValue and its index in selectedN. ClickListener opens or
 * closes a shared dropdown through viewSelect; picking an entry updates that tab, closes the
 * dropdown and calls loadData, which posts the filters and refills the list. selectType records
 * which tab owns the open dropdown, and 0 means it is closed.
 */
package com.evvinix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.adapter.article.ArticleAdapter;
import bean.adapter.college.DropdownListCollegeAdapter;
import bean.article.Article;
import bean.common.IdName;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;

import common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IconTextView;
import myview.MaxListView;

import utils.IntentUtils;
import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class NewsActivity extends Activity {

    private RelativeLayout selectLayout;
    private MaxListView dropDownListView;
    private DropdownListCollegeAdapter dropdownListCollegeAdapter;
    /**
     * Option lists come from Constants.NewsTypes. tab2Data starts with the subtypes for type "0"
     * and is rebuilt whenever tab 1 changes.
     */
    private List<IdName> tab1Data = Constants.NewsTypes.getTab1();
    private List<IdName> tab2Data = Constants.NewsTypes.getTab2("0");
    private List<IdName> tab3Data = Constants.NewsTypes.getTab3();
    /**
     * One list shared by all three tabs; viewSelect refills it with the open tab's options.
     */
    private List<IdName> dropDownListData = new ArrayList<>();
    // 0未选择，1选择一，2选择二，3选择三
    private int selectType = 0;
    /**
     * Index of the current choice in each tab's list, passed to the adapter to mark the selected
     * row.
     */
    private int selected1 = 0;
    private int selected2 = 0;
    private int selected3 = 0;
    private IconTextView tab1Ic;
    private TextView tab1Text;
    private IconTextView tab2Ic;
    private TextView tab2Text;
    private IconTextView tab3Ic;
    private TextView tab3Text;
    private LinearLayout noResultView;
    private ListView listView;

    // 用来查询的数据
    private String tab1Value;
    /**
     * tab2Value can be empty, and then loadData leaves out subTpCd.
     */
    private String tab2Value;
    private String tab3Value;
    private List<Article> newsList = new ArrayList<>();
    private ArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        SysUtils.statusBarColor(this);
        dropDownListView = (MaxListView) findViewById(R.id.drop_down_list);
        // 300 dp, converted to pixels for this display, is passed to setListViewHeight.
        int max_list_height = SysUtils.dp2px(this, 300);
        dropDownListView.setListViewHeight(max_list_height);
        selectLayout = ((RelativeLayout) findViewById(R.id.select_layout));
        noResultView = (LinearLayout) findViewById(R.id.no_result);
        listView = (ListView) findViewById(R.id.list_view);
        // Each tab defaults to the first entry of its list. The intent can override tabs 1 and 2
        // below.
        tab1Value = tab1Data.get(0).getId();
        tab2Value = tab2Data.get(0).getId();
        tab3Value = tab3Data.get(0).getId();
        tab1Text = ((TextView) findViewById(R.id.tab_1_text));
        tab2Text = ((TextView) findViewById(R.id.tab_2_text));
        tab3Text = ((TextView) findViewById(R.id.tab_3_text));
        tab1Ic = ((IconTextView) findViewById(R.id.tab_1_ic));
        tab2Ic = ((IconTextView) findViewById(R.id.tab_2_ic));
        tab3Ic = ((IconTextView) findViewById(R.id.tab_3_ic));
        Intent intent = getIntent();
        if (intent != null) {
            String argTab1 = intent.getStringExtra("newsTpCd");
            String argTab2 = intent.getStringExtra("subTpCd");
            if (!StringUtil.isEmpty(argTab1)) {
                tab1Value = argTab1;
            }
            // Subtypes are reloaded for the possibly overridden type before tab2Value is set, so
            // an incoming subTpCd is matched against the right list.
            tab2Data = Constants.NewsTypes.getTab2(tab1Value);
            if (!StringUtil.isEmpty(argTab2)) {
                tab2Value = argTab2;
            }
            // Only tabs 1 and 2 get an index and label here. An id that is not found leaves the
            // index at 0 and the label unchanged.
            initTabSelected();
        }

        initListener();
        // The first load uses the defaults or the intent values; later loads come from dropdown
        // picks.
        loadData();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * The tabs get ClickListeners numbered 1 to 3, matching the selectType values.
     */
    private void initListener() {
        LinearLayout tab1Layout = (LinearLayout) findViewById(R.id.tab_1_layout);
        LinearLayout tab2Layout = (LinearLayout) findViewById(R.id.tab_2_layout);
        LinearLayout tab3Layout = (LinearLayout) findViewById(R.id.tab_3_layout);
        tab1Layout.setOnClickListener(new ClickListener(1));
        tab2Layout.setOnClickListener(new ClickListener(2));
        tab3Layout.setOnClickListener(new ClickListener(3));
        TextView background = (TextView) findViewById(R.id.background);
        // Tapping the backdrop closes the dropdown without changing any filter or reloading.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏下拉框
                selectType = 0;
                selectLayout.setVisibility(View.GONE);
                allToDisplay();
            }
        });
        // 跳到我的资讯
        ImageView enter = (ImageView) findViewById(R.id.news_history);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toMyNews(NewsActivity.this);
            }
        });

        // 跳到搜索界面的搜索栏
        final EditText newsSearch = (EditText) findViewById(R.id.news_search);
        // This box is not for typing. On focus it drops focus and opens NewsSearchActivity;
        // clearing focus first lets the next tap fire the listener again.
        newsSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newsSearch.clearFocus();
                    Intent intent = new Intent(NewsActivity.this, NewsSearchActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            }
        });
    }

    /**
     * 头部选中的元素颜色以及图标改变
     *
     * @param type
     */
    private void toActive(int type) {
        // A type outside 1 to 3 changes nothing. The arrow switches to angle-up to mark the open
        // tab.
        int themeColor = ContextCompat.getColor(this, R.color.colorAccent);
        String angleUp = getString(R.string.fa_angle_up);
        if (type == 1) {
            tab1Text.setTextColor(themeColor);
            tab1Ic.setTextColor(themeColor);
            tab1Ic.setText(angleUp);
        } else if (type == 2) {
            tab2Text.setTextColor(themeColor);
            tab2Ic.setTextColor(themeColor);
            tab2Ic.setText(angleUp);
        } else if (type == 3) {
            tab3Text.setTextColor(themeColor);
            tab3Ic.setTextColor(themeColor);
            tab3Ic.setText(angleUp);
        }
    }

    /**
     * Linear search for each stored id; break keeps the first match.
     */
    private void initTabSelected() {
        for (int i = 0; i < tab1Data.size(); i++) {
            if (tab1Data.get(i).getId().equals(tab1Value)) {
                selected1 = i;
                tab1Text.setText(tab1Data.get(i).getName());
                break;
            }
        }
        for (int i = 0; i < tab2Data.size(); i++) {
            if (tab2Data.get(i).getId().equals(tab2Value)) {
                selected2 = i;
                tab2Text.setText(tab2Data.get(i).getName());
                break;
            }
        }
    }

    /**
     * 显示在tab上的选中改为未选中
     */
    private void allToDisplay() {
        // Resets all three tabs, not just the open one, so callers need not track which one was
        // active.
        int textColor = ContextCompat.getColor(this, R.color.text_color3);
        tab1Text.setTextColor(textColor);
        tab2Text.setTextColor(textColor);
        tab3Text.setTextColor(textColor);
        tab1Ic.setTextColor(textColor);
        tab2Ic.setTextColor(textColor);
        tab3Ic.setTextColor(textColor);
        String angleDown = getString(R.string.fa_angle_down);
        tab1Ic.setText(angleDown);
        tab2Ic.setText(angleDown);
        tab3Ic.setText(angleDown);
    }

    /**
     * 显示下拉框
     *
     * @param data
     */
    private void viewSelect(List<IdName> data, int selected) {
        // The shared list is refilled in place, and in the else branch an existing adapter is only
        // notified and given no new list.
        dropDownListData.clear();
        dropDownListData.addAll(data);
        if (dropdownListCollegeAdapter == null) {
            dropdownListCollegeAdapter = new DropdownListCollegeAdapter(dropDownListData, this);
            dropdownListCollegeAdapter.setSelected(selected);
            dropdownListCollegeAdapter.setOnItemClickListener(new DropdownListCollegeAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The same listener serves all three tabs, so selectType decides which tab's
                    // value and index change.
                    if (selectType == 1) {
                        tab1Value = dropDownListData.get(position).getId();
                        tab1Text.setText(dropDownListData.get(position).getName());
                        // Changing the type resets the subtype to the first entry of the new list
                        // and sets selected2 back to 0, so tab 2 never keeps a subtype from the
                        // old type.
                        tab2Data = Constants.NewsTypes.getTab2(tab1Value);
                        tab2Value = tab2Data.get(0).getId();
                        tab2Text.setText(tab2Data.get(0).getName());
                        selected1 = position;
                        selected2 = 0;
                    } else if (selectType == 2) {
                        tab2Value = dropDownListData.get(position).getId();
                        tab2Text.setText(dropDownListData.get(position).getName());
                        selected2 = position;
                    } else if (selectType == 3) {
                        tab3Value = dropDownListData.get(position).getId();
                        tab3Text.setText(dropDownListData.get(position).getName());
                        selected3 = position;
                    }
                    // 选择完毕之后，应该关闭该列表。
                    selectType = 0;
                    selectLayout.setVisibility(View.GONE);
                    allToDisplay();
                    loadData();
                }
            });
            dropDownListView.setAdapter(dropdownListCollegeAdapter);
        } else {
            dropdownListCollegeAdapter.setSelected(selected);
            dropdownListCollegeAdapter.notifyDataSetChanged();
        }
        // The dropdown is shown in both branches, once the adapter holds the new options.
        selectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * newsTpCd and timeOrder are always sent. subTpCd and useAreaId are sent only when non-empty,
     * and the province is read from SharedHelper on each call.
     */
    private void loadData() {
        String provinceId = SharedHelper.get("provinceId", this);
        Map<String, String> params = new HashMap<>();
        params.put("newsTpCd", tab1Value);
        params.put("timeOrder", tab3Value);
        if (!StringUtil.isEmpty(tab2Value))
            params.put("subTpCd", tab2Value);
        if (!StringUtil.isEmpty(provinceId))
            params.put("useAreaId", provinceId);
        OkHttpClientManager.postAsyn("https://www.portal.example:4443/app/news/newsList.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<Article>>>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the list keeps its previous articles and only a short toast appears.
                e.printStackTrace();
                SysUtils.toastShort(NewsActivity.this, "操作失败，请稍后再试");
            }

            @Override
            public void onResponse(ResponseMessage<List<Article>> response) {
                // newsList is cleared and refilled in place because the adapter was built on this
                // same list object, so notifyDataSetChanged is enough.
                newsList.clear();
                newsList.addAll(response.getObject());
                if (adapter == null) {
                    adapter = new ArticleAdapter(newsList, NewsActivity.this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The empty view shows when the reply has no articles.
                if (newsList == null || newsList.size() == 0) {
                    noResultView.setVisibility(View.VISIBLE);
                } else {
                    noResultView.setVisibility(View.GONE);
                }
            }
        }, params);
    }

    /**
     * Each tab gets its own instance holding its number in selectType2, which is compared with the
     * activity-wide selectType.
     */
    class ClickListener implements View.OnClickListener {

        private int selectType2;

        public ClickListener(int selectType) {
            this.selectType2 = selectType;
        }

        @Override
        public void onClick(View v) {
            allToDisplay();
            // Tapping the open tab again closes the dropdown. Tapping a different tab switches the
            // dropdown to that tab's options and its selected index.
            if (selectType == selectType2) {
                // 如果连续点击，则隐藏。
                selectType = 0;
                selectLayout.setVisibility(View.GONE);
            } else {
                selectType = selectType2;
                if (selectType == 1) {
                    viewSelect(tab1Data, selected1);
                } else if (selectType == 2) {
                    viewSelect(tab2Data, selected2);
                } else {
                    viewSelect(tab3Data, selected3);
                }
                // allToDisplay ran first, so only the newly opened tab ends up highlighted.
                toActive(selectType2);
            }
        }
    }
}
