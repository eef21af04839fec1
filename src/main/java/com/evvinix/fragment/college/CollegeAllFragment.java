/*
 * Shows a paged college list that loads more rows on pull-up and can be narrowed either by a name
 * search or by three dropdown filters (province, type, nature). loadListData builds each request
 * from the current search text and filter ids, and its callbacks replace or extend collegeList,
 * the list the adapter shows. The filter options come from a second request whose callbacks,
 * success or failure, call bindListener, so header taps, the search watcher and the clear button
 * only start working once that request finishes. selectType records which dropdown is open (0 for
 * none) and is shared by the header listeners, the backdrop and the dropdown's item handler.
 */
package com.evvinix.fragment.college;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bean.adapter.college.CollegeAdapter;
import bean.adapter.college.DropdownListCollegeAdapter;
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

public class CollegeAllFragment extends Fragment {

    private Context context;
    private ListView listView;
    /**
     * Last page requested; loadListData increments it before sending, so resetting it to 0 makes
     * the next request page 1, which replaces the rows instead of appending.
     */
    private int pageNo = 0;
    /**
     * Handed to CollegeAdapter on the first load; later pages change it in place and notify, so it
     * must not be reassigned.
     */
    private LinkedList<College> collegeList = new LinkedList<>();
    private CollegeAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private RelativeLayout selectLayout;
    private View view;
    private TextView cityView;
    private TextView typeView;
    private TextView natureView;

    // 院校选择的数据
    private List<IdName> cityList;
    private List<IdName> collegeTypes;
    private List<IdName> natureList;
    private EditText searchView;
    /**
     * Fragment arguments, read on the first load for an initial search term and then set to null.
     */
    private Bundle bundle;

    private LinearLayout searchTitle;
    private LinearLayout selectHead;

    //1：选择省/市,2:选择类型|,3：选择性质
    private int selectType = 0;

    // 选择的结果
    private String cityId;
    private String typeId;
    private String natureId;
    private String searchStr;

    // 列表弹窗
    private MaxListView dropDownListView;
    /**
     * One list shared by all three dropdowns; viewSelect refills it for whichever filter is
     * opened, and item clicks index into it.
     */
    private List<IdName> dropDownListData = new ArrayList<>();
    private DropdownListCollegeAdapter dropdownListCollegeAdapter;
    private IconTextView cityIcon;
    private IconTextView typeIcon;
    private IconTextView natureIcon;

