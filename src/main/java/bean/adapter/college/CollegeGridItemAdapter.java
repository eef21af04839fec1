/*
 * Fills the rows of one card's inner major list, turning each CollegeVMajorRank into four cells
 * whose meaning depends on type. These match the column headings that CollegeGridAdapter writes
 * for the same type. Mode 1 fills name, code, planned number and fee. Mode 2 fills name, people
 * number, rounded minimum score and people rank.
 */
package bean.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.college.CollegeVMajorRank;

import com.evvinix.R;

import java.math.BigDecimal;
import java.util.List;

public class CollegeGridItemAdapter extends BaseAdapter {
    private List<CollegeVMajorRank> mData;

    private Context context;

    private int type;

    /**
     * When true the fourth cell is made visible. When false it is left as inflated, which keeps it
     * in step with the hidden fourth heading.
     */
    private boolean showTd4;

    public CollegeGridItemAdapter(List<CollegeVMajorRank> mData,Context context,int type,boolean showTd4) {
        this.mData = mData;
        this.context = context;
        this.type = type;
        this.showTd4 = showTd4;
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
        CollegeVMajorRank collegeVMajorRank = mData.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.item_college_grid_item, parent, false);

        TextView td1 = (TextView) view.findViewById(R.id.td1);
        TextView td2 = (TextView) view.findViewById(R.id.td2);
        TextView td3 = (TextView) view.findViewById(R.id.td3);
        TextView td4 = (TextView) view.findViewById(R.id.td4);

        if (showTd4){
            td4.setVisibility(View.VISIBLE);
        }

        if(type == 1){
            // The leading "" turns each value into text, so a null value shows as "null".
            td1.setText(""+collegeVMajorRank.getMajorName());
            td2.setText(""+collegeVMajorRank.getGovCode());
            td3.setText(""+collegeVMajorRank.getPeopleNumber());
            // The fee is rounded half up to a whole number, e.g. 5500.5 shows "5501" and 5500.4
            // shows "5500". getMajorFree must be non-null here.
            td4.setText(""+collegeVMajorRank.getMajorFree().setScale(0, BigDecimal.ROUND_HALF_UP));
        }else if(type==2){

            td1.setText(""+collegeVMajorRank.getMajorName());

            td2.setText(""+collegeVMajorRank.getPeopleNumber());

            // A null score or rank leaves that cell as inflated. The score goes through Math.round
            // on its double value, e.g. 512.5 shows "513"; the rank is converted with intValue.
            if(collegeVMajorRank.getMinScore()!=null){
                td3.setText(Math.round(collegeVMajorRank.getMinScore().doubleValue())+"");
            }

            if(collegeVMajorRank.getPeopleRank()!=null){
                td4.setText(collegeVMajorRank.getPeopleRank().intValue()+"");
            }

        }

        return view;
    }


}
