/*
 * Binds one UserFocus per row with its name, an icon looked up by resource name, and a tap target
 * chosen by focusId. changeFocusId remaps several ids onto another id's icon, while the tap
 * dispatch uses the real focusId, so two rows can share an icon but open different targets. The
 * dispatch branches match BigEventAdapter.getChildView, except that no action label is set and
 * location targets pass only a type code.
 */
package bean.adapter.event;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.result.UserFocus;

import com.evvinix.R;
import com.evvinix.course.CourseListActivity;

import java.util.List;

import utils.IntentUtils;
import utils.StringUtil;

/**
 * 重大事件子项列表
 */
public class BigEventMainItemAdapter extends BaseAdapter {
    private List<UserFocus> mData;
    /**
     * Activity used for inflation, for resource lookup by name and as the launch context for every
     * tap target.
     */
    private FragmentActivity context;

    public BigEventMainItemAdapter(List<UserFocus> mData, FragmentActivity mContext) {
        super();
        this.context = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on each call and sets the name, the tap listener and the icon in that
     * order; the icon lookup is last and its failure is caught.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserFocus item = mData.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_event_main_item, parent, false);
        TextView nameText = (TextView) itemView.findViewById(R.id.name);
        ImageView picImage = (ImageView) itemView.findViewById(R.id.pic);
        // An empty or missing name leaves the layout's default text in place.
        if (!StringUtil.isEmpty(item.getName())) {
            nameText.setText(item.getName());
        }
        // Must be non-null, because both chains below call equals on it.
        final Long focusId = item.getFocusId();
        // 部分事项共用其他事项的图标
        Long changeFocusId = focusId;
        // Only the icon lookup uses the remapped id, e.g. 1000012 takes 1000004's icon; any id
        // with no mapping keeps its own.
        if (focusId.equals((long) 1000005)) {
            changeFocusId = (long) 1000003;
        } else if (focusId.equals((long) 1000010) ||
                focusId.equals((long) 1000012) ||
                focusId.equals((long) 1000015)) {
            changeFocusId = (long) 1000004;
        } else if (focusId.equals((long) 1000011)) {
            changeFocusId = (long) 1000008;
        } else if (focusId.equals((long) 1000014)) {
            changeFocusId = (long) 1000009;
        } else if (focusId.equals((long) 1000027)) {
            changeFocusId = (long) 1000013;
        } else if (focusId.equals((long) 1000028)) {
            changeFocusId = (long) 1000020;
        } else if (focusId.equals((long) 1000025)) {
            changeFocusId = (long) 1000021;
        } else if (focusId.equals((long) 1000030)) {
            changeFocusId = (long) 1000026;
        } else if (focusId.equals((long) 1000031) || focusId.equals((long) 1000032)) {
            changeFocusId = (long) 1000022;
        } else if (focusId.equals((long) 1000029)) {
            changeFocusId = (long) 1000024;
        }


        // Tap targets follow the original focusId in first-match order; an id that matches no
        // branch leaves the row without a listener.
        if (focusId.equals((long) 1000001)||focusId.equals((long) 1000019)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toFocusCoursePlay(focusId, context);
                }
            });
        } else if (focusId.equals((long) 1000002)) {
            urlClickListener(itemView, "https://www.eduportal.example:4443/app/pages/question/testPaper.html");
        } else if (focusId.equals((long) 1000003)) { //专业
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toMajor(2,context);
                }
            });
        } else if (focusId.equals((long) 1000005)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toRecommendCourse(1,context);
                }
            });
        } else if (focusId.equals((long) 1000006)) {
            urlClickListener(itemView, "https://www.eduportal.example:4443/app/pages/bigEvent/subjectStudy/subStudyShow.html");
        } else if (focusId.equals((long) 1000007)) { //科目
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toSelectSubject(1,context);
                }
            });
        } else if (focusId.equals((long) 1000008) || focusId.equals((long) 1000011)) {
            // This page alone opens through the login variant, for both 1000008 and 1000011.
            urlLoginClickListener(itemView, "https://www.eduportal.example:4443/app/pages/bigEvent/subjectStudy/mySubStudy.html?tab=2");
        } else if (focusId.equals((long) 1000004) ||
                        focusId.equals((long) 1000009) ||
                        focusId.equals((long) 1000010) ||
                        focusId.equals((long) 1000012) ||
                        focusId.equals((long) 1000013) ||
                        focusId.equals((long) 1000014) ||
                        focusId.equals((long) 1000015) ||
                        focusId.equals((long) 1000016) ||
                        focusId.equals((long) 1000020) ||
                        focusId.equals((long) 1000023) ||
                        focusId.equals((long) 1000024) ||
                        focusId.equals((long) 1000026) ||
                        focusId.equals((long) 1000027) ||
                        focusId.equals((long) 1000028) ||

                        focusId.equals((long) 1000029) ||
                        focusId.equals((long) 1000030) ||
                        focusId.equals((long) 1000032)) {
            // Every id in this branch opens the same page and is told apart by the focusId query
            // parameter, e.g. 1000030 adds focusId=1000030&type=2 even though its icon comes from
            // 1000026.
            String url = "https://www.eduportal.example:4443/app/pages/guide/article/artList.html?focusId=" + focusId+"&type=2";
            urlClickListener(itemView, url);
        } else if (focusId.equals((long) 1000017) || focusId.equals((long) 1000022)) {
            toCourseList(itemView);
        } else if (focusId.equals((long) 1000018)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toRecommendCourse(2,context);
                }
            });
        } else if (focusId.equals((long) 1000021) || focusId.equals((long) 1000025)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here toLocation receives only the type code (1, or 2 for 1000031), not the
                    // focus id.
                    IntentUtils.toLocation(1,context);
                }
            });
        } else if (focusId.equals((long) 1000031)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toLocation(2,context);
                }
            });
        }
        try {
            // The name is built from the mapped id, e.g. 1000011 maps to 1000008 and looks up
            // event_1000008.
            String statusImgName = "event_" + changeFocusId.toString();
            // getIdentifier returns 0 when no drawable has that name; getDrawable(0) then throws
            // Resources.NotFoundException, which the catch logs, leaving the ImageView with its
            // layout default.
            int imgId = context.getResources().getIdentifier(statusImgName, "drawable", context.getPackageName());
            picImage.setImageDrawable(context.getResources().getDrawable(imgId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * 网页跳转
     */
    private void urlClickListener(View view, final String url) {
        // The url is captured at bind time and opened only when the row is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toUrl(url,context);
            }
        });
    }

    /**
     * 需登录的网页跳转
     */
    private void urlLoginClickListener(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toLoginUrl(url,context);
            }
        });
    }

    /**
     * 门户网页跳转
     */
    private void urlPortalClickListener(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toPortalUrl(url,context);
            }
        });
    }

    /**
     * 跳转到视频list
     */
    private void toCourseList(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courseType is passed as the String "0", so the receiver must read a string
                // extra; NEW_TASK is added before starting the activity.
                Intent intent = new Intent(context, CourseListActivity.class);
                intent.putExtra("courseType", "0");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

}