    //获取筛选条件选择哪个的
    private int selected1 = 0;//省
    private int selected2 = 0;//类型
    private int selected3 = 0;//性质

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_college_all, container, false);
        listView = ((ListView) view.findViewById(R.id.college_list));
        refreshLayout = ((SmartRefreshLayout) view.findViewById(R.id.college_refresh));

        dropDownListView = ((MaxListView) view.findViewById(R.id.drop_down_list));
        // Caps the dropdown list at 300dp tall.
        int maxHeight = SysUtils.dp2px(getActivity(), 300.0f);
        dropDownListView.setListViewHeight(maxHeight);


        selectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);

        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_college_list_head, null);
        listView.addHeaderView(headView);

        cityView = view.findViewById(R.id.city);
        typeView = view.findViewById(R.id.type);
        natureView = view.findViewById(R.id.nature);
        cityIcon = view.findViewById(R.id.city_ic);
        typeIcon = view.findViewById(R.id.type_ic);
        natureIcon = view.findViewById(R.id.nature_ic);

        searchView = view.findViewById(R.id.college_search);
        searchTitle = view.findViewById(R.id.search_title);
        selectHead = view.findViewById(R.id.select_head);
        bundle = this.getArguments();
        // Order matters: the load-more listener first, then the filter-options request, then the
        // first page, which also consumes the arguments.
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

        // onAttach(Context) is only called from API 23 on, so on older platforms context is set
        // only here.
        if (Build.VERSION.SDK_INT < 23) {
            this.context = context;
        }
    }

    private void initRefresh() {
        // Pull-down refresh is off; only load-more at the bottom is used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadListData();
            }
        });
    }

    private void loadListData() {
        // Incremented before the request; the failure paths roll it back so the next load-more
        // retries the same page.
        pageNo++;
        // On the first call only, applies a search passed in the arguments and switches the header
        // to search mode; nulling bundle stops later pages from resetting the text.
        if (bundle != null) {
            String value = bundle.getString("searchStr");
            searchView.setText(value);
            bundle = null;
            searchTitle.setVisibility(View.VISIBLE);
            selectHead.setVisibility(View.GONE);
        }
        searchStr = searchView.getText().toString();

        Map<String, String> map = new HashMap<>();
        // Snapshot of this request's page and search term, so the callbacks can tell whether a
        // newer request has replaced it.
        final int requestPage = pageNo;
        final String requestSearch = searchStr;
        map.put("pageNo", pageNo+"");
        if (!StringUtil.isEmpty(searchStr)) {
            map.put("name", searchStr);
        }
        // A search sends only the name; the three filters are sent only when the search text is
        // empty.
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
        //发送请求获取数据
        String url = "https://app-server.example:4443/app/college/collegeList.do";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String,Object>>>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.finishLoadmore();
                // Rolls back only if no newer request has started; otherwise that request owns
                // pageNo.
                if (requestPage == pageNo && requestSearch.equals(searchStr)) {
                    pageNo--;
                }
            }

            @Override
            public void onResponse(ResponseMessage<Map<String, Object>> response) {
                refreshLayout.finishLoadmore();
                // Discards stale replies. Example: while page 3 is in flight, typing resets pageNo
                // to 0 and requests page 1; when the page 3 reply arrives, requestPage 3 differs
                // from pageNo 1 and it is ignored.
                if (requestPage != pageNo || !requestSearch.equals(searchStr)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    Map<String, Object> map = response.getObject();
                    // Re-serializes the untyped map value and parses it again to get typed College
                    // objects.
                    String json = gson.toJson(map.get("collegeList"));
                    LinkedList<College> tempList = gson.fromJson(json,
                            new TypeToken<LinkedList<College>>(){}.getType());
                    // Page 1 replaces the rows; later pages append.
                    if (pageNo == 1) {
                        collegeList.clear();
                    }
                    collegeList.addAll(tempList);

                    // The adapter is built on the first successful load and keeps collegeList, so
                    // later loads only notify it.
                    if (adapter == null) {
                        adapter = new CollegeAdapter(collegeList, context);
                        adapter.setOnItemClickListener(new CollegeAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                //跳转到院校详情
                                IntentUtils.toCollegeDetail(collegeList.get(position).getId(), context);
                            }
                        });
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // A fresh first page scrolls back to the top; an empty later page means the
                    // end was reached and only shows a toast.
                    if (pageNo == 1) {
                        listView.smoothScrollToPositionFromTop(0, 0);
                    } else {
                        if (tempList.size() < 1) {
                            SysUtils.toastShort(context, "没有更多记录了");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or binding failure rolls the page back so the next load-more asks
                    // for it again.
                    pageNo--;
                    SysUtils.toastShort(context, "加载失败");
                }
            }
        }, map);
    }


    /**
     * 初始化下拉选择数据
     */
    private void initSelectData() {

        //发送请求获取数据
        String url = "https://app-server.example:4443/app/college/getSelectTypes.do";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Map<String,List<IdName>>>>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure each filter still gets its 全部 entry, so the dropdowns open with that
                // one row.
                cityList = new ArrayList<>();
                cityList.add(new IdName("", "全部"));
                collegeTypes = new ArrayList<>();
                collegeTypes.add(new IdName("", "全部"));
                natureList = new ArrayList<>();
                natureList.add(new IdName("", "全部"));
                bindListener();
            }

            @Override
            public void onResponse(ResponseMessage<Map<String, List<IdName>>> response) {
                Map<String, List<IdName>> map = response.getObject();
                // Each list holds a 全部 entry at position 0 followed by the server's entries, so
                // dropdown positions are offset by one from the server lists.
                cityList = new ArrayList();
                cityList.add(new IdName("", "全部"));
                cityList.addAll(map.get("cityList"));

                collegeTypes = new ArrayList<>();
                collegeTypes.add(new IdName("", "全部"));
                collegeTypes.addAll(map.get("collegeTypes"));

                natureList = new ArrayList<>();
                natureList.add(new IdName("", "全部"));
                natureList.addAll(map.get("natureList"));

                // Filter taps and the search watcher are attached only after this data arrives. If
                // the request fails, they are attached with only the "全部" entries.
                bindListener();
            }
        });
    }

    private void bindListener() {
        LinearLayout cityLayout = view.findViewById(R.id.city_layout);
        LinearLayout typesLayout = view.findViewById(R.id.types_layout);
        LinearLayout natureLayout = view.findViewById(R.id.nature_layout);
        TextView background = view.findViewById(R.id.background);
        TextView searchGone = view.findViewById(R.id.search_gone);

        // Each listener keeps the list reference assigned just before, so these lists must be
        // filled before bindListener runs.
        cityLayout.setOnClickListener(new ClickListener(1, cityList));
        typesLayout.setOnClickListener(new ClickListener(2, collegeTypes));
        natureLayout.setOnClickListener(new ClickListener(3, natureList));

        // Tapping the backdrop closes the open dropdown and restores the idle header styling.
        background.setOnClickListener(v -> {
            selectType = 0;
            selectLayout.setVisibility(View.GONE);
            allToDisplay();
        });

        // Moves focus onto the list on each touch; returning false lets the list still handle
        // scrolling and clicks.
        listView.setOnTouchListener((v,e)->{
            listView.setFocusable(true);
            listView.setFocusableInTouchMode(true);
            listView.requestFocus();
            return false;
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                //然后分页加载数据
                searchStr = s.toString();
                // Every edit restarts paging at page 1; the snapshot check in loadListData
                // discards replies to earlier keystrokes.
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

        searchGone.setOnClickListener(v->{
            // Clearing the text fires afterTextChanged, which shows the filter header again and
            // reloads with the filters.
            searchView.setText("");
        });
    }


    //弹窗展示列表数据，1筛选省，2类别，3性质
    private void viewSelect(List<IdName> idNames) {
        // Refills the shared list instead of replacing it, because the adapter holds this same
        // list.
        dropDownListData.clear();
        dropDownListData.addAll(idNames);

        // The adapter is built once; its item handler reads selectType to know which filter the
        // shared list currently holds.
        if (dropdownListCollegeAdapter == null) {
            dropdownListCollegeAdapter = new DropdownListCollegeAdapter(dropDownListData, context);
            dropdownListCollegeAdapter.setOnItemClickListener(new DropdownListCollegeAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    allToDisplay();
                    // When isEmpty reports the chosen id as empty, the header shows its default
                    // label instead of the entry name.
                    if (selectType == 1) {
                        cityId = dropDownListData.get(position).getId();
                        if (StringUtil.isEmpty(cityId)) {
                            cityView.setText("全国");
                        } else {
                            cityView.setText(dropDownListData.get(position).getName());
                        }
                        selected1 = position;
                    } else if (selectType == 2) {
                        typeId = dropDownListData.get(position).getId();
                        if (StringUtil.isEmpty(typeId)) {
                            typeView.setText("类型");
                        } else {
                            typeView.setText(dropDownListData.get(position).getName());
                        }
                        selected2 = position;
                    } else if (selectType == 3) {
                        natureId = dropDownListData.get(position).getId();
                        selected3 = position;
                        if (StringUtil.isEmpty(natureId)) {
                            natureView.setText("性质");
                        } else {
                            natureView.setText(dropDownListData.get(position).getName());
                        }
                    }
                    // Any choice closes the dropdown and reloads from page 1 with the new filter.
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

    /**
     * 弹窗的点击监听事件
     */
    class ClickListener implements View.OnClickListener {
        /**
         * Which dropdown this header opens (1 province, 2 type, 3 nature) and the options it
         * shows.
         */
        private int selectType2;
        private List<IdName> datas;

        public ClickListener(int selectType2, List<IdName> datas){
            this.selectType2 = selectType2;
            this.datas = datas;
        }

        @Override
        public void onClick(View v) {
            allToDisplay();
            // Tapping the header of the open dropdown closes it; any other header switches the
            // shared dropdown over to its own list.
            if (selectType == selectType2) {
                selectType = 0;
                selectLayout.setVisibility(View.GONE);
            } else {
                selectType = selectType2;

                if (selectType == 1) {
                    // Skipped on the first open of any dropdown, when the shared adapter does not
                    // exist yet.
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
                // allToDisplay has already reset all headers, so only the newly opened one ends up
                // highlighted.
                toActive(selectType2);
            }
        }
    }

    private void allToDisplay() {
        // Returns all three headers to the idle color with a down arrow.
        int mainColor = ContextCompat.getColor(context, R.color.text_color3);
        cityView.setTextColor(mainColor);
        typeView.setTextColor(mainColor);
        natureView.setTextColor(mainColor);
        cityIcon.setTextColor(mainColor);
        typeIcon.setTextColor(mainColor);
        natureIcon.setTextColor(mainColor);

        String iconDown = context.getString(R.string.fa_angle_down);
        cityIcon.setText(iconDown);
        typeIcon.setText(iconDown);
        natureIcon.setText(iconDown);
    }

    private void toActive(int selectType2) {
        // Highlights one header with the accent color and an up arrow; any value other than 1 to 3
        // changes nothing.
        int accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        String iconUp = context.getString(R.string.fa_angle_up);
        if (selectType2 == 1) {
            cityView.setTextColor(accentColor);
            cityIcon.setTextColor(accentColor);
            cityIcon.setText(iconUp);
        } else if (selectType2 == 2) {
            typeView.setTextColor(accentColor);
            typeIcon.setTextColor(accentColor);
            typeIcon.setText(iconUp);
        } else if (selectType2 == 3) {
            natureView.setTextColor(accentColor);
            natureIcon.setTextColor(accentColor);
            natureIcon.setText(iconUp);
        }
    }
}
