/*
 * Builds one card per CollegeVRank. A card has a header with a batch label and icon, the group
 * code and subject requirement captions, a row of column headings, and an inner ListView of that
 * entry's majors drawn by CollegeGridItemAdapter. The type value picks the mode. Mode 1 writes
 * plan headings and a summary from getAdmYear and getPeopleNumber. Mode 2 writes admission
 * headings and a summary from getReceptionYear and getMinScore. For batch codes 2004101 and
 * 2004102 the code row is hidden, and in mode 2 the fourth column is dropped both from the
 * headings and, through showTd, from every major row.
 */
package bean.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.college.CollegeVRank;

import com.evvinix.R;

import java.util.List;

import utils.ListViewUtil;

public class CollegeGridAdapter  extends BaseAdapter {
    private List<CollegeVRank> mData;

    private Context context;

    /**
     * Display mode, passed on unchanged to each inner adapter. Only 1 and 2 fill the headings and
     * summary; other values leave them as inflated.
     */
    private int type;

    public  CollegeGridAdapter(List<CollegeVRank> mData,Context context,int type) {
        this.mData = mData;
        this.context = context;
        this.type = type;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollegeVRank collegeVRank = mData.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.item_college_grid, parent, false);

        TextView major_code = (TextView)view.findViewById(R.id.major_code);
        TextView major_require = (TextView)view.findViewById(R.id.major_require);
        TextView pcText=(TextView)view.findViewById(R.id.pc_text);
        TextView th1=(TextView)view.findViewById(R.id.th1);
        TextView th2=(TextView)view.findViewById(R.id.th2);
        TextView th3=(TextView)view.findViewById(R.id.th3);
        TextView th4=(TextView)view.findViewById(R.id.th4);

        ListView itemList=(ListView)view.findViewById(R.id.item_list);

        View margin_top=view.findViewById(R.id.margin_top);

        ImageView pcImg=(ImageView)view.findViewById(R.id.pc_img);

        // Turns false only for the last batch branch when type is 2; the inner rows then leave
        // their fourth cell as inflated.
        boolean showTd=true;

        // The batch code picks a label, which is written back into the CollegeVRank, and an icon.
        // Because the label lands in the data object, the summary line below reads it through
        // getName. A code that matches no branch keeps the entry's own name and sets no icon.
        if(collegeVRank.getBatchTpCd()==2004001){
            collegeVRank.setName("零批次");
            pcImg.setBackgroundResource(R.drawable.pc_0);
        }else if(collegeVRank.getBatchTpCd()==2004003||collegeVRank.getBatchTpCd()==2004004||collegeVRank.getBatchTpCd()==2004005||collegeVRank.getBatchTpCd()==2004010){
            collegeVRank.setName("本科批次");
            pcImg.setBackgroundResource(R.drawable.pc_2);
        }else if(collegeVRank.getBatchTpCd()==2004002){
            collegeVRank.setName("提前批次");
            pcImg.setBackgroundResource(R.drawable.pc_1);
        }else if(collegeVRank.getBatchTpCd()==2004101||collegeVRank.getBatchTpCd()==2004102){

            if(collegeVRank.getBatchTpCd()==2004101){
                collegeVRank.setName("大专提前批次");
            }else if(collegeVRank.getBatchTpCd()==2004102){
                collegeVRank.setName("大专普通批次");
            }

            pcImg.setBackgroundResource(R.drawable.pc_0);

            // The whole parent row of the code text is hidden, not just the text; the cast needs
            // major_code's parent to be a LinearLayout.
            LinearLayout codeLayout=(LinearLayout) major_code.getParent();

            codeLayout.setVisibility(View.GONE);

            if(type==2){
                th4.setVisibility(View.GONE);
                showTd=false;
            }

        }

        // A null group code leaves an empty value after the caption instead of the text "null".
        String major_codeText="专业组代码："+(collegeVRank.getGovCode()==null?"":collegeVRank.getGovCode());

        String major_requireText="加三要求："+collegeVRank.getCollegeVSubjects();

        major_code.setText(major_codeText);
        major_require.setText(major_requireText);

        if(type==1){
            // toString is called on the year, so in this mode getAdmYear must be non-null, as
            // getReceptionYear must be in mode 2.
            String admYear=collegeVRank.getAdmYear().toString();
            th1.setText("专业");
            th2.setText("专业编码");
            th3.setText("计划数");
            th4.setText("学费");
            pcText.setText(collegeVRank.getName()+"-"+admYear+"计划数： "+collegeVRank.getPeopleNumber());
        }else if(type==2){
            String receptionYear=collegeVRank.getReceptionYear().toString();
            th1.setText("专业");
            th2.setText("录取数");
            th3.setText("最低分");
            th4.setText("最低位");
            pcText.setText(collegeVRank.getName()+"-"+receptionYear+"录取线： "+collegeVRank.getMinScore());
        }

        // Every card after the first shows its top spacer, which puts a gap between cards while
        // the first card sits at the top.
        if(position>0){
            margin_top.setVisibility(View.VISIBLE);
        }

        // Each card gets its own inner adapter over its majors, with the same type and the showTd
        // flag decided above.
        CollegeGridItemAdapter collegeGridItemAdapter=new CollegeGridItemAdapter(collegeVRank.getMajors(),context,type,showTd);

        itemList.setAdapter(collegeGridItemAdapter);

        // Runs after setAdapter, so the ListView it receives already has its inner adapter and
        // rows.
        ListViewUtil.setListViewBasedOnChildren(itemList);

        return view;
    }


}
