/*
 * Loads the user's product orders from the server each time the view is created and shows them in
 * a list. When the request fails or the list comes back empty, a "no result" view is shown
 * instead. onCreateView inflates the layout, finds the list and starts getProdOrder, whose
 * asynchronous callback sets the visibility of both views and builds the adapter. Tapping a row
 * stores that order's number on the hosting ShoppingActivity and clicks its buy tab button, which
 * hands control to the buy screen.
 */
package com.evvinix.fragment.shopping;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import bean.adapter.ProdOrderAdapter;
import bean.pay.ProdOrder;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.ShoppingActivity;

import java.util.LinkedList;
import java.util.List;

import utils.http.OkHttpClientManager;

public class BuyHistoryFragment extends Fragment {
    private View view;
    private ListView orderListView;
    /**
     * Replaced with a new LinkedList on every non-null response; the row click handler looks
     * orders up here by position.
     */
    private LinkedList<ProdOrder> orderList;
    private ProdOrderAdapter prodOrderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_buy_history, container, false);

        orderListView = (ListView) view.findViewById(R.id.order_list);

        // The request starts on every view creation, so coming back to this fragment reloads the
        // list.
        getProdOrder();

        return view;
    }

    private void getProdOrder()  {
        // orderSource=3 is the same value BuyTicketFragment.createOrder sends when it creates an
        // order.
        String url = "https://api.shop.example:4443/app/order/prodOrderList.do?orderSource=3";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<List<ProdOrder>>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On a network or parse failure, the empty-state view replaces the list.
                view.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ResponseMessage<List<ProdOrder>> responseMessage) {
                // A null response leaves both views as they were.
                if (responseMessage != null) {
                    orderList = new LinkedList(responseMessage.getObject());

                    if (orderList.size() == 0) {
                        view.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.no_result).setVisibility(View.GONE);
                        orderListView.setVisibility(View.VISIBLE);
                        // The adapter is built once per fragment instance; later responses only
                        // ask it to refresh.
                        if (prodOrderAdapter == null) {
                            prodOrderAdapter = new ProdOrderAdapter(orderList, getActivity());
                            // A row tap writes the tapped order's number into the host activity
                            // before switching tabs, so the buy tab can read it.
                            prodOrderAdapter.setOnItemClickListener(new ProdOrderAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int index) {
                                    ((ShoppingActivity)getActivity()).orderNo = orderList.get(index).getOrderNo().toString();
                                    ((ShoppingActivity)getActivity()).buyTabBtn.callOnClick();

                                }
                            });

                            orderListView.setAdapter(prodOrderAdapter);
                        } else {
                            prodOrderAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
    }
}
