/*
 * Feeds an expandable list where each group is a MainFocus showing its finished and needed counts,
 * and each child is one of that group's UserFocus items. getChildView uses the item's focusId to
 * pick an action label and what a tap opens. It uses the item's mark to choose a done or not-done
 * icon and, when a mark exists, parses it into Mark rows shown by a nested BigEventItemAdapter.
 * The private helpers only attach click listeners that pass the activity plus a URL or type code
 * to IntentUtils, or start CourseListActivity.
 */
package bean.adapter.event;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.result.MainFocus;
import bean.result.Mark;
import bean.result.UserFocus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvinix.R;
import com.evvinix.course.CourseListActivity;

import java.util.ArrayList;
import java.util.List;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.StringUtil;

/**
 * 重大事件list
 */
public class BigEventAdapter extends BaseExpandableListAdapter {
    /**
     * Activity used both to inflate every row and as the launch context for every tap target.
     */
    private FragmentActivity context;
    /**
     * Kept as given, not copied, so the adapter reads the caller's list on every call.
     */
    private List<MainFocus> groupData;//大事件组

    public BigEventAdapter(List<MainFocus> groupData, FragmentActivity mContext) {
        this.context = mContext;
        this.groupData = groupData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getUserFocus list must be non-null, because its size is read directly when
        // the group is measured.
        return groupData.get(groupPosition).getUserFocus().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).getUserFocus().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id is unique only within its group; hasStableIds
        // reports false, so the list does not rely on these ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainFocus grade = groupData.get(groupPosition);
        // A fresh row is inflated on each call with no parent, and convertView is not used, so no
        // state carries over from an earlier row.
        View gradeView = LayoutInflater.from(context).inflate(R.layout.item_event_group,null);
        TextView grade_name = (TextView) gradeView.findViewById(R.id.event_group_name);
        TextView grade_finish = (TextView) gradeView.findViewById(R.id.event_group_finish);
        grade_name.setText(grade.getGrade());
        // Shows finish over need, e.g. finish 3 and need 5 display "3/5".
        grade_finish.setText(grade.getFinish() + "/" + grade.getNeed());
        return gradeView;
    }

    /**
     * Builds one child row. The mark decides the status icon and whether the nested mark list is
     * filled; focusId decides the action label and the tap target.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UserFocus item = groupData.get(groupPosition).getUserFocus().get(childPosition);
        View childView = LayoutInflater.from(context).inflate(R.layout.item_event_children, null);
        TextView childName = (TextView) childView.findViewById(R.id.event_children_name);
        TextView toDoName = (TextView) childView.findViewById(R.id.event_to_do);
        ListView childItem = (ListView) childView.findViewById(R.id.event_children_item);
        ImageView finishedIcon = (ImageView) childView.findViewById(R.id.finished_icon);
        ImageView unfinishedIcon = (ImageView) childView.findViewById(R.id.unfinished_icon);
        // focusId must be non-null, since every branch below calls equals on it; it is final so
        // the anonymous listeners can capture it.
        final Long focusId = item.getFocusId();
        // 有标记即视为已完成
        if(!StringUtil.isEmpty(item.getMark())){
            finishedIcon.setVisibility(View.VISIBLE);
            unfinishedIcon.setVisibility(View.GONE);
        }else{
            finishedIcon.setVisibility(View.GONE);
            unfinishedIcon.setVisibility(View.VISIBLE);
        }
        // The chain is tested in order and the first match wins. An id that matches no branch gets
        // no listener and keeps the layout's default action text. Several ids share a branch, e.g.
        // 1000001 and 1000019 both start course play for their own id.
        if (focusId.equals((long) 1000001)||focusId.equals((long) 1000019)) {
            toDoName.setText("去听课");
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toFocusCoursePlay(focusId, context);
                }
            });
        } else if (focusId.equals((long) 1000002)) {
            toDoName.setText("去测评");
            // A fixed page with no per-item data; the URL is only opened when the row is tapped.
            String url = "https://www.eduportal.example:4443/app/pages/question/testPaper.html";
            urlClickListener(childView, url);
        } else if (focusId.equals((long) 1000003)) { //专业
            toDoName.setText("去关注");
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toMajor(2,context);
                }
            });
        } else if (focusId.equals((long) 1000005)) {
            toDoName.setText("去听课");
            // Ids 1000005 and 1000018 share the same label but reach toRecommendCourse with
            // different type codes, 1 here and 2 below.
            toRecommendCourse(childView,1);
        } else if (focusId.equals((long) 1000006)) {
            toDoName.setText("去选题");
            String url = "https://www.eduportal.example:4443/app/pages/bigEvent/subjectStudy/subStudyShow.html";
            urlClickListener(childView, url);
        } else if (focusId.equals((long) 1000007)) { //科目
            toDoName.setText("去选科");
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toSelectSubject(1,context);
                }
            });
        } else if (focusId.equals((long) 1000008) || focusId.equals((long) 1000011)) {
            toDoName.setText("去听课");
            String url = "https://www.eduportal.example:4443/app/pages/bigEvent/subjectStudy/mySubStudy.html?tab=2";
            // Unlike the other web targets, this page is opened through IntentUtils.toLoginUrl.
            urlLoginClickListener(childView, url);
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
            toDoName.setText("看文章");
            // The focus id is appended as a query parameter, e.g. id 1000009 ends the query with
            // focusId=1000009&type=2, so one page URL serves every id in this branch.
            String url = "https://www.eduportal.example:4443/app/pages/guide/article/artList.html?focusId=" + focusId+"&type=2";
            urlClickListener(childView, url);
        } else if (focusId.equals((long) 1000017) || focusId.equals((long) 1000022)) {
            toDoName.setText("去听课");
            // Both ids open CourseListActivity directly instead of going through IntentUtils.
            toCourseList(childView);
        } else if (focusId.equals((long) 1000018)) {
            toDoName.setText("去听课");
            toRecommendCourse(childView,2);
        } else if (focusId.equals((long) 1000021) || focusId.equals((long) 1000025)) {
            toDoName.setText("去定位");
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Location targets pass a type code (1 here, 2 for 1000031) together with the
                    // focus id itself.
                    IntentUtils.toLocation(1,focusId,context);
                }
            });
        } else if (focusId.equals((long) 1000031)) {
            toDoName.setText("去定位");
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toLocation(2,focusId,context);
                }
            });
        }

        childName.setText(item.getName());
        if(!StringUtil.isEmpty(item.getMark())) {
            Gson gson = new Gson();
            List<Mark> mark = new ArrayList<>();
            try {
                // The mark is first read as a JSON array of Mark; the anonymous TypeToken subclass
                // keeps the List<Mark> element type for Gson.
                mark = gson.fromJson(item.getMark(), new TypeToken<List<Mark>>() {}.getType());
            } catch (Exception e){
                // If parsing throws, mark is still the empty list created above, and the raw mark
                // string becomes a single Mark, so a plain-text mark still shows as one row.
                mark.add(new Mark(item.getMark()));
            }

            // The nested list lives inside this child row, and each bind creates a new item
            // adapter over the freshly parsed marks.
            childItem.setAdapter(new BigEventItemAdapter(mark, context));
            // 去掉分割线
            childItem.setDivider(null);
            ListViewUtil.setListViewBasedOnChildren(childItem);
        }
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 网页跳转
     */
    private void urlClickListener(View view,final String url) {
        // The url is captured when the row is bound; nothing opens until the row is tapped.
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
    private void urlLoginClickListener(View view,final String url) {
        // Same as urlClickListener, except the URL goes through IntentUtils.toLoginUrl.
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
    private void urlPortalClickListener(View view,final String url) {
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
                // courseType is put as the String "0", not an int, so the receiving activity has
                // to read it as a string extra; FLAG_ACTIVITY_NEW_TASK is added before launching.
                Intent intent = new Intent(context, CourseListActivity.class);
                intent.putExtra("courseType", "0");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 跳转类型的固定视频
     */
    private void toRecommendCourse(View view, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // type is final so the listener uses the value given at bind time, 1 or 2 from
                    // getChildView.
                    IntentUtils.toRecommendCourse(type,context);
            }
        });
    }

}
