/*
 * Shows a paged list of colleges from the server, with a keyword search box and three dropdown
 * filters: province, type and nature. loadListData raises pageNo and posts the request. Typing or
 * picking a filter first resets pageNo to 0, so the next load fetches page 1 and replaces the
 * list. Load-more from the refresh layout appends the next page. Each reply is compared with the
 * page and search text it was sent for, and out-of-date replies are dropped. Filter options are
 * fetched once; the header click handlers are bound only after that fetch ends. selectType tracks
 * which dropdown is open (1 city, 2 type, 3 nature, 0 none), and one dropdown adapter serves all
 * three.
 */
package com.evvinix.fragment.look;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.adapter.college.DropdownListCollegeAdapter;
import bean.adapter.look.LookListAdapter;
import bean.college.College;
import bean.common.IdName;
import bean.result.ResponseMessage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import myview.IconTextView;
import myview.MaxListView;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

/**
 * 逛一逛高校 列表
 */
public class LookListFragment extends Fragment {

    private ListView listView; // 高校列表
    private SmartRefreshLayout refreshLayout;
    private MaxListView dropDownListView; // 高校选择时的列表

    private TextView cityView;
    private TextView typeView;
    private TextView natureView;
    private IconTextView cityIcon;
    private IconTextView typeIcon;
    private IconTextView natureIcon;

    private View view;
    private EditText searchView;
    /**
     * Last page number requested. 0 means the next loadListData asks for page 1 and clears the
     * list.
     */
    private int pageNo = 0;
    /**
     * The same list instance is given to the adapter, so it is cleared and filled in place and
     * then notifyDataSetChanged is called, never replaced.
     */
    private LinkedList<College> collegeList = new LinkedList<>();
    private LookListAdapter adapter;

    /**
     * Used for adapters, colours, strings and toasts. It is set by whichever onAttach overload
     * applies.
     */
    private Context context;

    /**
     * Empty or null means no filter on that field; these ids are sent only when the search box is
     * empty.
     */
    private String cityId;
    private String typeId;
    private String natureId;

    // 筛选字段的值，记录状态
    private int selectType = 0; // 0 表示没有选择状态

    /**
     * Filled by initSelectData, each list starting with an "all" entry whose id is empty. A
     * ClickListener keeps the reference it was built with.
     */
    private List<IdName> cityList;
    private List<IdName> collegeTypes;
    private List<IdName> natureList;

    /**
     * One backing list shared by all three dropdowns; viewSelect swaps its contents each time a
     * header opens.
     */
    private List<IdName> dropDownListData = new ArrayList<>();
    private DropdownListCollegeAdapter dropdownListCollegeAdapter;
    /**
     * Index into the matching option list, counting the "all" entry as 0. It is fed back to the
     * adapter when that dropdown reopens.
     */
    private int selected1 = 0;  // 记录下拉框选中项
    private int selected2 = 0;
    private int selected3 = 0;

    private ViewGroup selectLayout;
    private String searchStr;

