/*
 * Lists a college's admission regulations, each row a fresh view showing the regulation title.
 * Taps report only the position, so the listener looks the regulation up in the list it handed in.
 * This adapter holds that list by reference.
 */
package bean.adapter.college;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.college.CollegeRecu;

import com.evvinix.R;

import java.util.List;

/**
 * 招生章程: one row a regulation title; a tap goes to the listener with the row's position.
 */
public class CollegeRegulationsAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Same list the caller owns; entries it adds appear after a refresh.
     */
    private List<CollegeRecu> mData;
    private OnItemClickListener onItemClickListener;

    public CollegeRegulationsAdapter(List<CollegeRecu> mData, Activity activity) {
        this.mData = mData;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the position is the only handle on a row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final because the click listener captures it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollegeRecu recu = mData.get(position);
        // Inflated anew on every call, without convertView reuse.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_college_regulations, parent, false);
        TextView title = view.findViewById(R.id.regulations_title);
        title.setText(recu.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so setOnItemClickListener must run before any row is
                // tapped.
                onItemClickListener.onClick(position);
            }
        });
        return view;
    }

    /**
     * Holds one listener; a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
