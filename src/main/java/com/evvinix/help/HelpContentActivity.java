/*
 * Shows one help page, made of a title and a single tall picture chosen by the topic id received
 * from the starting intent. onCreate reads the "name" and "id" extras and sets the title, then
 * initContent maps the id to a drawable and loads it through Glide into the resizable image view.
 */
package com.evvinix.help;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvinix.R;

import myview.ResizableImageView;

import utils.SysUtils;

public class HelpContentActivity extends Activity {
    private TextView titleView;
    private ResizableImageView contentImgView;
    private String id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_content);
        titleView = findViewById(R.id.title);
        contentImgView = findViewById(R.id.content_img);

        // The extras come from HelpActivity, which puts the id as a numeric string such as "3" and
        // the topic name as the title.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("name");
            id = intent.getStringExtra("id");
            titleView.setText(title);
        }
        initContent();
        SysUtils.statusBarColor(this);
    }

    /**
     * Keeps text at the default size regardless of the system font-size setting, as the other
     * screens do.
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

    /**
     * Each id string selects one drawable and a fixed decode size. Width is 750 px on every page
     * and height varies per picture, so for id "2" Glide decodes to 750 by 4653. An id with no
     * matching case loads nothing and leaves the image view empty.
     */
    private void initContent() {
        switch (id) {
            case "0":
                // override makes Glide decode the bitmap at exactly this size instead of sizing it
                // from the target view, which fixes the resolution of an image much taller than
                // the screen.
                Glide.with(this).load(R.drawable.about_login).override(750, 3110).into(contentImgView);
                break;
            case "1":
                Glide.with(this).load(R.drawable.about_user_info).override(750, 5372).into(contentImgView);
                break;
            case "2":
                Glide.with(this).load(R.drawable.about_test).override(750, 4653).into(contentImgView);
                break;
            case "3":
                Glide.with(this).load(R.drawable.about_select_three).override(750, 3499).into(contentImgView);
                break;
            case "4":
                Glide.with(this).load(R.drawable.about_major).override(750, 5003).into(contentImgView);
                break;
            case "5":
                Glide.with(this).load(R.drawable.about_college).override(750, 2960).into(contentImgView);
                break;
            case "6":
                Glide.with(this).load(R.drawable.about_big_event).override(750, 3209).into(contentImgView);
                break;
            case "7":
                Glide.with(this).load(R.drawable.about_course).override(750, 3529).into(contentImgView);
                break;
            case "8":
                Glide.with(this).load(R.drawable.about_yf_ticket).override(750, 3530).into(contentImgView);
                break;
            case "9":
                Glide.with(this).load(R.drawable.about_location).override(750, 3875).into(contentImgView);
                break;
            case "10":
                Glide.with(this).load(R.drawable.about_wish).override(750, 4491).into(contentImgView);
                break;
        }
    }

    public void goBack(View view) {
        finish();
    }
}