    private LinearLayout searchTitle;
    private LinearLayout selectHead;
    /**
     * Arguments from the opening page. They are cleared after first use so later loads ignore
     * them.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_look_list, container, false);
        // 高校列表
        listView = (ListView) view.findViewById(R.id.look_list);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.college_refresh);
        // 筛选下拉框
        dropDownListView = (MaxListView) view.findViewById(R.id.drop_down_list);
        // Caps the dropdown at 300dp, converted to pixels for this device.
        int height = SysUtils.dp2px(getActivity(), 300);
        dropDownListView.setListViewHeight(height);
        selectLayout = view.findViewById(R.id.select_layout);

        // 在listView上先填充列表头，这个需要放在初始化adapter之前，不然会没有头
        View listHeader = getActivity().getLayoutInflater().inflate(R.layout.item_college_list_head, null);
        listView.addHeaderView(listHeader);

        // 筛选框的文字和图标
        cityView = (TextView) view.findViewById(R.id.city);
        typeView = (TextView) view.findViewById(R.id.type);
        natureView = (TextView) view.findViewById(R.id.nature);
        cityIcon = (IconTextView) view.findViewById(R.id.city_ic);
        typeIcon = (IconTextView) view.findViewById(R.id.type_ic);
        natureIcon = (IconTextView) view.findViewById(R.id.nature_ic);
        // 搜索框
        searchView = (EditText) view.findViewById(R.id.college_search);
        searchTitle = (LinearLayout) view.findViewById(R.id.search_title);
        selectHead = (LinearLayout) view.findViewById(R.id.select_head);

        // 从其他页面跳转来的
        bundle = getArguments();

        // The filter request is asynchronous, so the first page is requested before the filter
        // headers and search watcher are bound.
        initRefresh();
        initSelectData();
        loadListData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // 在6.0和6.0以上的API调用的时候的context不同
        if (Build.VERSION.SDK_INT < 23) {
            this.context = context;
        }
    }

    private void initRefresh() {
        // Only load-more stays enabled; the list is never pulled down to refresh.
        refreshLayout.setEnableRefresh(false); // 禁用下拉刷新
        refreshLayout.setEnableHeaderTranslationContent(false); // 标题不被下拉下去
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadListData();
            }
        });
    }

    // 加载列表数据
    private void loadListData() {
        // Raised before the request is built. After a reset to 0 it becomes 1, and page 1 replaces
        // the whole list when its reply arrives.
        pageNo ++;
        // A search string passed in arguments is put into the box once. The search title is shown
        // and the filter header hidden, as if the user had typed it.
        if(bundle != null){
            searchView.setText(bundle.getString("searchStr"));
            bundle = null; // 传入的搜索值只使用一次
            searchTitle.setVisibility(View.VISIBLE);
            selectHead.setVisibility(View.GONE);
        }

        searchStr = searchView.getText().toString();
        // Snapshot of what this request asked for, compared in the callbacks to spot replies that
        // a newer request has overtaken.
        final int requestPage = pageNo;
        final String requestSearch = searchStr;

        String url = "https://www.app-host.example:4443/app/college/collegeList.do";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        if(!StringUtil.isEmpty(searchStr)){
            map.put("name", searchStr);
        }

        // A non-empty search sends only pageNo and name. For example, with city "12" chosen and
        // "abc" typed, the city id is left out of the request.
        if (StringUtil.isEmpty(searchStr)) {
            if (!StringUtil.isEmpty(cityId)) {
                map.put("provinceId", cityId);
            }

            if (!StringUtil.isEmpty(typeId)) {
                map.put("typeId", typeId);
            }

            if (!StringUtil.isEmpty(natureId)) {
                map.put("natureId", natureId);
            }
        }

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, Object>>>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.finishLoadmore();
                // pageNo is rolled back only if no newer request has started. If page 3 fails
                // while pageNo is still 3, it drops to 2 and the next load-more asks for page 3
                // again.
                if (requestPage == pageNo && requestSearch.equals(searchStr)) {
                    pageNo--;
                }
            }

            @Override
            public void onResponse(ResponseMessage<Map<String, Object>> result) {
                refreshLayout.finishLoadmore();
                // The load-more spinner is stopped first, then a reply for an old page or old
                // search is ignored. If pageNo was reset and page 1 sent after page 2 went out,
                // the page-2 reply has requestPage 2 ≠ 1 and is dropped.
                if (requestPage != pageNo || !requestSearch.equals(searchStr)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    Map<String, Object> map = result.getObject();
                    Object o = map.get("collegeList");

                    // The "collegeList" value arrives as generic parsed objects. It is written
                    // back to JSON and parsed again to get typed College items.
                    LinkedList<College> collegeListTemp = gson.fromJson(gson.toJson(map.get("collegeList")), new TypeToken<LinkedList<College>>() {}.getType());
                    // Page 1 replaces the list contents; later pages append.
                    if (requestPage == 1) {
                        collegeList.clear();
                    }
                    collegeList.addAll(collegeListTemp);
                    // The adapter is created on the first successful reply and bound to
                    // collegeList; later replies only notify it.
                    if (adapter == null) {
                        adapter = new LookListAdapter(collegeList, context);
                        adapter.setOnItemClickListener(new LookListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int i) {
                                IntentUtils.toCollegeDetail(collegeList.get(i).getId(), context);
                            }
                        });
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // A fresh first page scrolls back to the top. A later page with no items shows
                    // a "no more records" toast.
                    if (requestPage == 1) {
                        listView.smoothScrollToPositionFromTop(0, 0);
                    } else {
                        if(collegeListTemp.size() < 1){
                            SysUtils.toastShort(context, "没有更多记录了");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, map);

    }

    // 初始化筛选的数据，并且给筛选框绑定事件
    private void initSelectData() {
        // Loads the three filter option lists, then binds the filter and search handlers once they
        // exist.
        String url = "https://www.app-host.example:4443/app/college/getSelectTypes.do";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String, List<IdName>>>>() {
            @Override
            public void onResponse(ResponseMessage<Map<String, List<IdName>>> result) {
                Map<String, List<IdName>> map = result.getObject();

                cityList = new ArrayList<>();
                // The leading entry has an empty id, so choosing index 0 clears that filter.
                cityList.add(new IdName("", "全部"));
                cityList.addAll(map.get("cityList"));

                collegeTypes = new ArrayList<>();
                collegeTypes.add(new IdName("", "全部"));
                collegeTypes.addAll(map.get("collegeTypes"));

                natureList = new ArrayList<>();
                natureList.add(new IdName("", "全部"));
                natureList.addAll(map.get("natureList"));

                bindListener();
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure each list holds only its "all" entry. Listeners are still bound so
                // the headers and search box keep working.
                cityList = new ArrayList<>();
                cityList.add(new IdName("", "全部"));
                collegeTypes = new ArrayList<>();
                collegeTypes.add(new IdName("", "全部"));
                natureList = new ArrayList<>();
                natureList.add(new IdName("", "全部"));
                bindListener();
            }
        });
    }

    /**
     * Must run after the option lists are set, because each ClickListener keeps the list reference
     * passed to it here.
     */
    private void bindListener() {
        LinearLayout cityLayout = (LinearLayout) view.findViewById(R.id.city_layout);
        LinearLayout typesLayout = (LinearLayout) view.findViewById(R.id.types_layout);
        LinearLayout natureLayout = (LinearLayout) view.findViewById(R.id.nature_layout);
        TextView background = (TextView) view.findViewById(R.id.background);
        // 搜索框清除搜索值
        TextView searchGone = (TextView) view.findViewById(R.id.search_gone);
        // The numbers 1, 2 and 3 are the selectType values that viewSelect, toActive and the
        // dropdown click handler test for.
        cityLayout.setOnClickListener(new ClickListener(1, cityList));
        typesLayout.setOnClickListener(new ClickListener(2, collegeTypes));
        natureLayout.setOnClickListener(new ClickListener(3, natureList));
        // Tapping the shaded area closes any open dropdown and resets all headers to their normal
        // look.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 0;
                selectLayout.setVisibility(View.GONE);
                allToDisplay();
            }
        });

        // Touching the list moves focus onto it. Returning false leaves the touch to the list so
        // it still scrolls and clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                listView.setFocusable(true);

                listView.setFocusableInTouchMode(true);

                listView.requestFocus();

                return false;

            }

        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit resets to page 0 and reloads, so each keystroke sends a request; replies
            // for earlier text are dropped by the searchStr check.
            @Override
            public void afterTextChanged(Editable s) {
                searchStr = s.toString();
                pageNo = 0;
                if (!StringUtil.isEmpty(searchStr)) {
                    searchTitle.setVisibility(View.VISIBLE);
                    selectHead.setVisibility(View.GONE);
                } else {
                    searchTitle.setVisibility(View.GONE);
                    selectHead.setVisibility(View.VISIBLE);
                }
                loadListData();
            }
        });

        searchGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which brings back the filter header
                // and reloads without a search term.
                searchView.setText("");
            }
        });
    }

    // 显示下拉选择列表
    private void viewSelect(final List<IdName> datas) {

        // The adapter holds dropDownListData itself, so refilling it and notifying is enough to
        // show another filter's options.
        dropDownListData.clear();
        dropDownListData.addAll(datas);

        if (dropdownListCollegeAdapter == null) {

            dropdownListCollegeAdapter = new DropdownListCollegeAdapter(dropDownListData, context);
            // Built only once, this handler reads selectType at click time to decide which filter
            // the picked row sets.
            dropdownListCollegeAdapter.setOnItemClickListener(new DropdownListCollegeAdapter.OnItemClickListener() {
                @Override
                public void onClick(int i) {
                    allToDisplay();
                    if (selectType == 1) {
                        cityId = dropDownListData.get(i).getId();
                        // An empty id means the "all" row was picked, so the header shows its
                        // fixed default label instead of the row name.
                        if (StringUtil.isEmpty(cityId)) {
                            cityView.setText("全国");
                        } else {
                            cityView.setText(dropDownListData.get(i).getName());
                        }
                        selected1 = i;
                    } else if (selectType == 2) {
                        typeId = dropDownListData.get(i).getId();
                        if (StringUtil.isEmpty(typeId)) {
                            typeView.setText("类型");
                        } else {
                            typeView.setText(dropDownListData.get(i).getName());
                        }
                        selected2 = i;
                    } else if (selectType == 3) {
                        natureId = dropDownListData.get(i).getId();
                        selected3 = i;
                        if (StringUtil.isEmpty(natureId)) {
                            natureView.setText("性质");
                        } else {
                            natureView.setText(dropDownListData.get(i).getName());
                        }
                    }
                    // A new filter starts over from page 1, and the dropdown is closed before
                    // reloading.
                    pageNo = 0;
                    selectType = 0;
                    selectLayout.setVisibility(View.GONE);
                    loadListData();
                }
            });

            dropDownListView.setAdapter(dropdownListCollegeAdapter);
        } else {
            dropdownListCollegeAdapter.notifyDataSetChanged();
        }

        selectLayout.setVisibility(View.VISIBLE);

    }

    // 选择控件恢复默认状态
    private void allToDisplay() {
        // Puts all three headers back to the normal colour with a down arrow; the header being
        // opened is highlighted after this.
        int displayColor = ContextCompat.getColor(context, R.color.text_color3);
        cityView.setTextColor(displayColor);
        typeView.setTextColor(displayColor);
        natureView.setTextColor(displayColor);
        cityIcon.setTextColor(displayColor);
        typeIcon.setTextColor(displayColor);
        natureIcon.setTextColor(displayColor);
        String iconDown = context.getString(R.string.fa_angle_down);
        cityIcon.setText(iconDown);
        typeIcon.setText(iconDown);
        natureIcon.setText(iconDown);
    }

    /**
     * Highlights one header (1 city, 2 type, 3 nature) with the accent colour and an up arrow
     * while its dropdown is open; other values change nothing.
     */
    private void toActive(int selectNo) {
        int activeColor = ContextCompat.getColor(context, R.color.colorAccent);
        // 下拉框打开，图标指向上的
        String iconUp = context.getString(R.string.fa_angle_up);
        if (selectNo == 1) {
            cityView.setTextColor(activeColor);
            cityIcon.setTextColor(activeColor);
            cityIcon.setText(iconUp);
        } else if (selectNo == 2) {
            typeView.setTextColor(activeColor);
            typeIcon.setTextColor(activeColor);
            typeIcon.setText(iconUp);
        } else if (selectNo == 3) {
            natureView.setTextColor(activeColor);
            natureIcon.setTextColor(activeColor);
            natureIcon.setText(iconUp);
        }
    }

    // 筛选框控件的事件类
    class ClickListener implements View.OnClickListener {

        private List<IdName> datas;
        private int selectType2;

        public ClickListener(int selectType, List<IdName> datas) {
            this.selectType2 = selectType;
            this.datas = datas;
        }

        @Override
        public void onClick(View v) {
            allToDisplay();
            // Tapping the header whose dropdown is already open closes it.
            if (selectType == selectType2) {
                selectType = 0;
                selectLayout.setVisibility(View.GONE);
            } else {
                // 回显当前筛选项的选中状态
                selectType = selectType2;
                // The saved choice is set on the adapter before viewSelect refills it. On the very
                // first open the adapter does not exist yet, so nothing is set.
                if (selectType == 1) {
                    if (dropdownListCollegeAdapter != null) {
                        dropdownListCollegeAdapter.setSelected(selected1);
                    }
                } else if (selectType == 2) {
                    if (dropdownListCollegeAdapter != null) {
                        dropdownListCollegeAdapter.setSelected(selected2);
                    }
                } else {
                    if (dropdownListCollegeAdapter != null) {
                        dropdownListCollegeAdapter.setSelected(selected3);
                    }
                }
                viewSelect(datas);
                toActive(selectType2);
            }
        }
    }

}
