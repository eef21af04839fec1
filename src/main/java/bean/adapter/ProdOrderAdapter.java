/*
 * Shows each ProdOrder as a history row with its creation time text, its description and a payment
 * status derived from activeInd. Row taps are reported by position to OnItemClickListener. Rows
 * are inflated fresh on every getView call.
 */
package bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.pay.ProdOrder;

import com.evvinix.R;

import java.util.LinkedList;

/**
 * 支付订单的展示
 */
public class ProdOrderAdapter extends BaseAdapter {
    private LinkedList<ProdOrder> mData;
    private Context context;
    private ProdOrderAdapter.OnItemClickListener onItemClickListener;

    public ProdOrderAdapter(LinkedList<ProdOrder> mData, Context context) {
        this.mData = mData;
        this.context = context;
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
        ProdOrder prodOrder = mData.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_history, parent, false);
        TextView order_time = view.findViewById(R.id.order_time);
        TextView order_content = view.findViewById(R.id.order_content);
        TextView order_status = view.findViewById(R.id.order_status);
        order_time.setText(prodOrder.getCreateTimeStr());
        order_content.setText(prodOrder.getOrderDesc());
        // getActiveInd must be non-null because equals is called on it. "Y" gives the success text
        // and color, and "N" gives the unpaid text and the dangerous color.
        if (prodOrder.getActiveInd().equals("Y")) {
            order_status.setText("支付成功");
            order_status.setTextColor(context.getResources().getColor(R.color.success));
        } else if (prodOrder.getActiveInd().equals("N")) {
            order_status.setText("未支付");
            order_status.setTextColor(context.getResources().getColor(R.color.dangerous));
        } else {
            // Any other value shows the error text and keeps the layout's default text color.
            order_status.setText("订单异常");
        }
        // The whole row is clickable. The listener field is read at tap time, so it must be set
        // before the first tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(position);
            }
        });
        return view;
    }

    public void setOnItemClickListener(ProdOrderAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }
}
