/*
 * Shows a fixed list of nine help topics and opens HelpContentActivity for the tapped one. Each
 * topic is an IdName whose id, "0" through "8", and name travel as the "id" and "name" extras. The
 * content screen uses the id to pick which picture to show and the name as its title.
 */
package com.evvinix.help;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import bean.adapter.CommonAdapter;
import bean.common.IdName;

import com.evvinix.R;

import java.util.ArrayList;
import java.util.List;

import utils.SysUtils;

public class HelpActivity extends Activity {
    private ListView listView;
    /**
     * Backs the adapter, and the click handler indexes it by position, so its order must match
     * what the list view shows.
     */
    private List<IdName> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initListView();
        SysUtils.statusBarColor(this);
    }

    /**
     * Pins font scale to 1 so the system font-size setting does not enlarge text here; every
     * resource lookup in this activity goes through this override.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    private void initListView() {
        listView = findViewById(R.id.list_view);
        list.add(new IdName("0", "关于注册和登录"));
        list.add(new IdName("1", "关于个人信息"));
        list.add(new IdName("2", "关于做测评"));
        list.add(new IdName("3", "关于选加三"));
        list.add(new IdName("4", "关于择专业"));
        list.add(new IdName("5", "关于定高校"));
        list.add(new IdName("6", "关于生涯大事件"));
        list.add(new IdName("7", "关于听课程"));
        list.add(new IdName("8", "关于起风学府券"));
        CommonAdapter adapter = new CommonAdapter(list, this);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(HelpActivity.this, HelpContentActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    public void goBack(View view) {
        finish();
    }
}
