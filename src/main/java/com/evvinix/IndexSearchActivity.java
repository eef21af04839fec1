/*
 * Lets the user type a query, posts it to the server's combined search endpoint, and shows up to
 * four result sections inside a scroll view: courses, majors, colleges and news. Every text change
 * calls changeSearchList, which sends the request asynchronously. Its callback drops replies whose
 * query no longer matches the current text. For a matching reply it replaces the four list fields,
 * shows or hides each section, and either creates or refreshes that section's adapter. Each
 * section header opens a category search screen with the same searchStr. Clicking a news item
 * calls addNewsUseCount before opening the article.
 */
package com.evvinix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import bean.GbMajor;
import bean.adapter.CourseSearchAdapter;
import bean.adapter.major.MajorSearchAdapter;
import bean.adapter.article.ArticleSearchAdapter;
import bean.adapter.college.CollegeSearchAdapter;
import bean.article.Article;
import bean.college.College;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.evvinix.college.CollegeActivity;
import com.evvinix.college.CollegeDetailActivity;
import com.evvinix.course.CourseSearchActivity;
import com.evvinix.major.MajorSearchActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class IndexSearchActivity extends Activity {
    private TextView cityView, courseSearchText, collegeSearchText, majorSearchText, newsSearchText; // 省份名称及各分类提示文字
    private EditText searchView; // 搜索框
    /**
     * Last text read from the search box, written on every edit. The header click listeners read
     * it, and so does the network callback, which compares it with the query the request was sent
     * for.
     */
    private String searchStr; // 搜索字符串
    private ScrollView searchResultView;
    private ListView courseSearchView, majorSearchView, collegeSearchView, newsSearchView;
    /**
     * The four result lists are replaced as whole objects on each accepted reply. Item click
     * listeners read these fields at click time, so a clicked position indexes the latest list.
     */
    private LinkedList<AppVideoDir> videoDirList = new LinkedList<AppVideoDir>(); // 课程视频目录
    private LinkedList<GbMajor> majorList = new LinkedList<GbMajor>(); // 专业列表
    private LinkedList<College> collegeList = new LinkedList<College>(); // 高校列表
    private LinkedList<Article> newsList = new LinkedList<Article>(); // 新闻列表
    /**
     * Each adapter is created on the first accepted reply and reused afterwards; null means no
     * reply has been shown yet.
     */
    private CourseSearchAdapter courseSearchAdapter; // 课程适配器
    private MajorSearchAdapter majorSearchAdapter; // 专业适配器
    private CollegeSearchAdapter collegeSearchAdapter; // 学校适配器
    private ArticleSearchAdapter articleSearchAdapter; // 文章适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_search);

        SysUtils.statusBarColor(this);

        cityView = (TextView) findViewById(R.id.index_city);
        searchView = (EditText) findViewById(R.id.index_search);
        searchResultView = (ScrollView) findViewById(R.id.search_result);
        courseSearchView = (ListView) findViewById(R.id.course_search_list);
        majorSearchView = (ListView) findViewById(R.id.major_search_list);
        collegeSearchView = (ListView) findViewById(R.id.college_search_list);
        newsSearchView = (ListView) findViewById(R.id.news_search_list);
        courseSearchText = (TextView) findViewById(R.id.course_search_text);
        majorSearchText = (TextView) findViewById(R.id.major_search_text);
        collegeSearchText = (TextView) findViewById(R.id.college_search_text);
        newsSearchText = (TextView) findViewById(R.id.news_search_text);

        // The province name is optional; a missing or empty extra leaves the layout's own text in
        // the city view.
        String provinceName = getIntent().getStringExtra("provinceName");
        if(!StringUtil.isEmpty(provinceName)) {
            cityView.setText(provinceName);
        }
        // 搜索框添加变化监听器
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This fires once per edit, so each keystroke starts a new request. Older requests are
            // not cancelled; their replies are discarded later in the callback.
            @Override
            public void afterTextChanged(Editable s) {
                // 监听事件
                changeSearchList();
            }
        });
        // 其他监听事件
        setListener();
    }

    /**
     * 重写getResources()方法，让app内的字体大小不随系统字体大小变化而变化
     */
    @Override
    public Resources getResources() {
        // Resets the font scale to 1 whenever resources are requested, so sp text sizes ignore the
        // system font setting. For example, a system scale of 1.3 is set back to 1 and the
        // configuration is pushed once; at 1 nothing is updated.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) { // 非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 触发事件
     */
    private void setListener() {
        // The four header layouts work as "see more" links. Each forwards the current searchStr,
        // which is still null if nothing has been typed.
        LinearLayout courseLayout = (LinearLayout) findViewById(R.id.course_search_layout);
        LinearLayout majorLayout = (LinearLayout) findViewById(R.id.major_search_layout);
        LinearLayout collegeLayout = (LinearLayout) findViewById(R.id.college_search_layout);
        LinearLayout newsLayout = (LinearLayout) findViewById(R.id.news_search_layout);
        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexSearchActivity.this, CourseSearchActivity.class);
                intent.putExtra("searchStr", searchStr);
                startActivity(intent);
            }
        });
        majorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexSearchActivity.this, MajorSearchActivity.class);
                intent.putExtra("searchStr", searchStr);
                startActivity(intent);
            }
        });
        collegeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexSearchActivity.this, CollegeActivity.class);
                intent.putExtra("searchStr", searchStr);
                startActivity(intent);
            }
        });
        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two activities are started in order, the news list and then the news search
                // screen above it, so going back from the search screen lands on the news list
                // rather than here.
                Intent newsIntent = new Intent(IndexSearchActivity.this, NewsActivity.class);
                Intent intent = new Intent(IndexSearchActivity.this, NewsSearchActivity.class);
                intent.putExtra("searchStr", searchStr);
                startActivity(newsIntent);
                startActivity(intent);
            }
        });
    }

    /**
     * 改变列表项
     */
    private void changeSearchList() {
        // The shared field is written first so that any reply arriving later can tell whether the
        // text has changed since its request.
        searchStr = searchView.getText().toString();
        // An empty box sends no request and hides the whole result area.
        if(!StringUtil.isEmpty(searchStr)) { // 搜索字符串不为空
            courseSearchText.setText("查看 \"" + searchStr + "\" 相关的课程");
            majorSearchText.setText("查看 \"" + searchStr + "\" 相关的专业");
            collegeSearchText.setText("查看 \"" + searchStr + "\" 相关的高校");
            newsSearchText.setText("查看 \"" + searchStr + "\" 相关的资讯");

            // Copy of the query being sent. If the reply for "ab" arrives after the user has typed
            // "abc", the comparison in onResponse fails and that reply is ignored.
            final String query = searchStr;
            Map<String, String> params = new HashMap<>();
            params.put("name", searchStr);
            // Sends the query as the form parameter name. The reply is read as a generic map whose
            // keys video, major, college and news hold the four result arrays.
            OkHttpClientManager.postAsyn("https://www.campus-search.example:4443/app/main/search.do",
                    new OkHttpClientManager.ResultCallback<Map<String, Object>>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Failures are only printed; the previously shown results stay on screen
                    // unchanged.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Map<String, Object> response) {
                    // A null reply, or one for an outdated query, leaves all lists, adapters and
                    // visibility untouched.
                    if(response != null && query.equals(searchStr)) {
                        if(!StringUtil.isEmpty(searchStr)) {
                            searchResultView.setVisibility(View.VISIBLE); // 查询结果可见
                        }
                        // 获取json数据
                        Gson gson = new Gson();
                        // The map values arrive as generic maps and lists. Turning each back into
                        // JSON and parsing it with a TypeToken yields typed bean lists. A missing
                        // key serializes to null and parses back to a null list.
                        String videoDirs = gson.toJson(response.get("video"));
                        String majors = gson.toJson(response.get("major"));
                        String colleges = gson.toJson(response.get("college"));
                        String news = gson.toJson(response.get("news"));

                        // 课程视频目录
                        videoDirList = gson.fromJson(videoDirs, new TypeToken<LinkedList<AppVideoDir>>() {}.getType());
                        // 专业
                        majorList = gson.fromJson(majors, new TypeToken<LinkedList<GbMajor>>() {}.getType());
                        // 高校
                        collegeList = gson.fromJson(colleges, new TypeToken<LinkedList<College>>() {}.getType());
                        // 新闻
                        newsList = gson.fromJson(news, new TypeToken<LinkedList<Article>>() {}.getType());

                        // 是否展示课程
                        if(videoDirList != null && videoDirList.size() < 1) {
                            // A section is hidden only when its list parsed to an empty list. A
                            // null list takes the else branch, so that section stays visible.
                            findViewById(R.id.course_search_layout).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.course_search_layout).setVisibility(View.VISIBLE);
                        }
                        // 是否展示专业
                        if(majorList != null && majorList.size() < 1) {
                            findViewById(R.id.major_search_layout).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.major_search_layout).setVisibility(View.VISIBLE);
                        }
                        // 是否展示高校
                        if(collegeList != null && collegeList.size() < 1) {
                            findViewById(R.id.college_search_layout).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.college_search_layout).setVisibility(View.VISIBLE);
                        }
                        // 是否展示新闻
                        if(newsList != null && newsList.size() < 1) {
                            findViewById(R.id.news_search_layout).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.news_search_layout).setVisibility(View.VISIBLE);
                        }

                        // 课程目录
                        if(courseSearchAdapter == null) { // 第一次加载
                            // On the first accepted reply the adapter gets the list and a click
                            // listener exactly once. Because the listener reads videoDirList at
                            // click time, later replies only need to swap mData and notify.
                            courseSearchAdapter = new CourseSearchAdapter(videoDirList, getApplicationContext());
                            courseSearchAdapter.setOnItemClickListener(new CourseSearchAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // 课程播放
                                    IntentUtils.toCoursePlay(videoDirList.get(position).getId(), getApplicationContext());
                                }
                            });
                            courseSearchView.setAdapter(courseSearchAdapter);
                        } else {
                            // The new list object replaces the old one rather than merging with
                            // it, so each reply fully replaces the previous course results. The
                            // other three adapters are updated the same way.
                            courseSearchAdapter.mData = videoDirList;
                            courseSearchAdapter.notifyDataSetChanged();
                        }

                        // 专业
                        if(majorSearchAdapter == null) { // 第一次加载
                            majorSearchAdapter = new MajorSearchAdapter(majorList, getApplicationContext());
                            majorSearchAdapter.setOnItemClickListener(new MajorSearchAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    GbMajor major = majorList.get(position);
                                    IntentUtils.toMajorDetail(major.getId(), major.getName(), IndexSearchActivity.this);
                                }
                            });
                            majorSearchView.setAdapter(majorSearchAdapter);
                        } else {
                            majorSearchAdapter.mData = majorList;
                            majorSearchAdapter.notifyDataSetChanged();
                        }

                        // 高校
                        if(collegeSearchAdapter == null) { // 第一次加载
                            collegeSearchAdapter = new CollegeSearchAdapter(collegeList, getApplicationContext());
                            collegeSearchAdapter.setOnItemClickListener(new CollegeSearchAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    College college = collegeList.get(position);
                                    // 高校详情
                                    Intent intent = new Intent(IndexSearchActivity.this, CollegeDetailActivity.class);
                                    // All three extras are built by appending an empty string. If
                                    // a getter returns a null object, the extra becomes the text
                                    // null.
                                    intent.putExtra("collegeId", college.getId() + "");
                                    intent.putExtra("collegeRank", college.getCollegeRank() + "");
                                    intent.putExtra("scoreYear", college.getScoreYear() + "");
                                    startActivity(intent);
                                }
                            });
                            collegeSearchView.setAdapter(collegeSearchAdapter);
                        } else {
                            collegeSearchAdapter.mData = collegeList;
                            collegeSearchAdapter.notifyDataSetChanged();
                        }

                        // 文章
                        if(articleSearchAdapter == null) { // 第一次加载
                            articleSearchAdapter = new ArticleSearchAdapter(newsList, getApplicationContext());
                            articleSearchAdapter.setOnItemClickListener(new ArticleSearchAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Article article = newsList.get(position);
                                    // An article with its own URL first has its view count raised,
                                    // then opens in a page with a title bar. An article without
                                    // one falls back to the server's news page built from its id,
                                    // and no view is counted.
                                    if(!StringUtil.isEmpty(article.getNewsUrl())) { // 文章地址不为空
                                        String url = article.getNewsUrl();

                                        // 文章浏览量+1
                                        if(article.getId() != null) {
                                            // The count request runs asynchronously, so navigation
                                            // proceeds without waiting for it and regardless of
                                            // its result.
                                            addNewsUseCount(article.getId().toString());
                                        }

                                        IntentUtils.toUrlWithHead(url, "文章详情", IndexSearchActivity.this); // 跳转新闻详情页
                                    } else {
                                        IntentUtils.toUrl("https://www.campus-search.example:4443/app/pages/news/news.html?id=" + article.getId(), IndexSearchActivity.this);
                                    }
                                }
                            });
                            newsSearchView.setAdapter(articleSearchAdapter);
                        } else {
                            articleSearchAdapter.mData = newsList;
                            articleSearchAdapter.notifyDataSetChanged();
                        }

                        // Listview嵌套时 适应高度问题
                        ListViewUtil.setListViewBasedOnChildren(courseSearchView);
                        ListViewUtil.setListViewBasedOnChildren(majorSearchView);
                        ListViewUtil.setListViewBasedOnChildren(collegeSearchView);
                        ListViewUtil.setListViewBasedOnChildren(newsSearchView);
                    }
                }
            }, params);
        } else {
            // Only the scroll view is hidden. The lists and adapters keep their contents until the
            // next non-empty query refreshes them.
            searchResultView.setVisibility(View.GONE); // 查询结果不可见
        }
    }

    /**
     * 文章浏览量+1
     */
    private void addNewsUseCount(String newsId) {
        // Posts the article id as the form parameter id. The reply's status only decides which log
        // line is written.
        Map<String, String> params = new HashMap<>();
        params.put("id", newsId);
        OkHttpClientManager.postAsyn("https://www.campus-search.example:4443/app/news/addNewsUseCount.do",
                new OkHttpClientManager.ResultCallback<ResponseMessage>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ResponseMessage responseMessage) {
                // A false status is logged like a success, without any retry or user message.
                if(responseMessage.getStatus()) { // 添加新闻阅读量成功
                    Log.i("addNewsUseCount", "添加微信文章阅读量成功");
                } else {
                    Log.i("addNewsUseCount", "添加微信文章阅读量失败");
                }
            }
        }, params);
    }

    /**
     * 返回按钮
     */
    public void goBack(View view) {
        // overridePendingTransition is called right after finish so that the fade animations apply
        // to this screen's exit.
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
