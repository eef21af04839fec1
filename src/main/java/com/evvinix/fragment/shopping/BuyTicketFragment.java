/*
 * Sells a chosen number of course vouchers and walks the user from the quantity form to a payment
 * page and then a success page, swapping the contents of one body layout at each step.
 * onCreateView starts independent requests for the user's current balance, the unit price and,
 * when the arguments carry an order number, that existing order. The quantity can be typed, and a
 * TextWatcher clamps it to 0–100, or stepped by holding the plus or minus button, which repeats
 * every 180 ms through a scheduled executor that posts to a Handler. Payment goes through WeChat,
 * where the server's prepay fields are handed to the WeChat SDK and onResume later checks the
 * static payStatus, or through Alipay, where PayTask runs on a worker thread and posts its result
 * to mHandler. Moving to the pay and success pages sets the host activity's fragmentStatus to 2
 * and 3.
 */
package com.evvinix.fragment.shopping;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import bean.pay.AlipayResult;
import bean.pay.ProdOrder;
import bean.pay.WxPayReq;
import bean.pay.WxPayResult;
import bean.result.Response;
import bean.result.ResponseMessage;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvinix.R;
import com.evvinix.ShoppingActivity;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import utils.IntentUtils;
import utils.IpAdressUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class BuyTicketFragment extends Fragment{
    /**
     * Set to the newest instance in onCreateView, so other classes can reach the fragment that is
     * currently shown.
     */
    public static BuyTicketFragment buyTicketFragment;
    /**
     * -3 is the idle value; onResume acts only when it is 0 and then sets it back to -3.
     */
    public static Integer payStatus = -3;
    /**
     * Read from the fragment arguments; when it is non-empty, the existing order is loaded instead
     * of starting a new purchase.
     */
    private String orderNo;

    /**
     * Kept so the pay and success layouts can be inflated later, after onCreateView has returned.
     */
    private LayoutInflater inflater;
    private View view;
    /**
     * Holds the quantity form at first; toPayPage and toSuccessPages clear it and put their own
     * layout in.
     */
    private LinearLayout bodyView;
    private View payView;
    private View paySuccessView;

    private TextView buyTipView;
    private TextView numberMinusView;
    private TextView numberPlusView;
    private EditText buyNumberView;
    private TextView doBuyBtn;

    private RadioButton wechatPayBtn;
    private RadioButton alipayBtn;
    private TextView orderMsg;
    private TextView orderPrice;
    private TextView realPrice;
    private LinearLayout wechatPayView;
    private LinearLayout alipayView;

    /**
     * Comes from the input field in createOrder or from the order's yfb in getOrder, and is shown
     * on both later pages.
     */
    private Integer buyNumber;
    /**
     * Unit price, which stays 10.0 until getPrice answers; createOrder multiplies it by the
     * quantity.
     */
    private Double payPrice = 10.0;
    /**
     * Stays null until a payment option is tapped; the pay page listeners set 1 for WeChat and 2
     * for Alipay.
     */
    private Integer payMode;

    /**
     * The order returned by createOrder or getOrder; the pay and success pages read its price and
     * number from it.
     */
    private ProdOrder order;

    /**
     * Non-null only while a plus or minus button is being held.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * Receives the Alipay result built on the payment thread; a Handler made with no arguments
     * delivers messages on the looper of the thread that created it, so the page switch runs
     * there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AlipayResult result = (AlipayResult) msg.obj;

            // Only status 9000 leads to the success page; 6001 shows a cancellation toast and
            // clicks the host's history tab; 6002 and any other status only show a toast and leave
            // the pay page in place.
            if (result.getResultStatus().equals("9000")) {
                toSuccessPages();
            } else if (result.getResultStatus().equals("6001")) {
                SysUtils.toastShort(getActivity(), "支付取消");
                ShoppingActivity shoppingActivity = (ShoppingActivity)getActivity();
                shoppingActivity.historyTabBtn.callOnClick();
            } else if (result.getResultStatus().equals("6002")) {
                SysUtils.toastShort(getActivity(), "网络连接出错");
            } else {
                SysUtils.toastShort(getActivity(), "支付出现异常");
            }
        };

    };

    /**
     * msg.what carries the view id of the held button, so each tick from updateAddOrSubtract
     * becomes one step of numberMinus or numberPlus on this handler's thread instead of the
     * executor thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case R.id.number_minus:
                    numberMinus();
                    break;
                case R.id.number_plus:
                    numberPlus();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stored for toPayPage and toSuccessPages, which inflate layouts long after this call.
        this.inflater = inflater;

        view = inflater.inflate(R.layout.fragment_buy_ticket, container, false);

        // 获得view组件对象
        buyNumberView = (EditText) view.findViewById(R.id.buy_number);
        numberPlusView = (TextView) view.findViewById(R.id.number_plus);
        numberMinusView = (TextView) view.findViewById(R.id.number_minus);
        bodyView = (LinearLayout) view.findViewById(R.id.buy_ticket_page);
        buyTipView = (TextView) view.findViewById(R.id.buy_tip);
        // Publishes this instance through the static field.
        buyTicketFragment = this;
        doBuyBtn = (TextView) view.findViewById(R.id.do_buy);

        // 初始化一些信息
        initYfbCount();
        // These requests finish in any order; if the user orders before the price arrives,
        // createOrder uses the default 10.0.
        getPrice();
        setListener();

        // Arguments are present only when the page is opened for an existing order.
        if (getArguments() != null) {
            orderNo = getArguments().getString("orderNo");

            if ( !StringUtil.isEmpty(orderNo)) {
                ((ShoppingActivity)getActivity()).orderNo = null;
                getOrder();
            }
        }


        return view;
    }

    /**
     * Fetches the unit price, stores it in payPrice and puts it into the tip text; request
     * failures are ignored and the default price stays in place.
     */
    private void getPrice() {
        String url = "https://api.shop.example:4443/app/courseVideo/getPrice.do";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<Double>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ResponseMessage<Double> response) {
                try {
                    payPrice = response.getObject();

                    String tip = "示例书院券为示例书院在线付费的凭证，可用于听付费课程和下载一键填报的志愿方案。如您需听付费课程或下载志愿方案，" +
                            "请按需购买相应数量的示例书院券。示例书院券{{0}}元1张，听1节在线付费课程需要1张示例书院券，下载1个志愿方案需要5张示例书院券。";

                    // Double.toString is used, so a price of 10 appears as "10.0" in the tip.
                    tip = tip.replace("{{0}}", payPrice.toString());
                    buyTipView.setText(tip);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts orderNo and reopens that order: activeInd "Y" goes to the success page, "N" goes to
     * the pay page, and any other value leaves the quantity form showing.
     */
    private void getOrder() {
        String url = "https://api.shop.example:4443/app/order/findOrder.do";
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<ProdOrder>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ResponseMessage<ProdOrder> response) {
                try {
                    order = response.getObject();
                    // Taken from the order so that both later pages show the quantity actually
                    // ordered, not what is in the input field.
                    buyNumber = order.getYfb();

                    if (order.getActiveInd().equals("Y")) {
                        toSuccessPages();

                    } else if (order.getActiveInd().equals("N")) {
                        toPayPage();
                    }
                } catch (Exception ex) {
                    // Also catches a response without an order object; the page then stays on the
                    // quantity form.
                    ex.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Shows the user's current voucher balance, read through Response.getObj, which is a different
     * wrapper from the ResponseMessage used elsewhere.
     */
    private void initYfbCount() {
        String url = "https://api.shop.example:4443/app/pay/getYfb.do";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<Response<Integer>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response<Integer> response) {
                try {
                    TextView yfbNumberView = (TextView)view.findViewById(R.id.yfb_number);
                    yfbNumberView.setText("目前持有" + response.getObj().toString() + "张示例书院券");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void setListener() {
        // Keeps the field a number from 0 to 100. Each setText here runs afterTextChanged again,
        // so every correction is checked again. For example, "007" becomes "07" and then "7",
        // "250" becomes "100", and an empty field becomes "0".
        buyNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = buyNumberView.getText().toString();

                if (StringUtil.isEmpty(number)) {
                    buyNumberView.setText("0");
                    buyNumberView.setSelection(1);
                } else {
                    // Removes one leading zero per pass; a lone "0" is kept because its length is
                    // 1.
                    if (number.startsWith("0") && number.length() > 1) {
                        number = number.substring(1, number.length());
                        buyNumberView.setText(number);
                        buyNumberView.setSelection(number.length());
                    }

                    // BigInteger is used so that a long string of digits is compared without
                    // overflowing an int.
                    if (new BigInteger(number).compareTo(BigInteger.valueOf(100)) > 0) {
                        buyNumberView.setText("100");
                        buyNumberView.setSelection(3);
                    }
                }
            }
        });

        // ACTION_DOWN starts repeating and ACTION_UP or ACTION_CANCEL stops it; returning true
        // claims the gesture so those later events come here. v.getId() matches the handler's
        // number_plus case.
        numberPlusView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    updateAddOrSubtract(v.getId());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopAddOrSubtract();
                }

                return true;
            }
        });

        numberMinusView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    updateAddOrSubtract(v.getId());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopAddOrSubtract();
                }

                return true;
            }
        });

        doBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a new order each time the button is tapped.
                createOrder();
            }
        });
    }

    /**
     * Rejects quantities below 1, even though the field allows 0, then posts the order. The total
     * is a double built as a string, for example 3 × 10.0 gives "30.0". On success, the returned
     * order is stored and the pay page opens.
     */
    private void createOrder() {
        buyNumber = Integer.parseInt(buyNumberView.getText().toString());

        if (buyNumber < 1) {
            Toast.makeText(getActivity(),"购买数量不能少于1张",Toast.LENGTH_LONG).show();;
            return;
        }

        String url = "https://api.shop.example:4443/app/order/createOrder.do";
        Map<String, String> params = new HashMap<>();
        params.put("payPrice", buyNumber*payPrice + "");
        params.put("orderDesc", "购买" + buyNumber + "张示例书院券");
        params.put("yfb", buyNumber + "");
        // Same source value the history list filters on.
        params.put("orderSource", "3");

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ResponseMessage<ProdOrder>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(ResponseMessage<ProdOrder> response) {
                try {
                    if (response != null) {
                        order = response.getObject();
                        toPayPage();
                    } else {
                        Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, params);
    }

    /**
     * Replaces the body with the payment layout and wires up the choice of payment method. Each
     * option row and its radio button set the same pair of checked states and payMode, so tapping
     * either area selects that method.
     */
    private void toPayPage() {
        ((ShoppingActivity)getActivity()).fragmentStatus = 2;
        bodyView.removeAllViews();


        // Inflated without a parent; addView then supplies the MATCH_PARENT size.
        payView = inflater.inflate(R.layout.fragment_buy_pay, null);
        bodyView.addView(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // These lookups go through the root view and find their targets only because payView was
        // attached under bodyView just before.
        orderMsg = (TextView) view.findViewById(R.id.order_msg);
        orderPrice = (TextView) view.findViewById(R.id.order_price);
        realPrice = (TextView) view.findViewById(R.id.real_price);
        wechatPayView = (LinearLayout) view.findViewById(R.id.wechat_pay);
        alipayView = (LinearLayout) view.findViewById(R.id.alipay);
        alipayBtn = (RadioButton) view.findViewById(R.id.alipay_btn);
        wechatPayBtn = (RadioButton) view.findViewById(R.id.wechat_pay_btn);

        orderMsg.setText("订单信息：示例书院券" + buyNumber + "张");
        // Both lines show the price from the server's order rather than a total worked out on the
        // device.
        orderPrice.setText("订单总价：" + order.getPayPrice().toString() + "元");
        realPrice.setText("应付金额" + order.getPayPrice().toString() + "元");

        // Looked up directly in payView.
        final TextView doPayBtn = (TextView) payView.findViewById(R.id.do_pay);

        wechatPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatPayBtn.setChecked(true);
                alipayBtn.setChecked(false);
                payMode = 1;
            }
        });

        wechatPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatPayBtn.setChecked(true);
                alipayBtn.setChecked(false);
                payMode = 1;
            }
        });

        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatPayBtn.setChecked(false);
                alipayBtn.setChecked(true);
                payMode = 2;
            }
        });

        alipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatPayBtn.setChecked(false);
                alipayBtn.setChecked(true);
                payMode = 2;
            }
        });

        doPayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A toast asks the user to choose a method first; no request is sent until payMode
                // is set.
                if (payMode == null) {
                    SysUtils.toastShort(getActivity(), "请先选择支付方式");
                } else if (payMode == 1){ // 微信支付
                    String wxPayUrl = "https://api.shop.example:4443/app/pay/wxPay.do";

                    Map<String, String> wxParams = new HashMap<>();
                    wxParams.put("orderNo", order.getOrderNo() + "");
                    // The WeChat request also sends the device IP address along with the order
                    // number.
                    wxParams.put("createIp", IpAdressUtils.getIpAdress(getActivity()));

                    OkHttpClientManager.postAsyn(wxPayUrl, new OkHttpClientManager.ResultCallback<WxPayResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "支付请求失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(WxPayResult wxPayResult) {
                            // Any code other than "200" shows the server's message; only "200"
                            // passes payInfo on to the WeChat SDK.
                            if ( !wxPayResult.getCode().equals("200")) {
                                Toast.makeText(getActivity(), wxPayResult.getMsg(), Toast.LENGTH_LONG).show();
                            } else {
                                sendPayRequest(wxPayResult.getPayInfo());
                            }
                        }
                    }, wxParams);
                } else if (payMode == 2) { // 支付宝支付
                    String alipayUrl = "https://api.shop.example:4443/app/pay/alipay.do";

                    Map<String, String> alipayParams = new HashMap<>();
                    alipayParams.put("orderNo", order.getOrderNo() + "");

                    OkHttpClientManager.postAsyn(alipayUrl, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "支付请求失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(final String orderInfo) {
                            // payV2 waits for the Alipay flow to finish, so it runs on a new
                            // thread and its result is posted back through mHandler.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(getActivity());
                                    Gson gson = new Gson();
                                    // Serialises the result map from payV2 and parses it back as
                                    // AlipayResult, copying matching keys into its fields.
                                    AlipayResult orderResult = gson.fromJson(gson.toJson((alipay.payV2(orderInfo, true))), AlipayResult.class);
                                    Message msg = new Message();
                                    // mHandler never reads what; only obj is used.
                                    msg.what = 1;
                                    msg.obj = orderResult;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }, alipayParams);
                }
            }
        });
    }

    /**
     * Copies each prepay field from the server reply into a PayReq unchanged, including the
     * signature, and sends it to the WeChat app. The payment result is not returned here; onResume
     * and payStatus handle success.
     */
    public void sendPayRequest(WxPayReq wxPayReq) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // If WeChat is not installed, the method stops with a toast and no request is sent.
        if ( !wxApi.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "您还没安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        PayReq req = new PayReq();
        req.appId = wxPayReq.getAppid();
        req.partnerId = wxPayReq.getPartnerid();
        req.prepayId = wxPayReq.getPrepayid();
        req.nonceStr = wxPayReq.getNoncestr();
        req.timeStamp = wxPayReq.getTimestamp();
        req.packageValue = wxPayReq.getPackageValue();
        req.sign = wxPayReq.getSign();

        wxApi.sendReq(req);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When payStatus is 0, the success page is shown once and payStatus goes back to -3, so
        // later resumes do not show it again.
        if (payStatus == 0) {
            toSuccessPages();
            payStatus = -3;
        }
    }

    /**
     * Sets fragmentStatus to 3 and replaces the body with the success layout. The lookups again
     * run through the root view after the layout has been attached. The course button opens the
     * course list and finishes the host activity.
     */
    private void toSuccessPages() {
        ((ShoppingActivity)getActivity()).fragmentStatus = 3;
        bodyView.removeAllViews();

        paySuccessView = inflater.inflate(R.layout.fragment_buy_pay_success, null);

        bodyView.addView(paySuccessView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView succOrderMsgView = (TextView) view.findViewById(R.id.succ_order_msg);
        TextView succOrderPriceView = (TextView) view.findViewById(R.id.succ_order_price);
        TextView succPayPriceView = (TextView) view.findViewById(R.id.succ_pay_price);
        TextView succPayTimeView = (TextView) view.findViewById(R.id.succ_pay_time);
        TextView toCourseView = (TextView) view.findViewById(R.id.to_course);

        toCourseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toRecommendCourse(1, getActivity());
                getActivity().finish();
            }
        });

        succOrderMsgView.setText("示例书院券" + buyNumber + "张");
        succOrderPriceView.setText(order.getPayPrice() + "元");
        // Order price and paid amount both show the order's payPrice.
        succPayPriceView.setText(order.getPayPrice() + "元");

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1.
        int month = cal.get(Calendar.MONTH) + 1;
        // Only the minute is zero-padded, so hour 9 and minute 5 show as "9:05".
        succPayTimeView.setText(
                cal.get(Calendar.YEAR) + "年" +
                        month + "月" +
                        cal.get(Calendar.DATE) + "日" + " " +
                        cal.get(Calendar.HOUR_OF_DAY) + ":" +
                        String.format("%02d", cal.get(Calendar.MINUTE))
        );
    }


    /**
     * Stops any running repeater first, so only one executor posts at a time. The first tick is
     * posted at once (delay 0) and then one every 180 ms after the previous run ends, so holding a
     * button for one second gives about six steps.
     */
    private void updateAddOrSubtract(final int vid) {
        stopAddOrSubtract();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = vid;
                handler.sendMessage(message);
            }
        }, 0, 180, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels the repeating task; clearing the field lets the next press start a fresh
     * executor.
     */
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    /**
     * An empty field counts as 0, and the value stops at 100, so 99 becomes 100 and a further
     * press does nothing. setText also runs the TextWatcher.
     */
    private void numberPlus() {
        String number = buyNumberView.getText().toString();
        int num = 0;

        if ( !StringUtil.isEmpty(number)) {
            num = Integer.parseInt(number);
        }

        if (num < 100) {
            num++;
            number = num + "";
            buyNumberView.setText(number);
            buyNumberView.setSelection(number.length());
        }
    }

    /**
     * The value stops at 0; stepping from 1 to 0 is allowed here, but createOrder later rejects a
     * quantity of 0.
     */
    private void numberMinus() {
        String number = buyNumberView.getText().toString();
        int num = 0;

        if ( !StringUtil.isEmpty(number)) {
            num = Integer.parseInt(number);
        }

        if (num > 0) {
            num--;
            number = num + "";
            buyNumberView.setText(number);
            buyNumberView.setSelection(number.length());
        }
    }

}
