/*
 * Lists each MainFocus as a card showing its grade, a finish/mainNeed count and a nested list of
 * its UserFocus items rendered by BigEventMainItemAdapter. Tapping the card's title opens
 * BigEventActivity, while each nested row sets its own tap target.
 */
package bean.adapter.event;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.result.MainFocus;
import bean.result.UserFocus;

import com.evvinix.BigEventActivity;
import com.evvinix.R;

import java.util.List;

import utils.ListViewUtil;

public class BigEventMainAdapter extends BaseAdapter {
    private FragmentActivity context;
    private List<MainFocus> mData;

    public BigEventMainAdapter(List<MainFocus> mData, FragmentActivity mContext) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MainFocus item = mData.get(position);
        // Inflated against the parent with attachToRoot false, so the layout params from the row
        // layout apply without adding the view to the parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_event_main, parent, false);
        RelativeLayout titleView = (RelativeLayout) itemView.findViewById(R.id.title);
        TextView grade_name = (TextView) itemView.findViewById(R.id.grade);
        TextView grade_finish = (TextView) itemView.findViewById(R.id.finished);
        ListView childItem = (ListView) itemView.findViewById(R.id.list_item);

        grade_name.setText(item.getGrade());
        // The denominator is getMainNeed, e.g. finish 2 and mainNeed 4 display "2/4".
        grade_finish.setText(item.getFinish() + "/" + item.getMainNeed());

        // Every card's title opens the same BigEventActivity, with no extras, whichever grade was
        // tapped.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BigEventActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        List<UserFocus> childItemList = item.getUserFocus();
        // Each card gets its own child adapter over that card's UserFocus list, passed as is.
        childItem.setAdapter(new BigEventMainItemAdapter(childItemList, context));
        ListViewUtil.setListViewBasedOnChildren(childItem);
        return itemView;
    }
}
