/*
 * Supplies one full-size image page per Banner for a rolling pager, loading each banner's link
 * with Glide. Taps are routed by the banner's action string to a course video, the
 * BigEventActivity screen or the course list. getCount follows the list size, and positions index
 * bannerList directly.
 */
package bean.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bean.Banner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.evvinix.BigEventActivity;

import java.util.List;

import utils.IntentUtils;

public class RollViewAdapter extends StaticPagerAdapter {
    private List<Banner> bannerList;
    private Activity activity;
    public RollViewAdapter(List<Banner> bannerList, Activity activity) {
        this.bannerList = bannerList;
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        try{
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so
            // revisiting a page can be served from the disk cache.
            Glide.with(activity)
                    .load(bannerList.get(position).getLink())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(view -> {
                // Ids come from actions shaped "name|id". The pattern "[|]" splits on a literal
                // pipe, because a bare | means regex alternation, so "toFocusVideo|42" yields id
                // 42. A missing or non-numeric id throws when the banner is tapped.
                String action = bannerList.get(position).getAction();
                // The checks run in order and the first match wins, so an action containing
                // "toFocusVideo" is handled before the later tests. action must be non-null
                // because contains is called on it.
                if (action.contains("toFocusVideo")) {
                    //动作格式为 "名称|id"，跳转到对应课程视频
                    IntentUtils.toFocusCoursePlay(Long.parseLong(action.split("[|]")[1]), activity);
                } else if ("toBigEvent".equals(action)) {
                    Intent intent = new Intent(activity, BigEventActivity.class);
                    activity.startActivity(intent);
                } else if ("toVideoList".equals(action)) {
                    //跳转到课程列表
                    IntentUtils.toCourseList(0, activity);
                } else if (action.contains("playVideo")) {
                    //跳转到课程视频播放
                    IntentUtils.toCoursePlay(Long.parseLong(action.split("[|]")[1]), activity);
                }
            });
        }catch (Exception e){
            // The try covers only page setup. The click lambda runs later, outside it, so
            // exceptions from parsing an action are not caught here.
            e.printStackTrace();
        }
        return imageView;
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }
}
