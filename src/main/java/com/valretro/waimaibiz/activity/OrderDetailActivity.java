/*
 * Shows one shop order. The screen fetches the order detail for the order_id extra, fills the
 * amount, customer, address and log views from the reply, and turns the two bottom buttons tvOne
 * and tvTwo into the actions that the order's status allows. Loading starts in onResume through
 * the pull-to-refresh layout, whose listener calls request. The reply is kept in the data field,
 * which the click handlers for calling, the map, printing and the status actions read later. Each
 * status action goes through requestChange or requestCancelOrder, which reload the detail on
 * success so the buttons are rebuilt from fresh data.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PriceItemModel;
import com.biz.httputils.mode.ProductInfo;
import com.valretro.waimaibiz.MyApplication;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.OrderLogsAdapter;
import com.valretro.waimaibiz.adapter.ProductAdapter;
import com.valretro.waimaibiz.adapter.gridleAdapter;
import com.valretro.waimaibiz.dialog.BackDialog;
import com.valretro.waimaibiz.dialog.CallPhoneDialog;
import com.valretro.waimaibiz.dialog.PriceDescDialog;
import com.valretro.waimaibiz.dialog.RefuseDialog;
import com.valretro.waimaibiz.dialog.SecondCodeDialog;
import com.valretro.waimaibiz.dialog.TipDialog;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.BtPrintUtil;
import com.valretro.waimaibiz.utils.JudgeOrderStatus;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.PrintUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.NoScrollListView;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are bound by ButterKnife in onCreate. Every other field is filled either in initData
 * or in the detail reply.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount; //今日已赚
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_oder_num)
    TextView tvOderNum; //订单号
    @BindView(R.id.tv_status)
    TextView tvStatus; //订单状态
    @BindView(R.id.lv_product)
    NoScrollListView lvProduct; // 商品列表
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice; // 打包费
    @BindView(R.id.ll_package_price)
    LinearLayout llPackagePrice;
    @BindView(R.id.tv_send_amount)
    TextView tvSendAmount; // 配送费
    @BindView(R.id.ll_send_amount)
    LinearLayout llSendAmount; //配送费
    @BindView(R.id.tv_first_discount)
    TextView tvFirstDiscount; // 首单优惠
    @BindView(R.id.ll_first_discount)
    LinearLayout llFirstDiscount; //首单优惠
    @BindView(R.id.tv_red_packet_discount)
    TextView tvRedPacketDiscount; //红包
    @BindView(R.id.ll_red_packet_discount)
    LinearLayout llRedPacketDiscount;
    @BindView(R.id.tv_abstract_discount)
    TextView tvAbstractDiscount; // 额外立减
    @BindView(R.id.ll_abstract_discount)
    LinearLayout llAbstractDiscount;
    @BindView(R.id.ll_product_info)
    LinearLayout llProductInfo;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_name)
    TextView tvName; //联系人
    @BindView(R.id.tv_mobile)
    TextView tvMobile; // 联系电话
    @BindView(R.id.tv_distance)
    TextView tvDistance; // 配送距离
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime; //下单时间
    @BindView(R.id.tv_send_time)
    TextView tvSendTime; // 期望送达时间
    @BindView(R.id.tv_note)
    TextView tvNote; //订单备注
    @BindView(R.id.tv_send_type)
    TextView tvSendType; // 配送方式
    @BindView(R.id.tv_income)
    TextView tvIncome; // 合计
    @BindView(R.id.tv_addr)
    TextView tvAddr; //收货地址
    @BindView(R.id.lv_log)
    NoScrollListView lvLog; // 订单日志
    @BindView(R.id.right_tv)
    TextView rightTv; // 打印订单
    @BindView(R.id.tv_two)
    TextView tvTwo; // 不同状态查看下面说明
    @BindView(R.id.tv_one)
    TextView tvOne; // 不同状态查看下面说明
    @BindView(R.id.iv_customer_call)
    ImageView ivCustomerCall; // 给用户打电话
    @BindView(R.id.iv_receive_address)
    ImageView ivReceiveAddress; // 跳转到地图页面
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.tv_youhui_discount)
    TextView tvYouhuiDiscount;
    @BindView(R.id.ll_youhui_discount)
    LinearLayout llYouhuiDiscount;
    @BindView(R.id.iv_label_newuser)
    ImageView ivLabelNewuser;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_userStatus)
    TextView tvUserStatus;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;
    @BindView(R.id.layout)
    LinearLayout Toplayout;// 布局
    @BindView(R.id.iv_price_desc)
    ImageView ivPriceDesc;
    @BindView(R.id.tv_expected_income)
    TextView tvExpectedIncome;
    private ProductAdapter productAdapter;
    private OrderLogsAdapter orderLogsAdapter;
    private boolean cloudSelected = false;
    private boolean bluSelected = false;
    /**
     * This is taken from MainActivity.instance when that exists; otherwise it stays null and is
     * passed to BtPrintUtil as null.
     */
    private BluetoothService btService;
    /**
     * One TipDialog is created in initData and reused for the pre-order confirmation when an order
     * is accepted. Its listeners are replaced each time that path runs.
     */
    private TipDialog dialog;
    private PopupWindow CancelPopuwindow;// 取消订单 popuwindow
    /**
     * Filled asynchronously by requestRefuse. The cancel popup's grid reads it and uses its
     * positions to pick the chosen reason. If the popup opens before the config reply arrives, or
     * the config request fails, the list is empty.
     */
    private ArrayList<String> refuse = new ArrayList<>();
    private NumberFormatUtils nf;
    /**
     * Read once from the order_id intent extra in initData. Every request that concerns this order
     * uses it.
     */
    private String orderId;
    /**
     * Read from the type intent extra, defaulting to -1. The value 6 switches to
     * JudgeOrderStatus.result and enables the reminder fallback after the status switch; the
     * values 4 and 6 let showReminder show the reply-to-reminder button.
     */
    private int type;
    /**
     * Recomputed on every detail reply and used only to choose the bottom buttons.
     */
    private int orderStatus;
    /**
     * Null until the first successful detail reply and replaced on each later one. The click
     * listeners read it when tapped, so they always see the latest load.
     */
    private Data data;
    /**
     * Taken from data.infos on each reply. It is still null if the price icon is tapped before the
     * first load.
     */
    private List<List<PriceItemModel>> priceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView so that the views exist, and must precede initData,
        // which uses them right away.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Requests the shop config once, from initData, and appends its refuse list to refuse when
     * error is "0". A failed request leaves the list empty, and the cancel popup then offers only
     * the text field.
     */
    private void requestRefuse() {
        HttpRequestUtil.httpRequest("biz/waimai/app/config", null,
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        if (response.error.equals("0")) {
                            refuse.addAll(response.data.refuse);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
    }

    /**
     * Sets up the screen without loading the order: that happens in onResume. It also starts the
     * config request, reads the order_id and type extras, and prepares the refresh and multi-state
     * views.
     */
    private void initData() {
        nf = NumberFormatUtils.getInstance();
        requestRefuse();
        // MainActivity.instance can be null, for example when this screen is opened without that
        // activity alive. In that case btService stays null.
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        orderId = getIntent().getStringExtra("order_id");
        // If no type extra was passed, type is -1. That value matches neither 4 nor 6, so the
        // reminder buttons never show for it.
        type = getIntent().getIntExtra("type", -1);
        // 下拉刷新部分代码
        SinaRefreshView headerView = new SinaRefreshView(this);
        // The header arrow and text colour are set before the header is attached to the layout.
        // The colour value is fully opaque.
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        dialog = new TipDialog(this);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // Every pull-down, including the one started programmatically in onResume, reloads the
        // detail with the same orderId.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                request("biz/v3/waimai/order/detail", orderId, false);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Loading more is turned off, so the empty onLoadMore is never reached through the layout.
        refreshLayout.setEnableLoadmore(false);
        // The failure layout is inflated only when the fail state is first shown. Its retry button
        // is therefore wired in this callback rather than up front.
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View inflatedView) {
                if (viewState == MultiStateView.STATE_FAIL) {
                    inflatedView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            request("biz/v3/waimai/order/detail", orderId, true);
                        }
                    });
                }
            }
        });
        // The loading state stays until the first reply or failure switches it to content or fail.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * Starting a refresh here reloads the detail every time the screen comes back to the
     * foreground. Changes made on the screens it opens, such as the reminder reply or the
     * evaluation reply, therefore show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout.startRefresh();
    }

    /**
     * Handles only the back button and the price-description icon. Other buttons get their
     * listeners in code while the detail reply is handled.
     */
    @OnClick({R.id.title_back, R.id.iv_price_desc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_price_desc:
                showPriceDialog();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Passes the price lines from the last loaded reply, which are still null before the first
     * load.
     */
    private void showPriceDialog() {
        PriceDescDialog dialog = new PriceDescDialog(this).setData(priceInfo);
        dialog.show();
    }

    /**
     * Posts a JSON body holding only order_id to the given api. On a reply with error "0" it
     * redraws the whole screen from response.data. The order_id parameter is captured by the print
     * listener, while the other listeners use the orderId field.
     */
    public void request(String api, final String order_id, boolean mVshow) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body,
                new HttpRequestCallback() {
                    // Every part of the screen is set again on each reply. The buttons'
                    // visibility, text, background and listeners are rewritten because the same
                    // views are reused across refreshes.
                    @Override
                    public void onSuccess(BizResponse response) {
                        // An error reply carries no order: it shows the error state and the message.
                        if (!response.error.equals("0")) {
                            refreshLayout.finishRefreshing();
                            multiStateView.setViewState(MultiStateView.STATE_FAIL);
                            ToastUtil.show(OrderDetailActivity.this, response.message);
                            return;
                        }
                        // The reply is stored before the views are filled, because the listeners
                        // set below read the field, not a local copy.
                        data = response.data;
                        refreshLayout.finishRefreshing();
                        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                        tvOderNum.setText(data.order_id);
                        tvStatus.setText(data.order_status_label);
                        // is_new "1" shows the new-user label; any other value hides it.
                        if (data.is_new.equals("1")) {
                            ivLabelNewuser.setVisibility(View.VISIBLE);
                        } else {
                            ivLabelNewuser.setVisibility(View.GONE);
                        }
                        List<ProductInfo> productInfos = data.products;
                        productAdapter = new ProductAdapter(OrderDetailActivity.this, productInfos);
                        lvProduct.setAdapter(productAdapter);
                        // Each optional charge or discount row follows the same rule: it is shown
                        // only when the string is non-empty and parses above zero. For example,
                        // "3.5" shows the row while "0" or "0.00" hides it.
                        if (!TextUtils.isEmpty(data.package_price) &&
                                Double.parseDouble(data.package_price) > 0) {
                            llPackagePrice.setVisibility(View.VISIBLE);
                            tvPackagePrice.setText(nf.format(data.package_price));
                        } else {
                            llPackagePrice.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.freight) &&
                                Double.parseDouble(data.freight) > 0) {
                            llSendAmount.setVisibility(View.VISIBLE);
                            tvSendAmount.setText(nf.format(data.freight));
                        } else {
                            llSendAmount.setVisibility(View.GONE);
                        }
                        // The discount rows put a minus sign before the formatted amount, so "5"
                        // is shown as "-" followed by the formatted 5.
                        if (!TextUtils.isEmpty(data.first_youhui) &&
                                Double.parseDouble(data.first_youhui) > 0) {
                            llFirstDiscount.setVisibility(View.VISIBLE);
                            tvFirstDiscount.setText("-" + nf.format(data.first_youhui));
                        } else {
                            llFirstDiscount.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.hongbao) &&
                                Double.parseDouble(data.hongbao) > 0) {
                            llRedPacketDiscount.setVisibility(View.VISIBLE);
                            tvRedPacketDiscount.setText("-" + nf.format(data.hongbao));
                        } else {
                            llRedPacketDiscount.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.order_youhui) &&
                                Double.parseDouble(data.order_youhui) > 0) {
                            llAbstractDiscount.setVisibility(View.VISIBLE);
                            tvAbstractDiscount.setText("-" + nf.format(data.order_youhui));
                        } else {
                            llAbstractDiscount.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.coupon) &&
                                Double.parseDouble(data.coupon) > 0) {
                            llYouhuiDiscount.setVisibility(View.VISIBLE);
                            tvYouhuiDiscount.setText("-" + nf.format(data.coupon));
                        } else {
                            llYouhuiDiscount.setVisibility(View.GONE);
                        }
                        // The same data.amount value is also written to tvTodayAmount further
                        // down.
                        tvIncome.setText(nf.format(data.amount));
                        String yuji_price;
                        if (!TextUtils.isEmpty(data.yuji_price)) {
                            yuji_price = data.yuji_price;
                        }
                        tvExpectedIncome.setText(nf.format(data.yuji_price));
                        // Kept for the price-description dialog, which can be opened at any time
                        // after this point.
                        priceInfo = data.infos;
                        // Only "1" counts as online payment; any other value, including null, is
                        // treated as cash on delivery. The user-status label is set only in the
                        // cash branch, so for online orders it keeps its layout text.
                        if ("1".equals(data.online_pay)) {
                            tvPayType.setText(R.string.在线支付);
                        } else {
                            tvPayType.setText(R.string.货到付款);
                            tvUserStatus.setText("用户需支付");
                        }
                        tvName.setText(data.contact);
                        tvMobile.setText(data.mobile);
                        // The daily number is prefixed with "#": for example, a day_num of 12 is
                        // shown as "#12".
                        tvDayNum.setText("#" + data.day_num);
                        // The house part is appended directly, without a separator. For example,
                        // addr "North Road 8" and house "Room 3" give "North Road 8Room 3".
                        if (TextUtils.isEmpty(data.house)) {
                            tvAddr.setText(data.addr);
                        } else {
                            tvAddr.setText(data.addr + data.house);
                        }
                        tvDistance.setText(data.juli);
                        // The dateline value is formatted by Utils.convertDate with the pattern
                        // shown, such as "2020-05-01 14:30".
                        String time = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                        tvOrderTime.setText(time);
                        tvSendTime.setText(data.pei_time_label);
                        // Listeners are set again on every load. Each new listener replaces the
                        // one from the previous reply.
                        ivCustomerCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCallPhoneDialog();
                            }
                        });
                        ivReceiveAddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // The map screen is chosen by MyApplication.MAP: the Gaode setting
                                // opens ShopMapActivity and the Google setting opens
                                // ShopMapActivityGMS. Both receive the order's lat and lng.
                                if (MyApplication.MAP.equals(Api.GAODE)) {
                                    intent.setClass(OrderDetailActivity.this, ShopMapActivity.class);
                                    intent.putExtra("lat", data.lat);
                                    intent.putExtra("lng", data.lng);
                                } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                                    intent.setClass(OrderDetailActivity.this, ShopMapActivityGMS.class);
                                    intent.putExtra("lat", data.lat);
                                    intent.putExtra("lng", data.lng);
                                }
                                startActivity(intent);
                            }
                        });
                        // An empty note is shown with the 无 string resource rather than left
                        // blank.
                        if (TextUtils.isEmpty(data.intro)) {
                            tvNote.setText(R.string.无);
                        } else {
                            tvNote.setText(data.intro);
                        }
                        // 显示订单日志
                        orderLogsAdapter = new OrderLogsAdapter(OrderDetailActivity.this);
                        // A new adapter is created on every load, so the log list always shows
                        // exactly the entries of the latest reply.
                        lvLog.setAdapter(orderLogsAdapter);
                        orderLogsAdapter.setDatas(data.logs);
                        orderLogsAdapter.notifyDataSetChanged();
                        // 设置今日已赚
                        tvTodayAmount.setText(nf.format(data.amount));
                        // Values "0" to "2" only change the delivery label. Value "3" also
                        // relabels the address rows and hides the distance row. Any other value
                        // leaves the label from the layout or from the previous load.
                        if ("0".equals(data.pei_type)) {
                            tvSendType.setText(getString(R.string.自己送));
                        } else if ("1".equals(data.pei_type)) {
                            tvSendType.setText(getString(R.string.第三方送));
                        } else if ("2".equals(data.pei_type)) {
                            tvSendType.setText(getString(R.string.第三方代购及配送));
                        } else if ("3".equals(data.pei_type)) {
                            tvSendType.setText("自提");
                            tvAddress.setText("自提地址");
                            llDistance.setVisibility(View.GONE);
                            tvAddr.setText("店内自提");
                        }
                        // 有data值才去显示打印订单
                        rightTv.setVisibility(View.VISIBLE);
                        // The print utility wraps btService, which may be null. PrintUtils.Print
                        // receives this activity, the utility, the order id and the reply.
                        BtPrintUtil printUtil = new BtPrintUtil(btService);
                        rightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrintUtils.Print(OrderDetailActivity.this, printUtil, order_id, data);

                            }
                        });
                        // The reminder count is passed to showReminder by the delivery statuses
                        // below.
                        String cui = data.cui_count;
                        // The blue background is restored before the switch because several
                        // statuses set tvTwo to gray. Without this, a gray button would stay gray
                        // after the order moves on to an active status.
                        tvTwo.setBackgroundResource(R.drawable.bg_common_blu);
                        // When type is 6, the status is derived from the order's raw status
                        // fields. Otherwise it is derived from the list type together with the
                        // whole reply.
                        if (type == 6) {
                            orderStatus = JudgeOrderStatus.result(data.order_status, data.refund_status, data.comment_info, data.pei_type);
                        } else {
                            orderStatus = JudgeOrderStatus.results(type, data);
                        }
                        Log.e("orderStatus", "orderStatus: " + orderStatus);
                        // Each case decides what tvOne and tvTwo show and which action they
                        // trigger. A status with no matching case leaves both buttons as they were
                        // after the previous load.
                        switch (orderStatus) {
                            // A pending refund offers refusing, which collects a reason, or
                            // refunding, where the order amount is shown in the confirmation
                            // dialog.
                            case JudgeOrderStatus.STATUS_WILL_REFUND:
                                tvOne.setVisibility(View.VISIBLE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvOne.setText(getString(R.string.拒绝));
                                tvTwo.setText(getString(R.string.退款));
                                tvOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showRefuseDialog("refuse");
                                    }
                                });
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showBackDialog(data.amount, "back");
                                    }
                                });
                                break;
                            case JudgeOrderStatus.STATUS_CANCEL__REFUND:
                                tvOne.setVisibility(View.GONE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setBackgroundResource(R.drawable.bg_gray);
                                tvTwo.setText(getString(R.string.已拒绝));
                                break;
                            case JudgeOrderStatus.STATUS_REFUNDED:
                                tvOne.setVisibility(View.GONE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setBackgroundResource(R.drawable.bg_gray);
                                tvTwo.setText(getString(R.string.已退款));
                                break;
                            case JudgeOrderStatus.STATUS_CANCEL:
                                tvOne.setVisibility(View.GONE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setBackgroundResource(R.drawable.bg_gray);
                                tvTwo.setText(getString(R.string.已取消));
                                break;
                            // An order waiting for acceptance hides the print button and offers
                            // abandoning it through the cancel popup or accepting it.
                            case JudgeOrderStatus.STATUS_RECEIVE:// 商家待接单
                                rightTv.setVisibility(View.GONE);
                                tvOne.setVisibility(View.VISIBLE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvOne.setText(getString(R.string.弃单));
                                tvTwo.setText(getString(R.string.接单));
                                tvOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showCancelPupwindows(orderId);
                                    }
                                });
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A pei_time of "0" accepts at once. Any other value is
                                        // treated as a pre-order and first asks for confirmation,
                                        // showing that time formatted as MM-dd HH:mm.
                                        if (data.pei_time.equals("0")) {
                                            requestChange("biz/v3/waimai/order/jiedan", orderId, "", "receive");
                                        } else {
                                            dialog.setContent("预订单");
                                            dialog.setText("该订单是预订单\n预计送达时间" + Utils.convertDate(data.pei_time,
                                                    "MM-dd HH:mm"));
                                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    requestChange("biz/v3/waimai/order/jiedan", orderId, "", "receive");
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.setOnNegativeListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                });
                                break;
                            // Completed orders show two fixed labels. Only the reply-needed case
                            // below gives tvTwo an action.
                            case JudgeOrderStatus.STATUS_COMPLETE_REPLY:
                                tvOne.setVisibility(View.VISIBLE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setBackgroundResource(R.drawable.bg_gray);
                                tvOne.setText(getString(R.string.已完成));
                                tvTwo.setText(getString(R.string.已回复));
                                break;
                            case JudgeOrderStatus.STATUS_WILL_REPLY:
                                tvOne.setVisibility(View.VISIBLE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvOne.setText(getString(R.string.已完成));
                                tvTwo.setText(getString(R.string.回复评价));
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The comment id comes from data.comment_info of the load
                                        // that set this listener.
                                        Intent intent = new Intent(OrderDetailActivity.this, EvaluationReplyActivity.class);
                                        intent.putExtra("comment_id", data.comment_info.comment_id);
                                        startActivity(intent);
                                    }
                                });
                                //待回复
                                break;
                            case JudgeOrderStatus.STATUS_WILL_COMMENT:
                                tvOne.setVisibility(View.VISIBLE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setBackgroundResource(R.drawable.bg_gray);
                                tvOne.setText(getString(R.string.已完成));
                                tvTwo.setText(getString(R.string.待评价));
                                break;
                            // In the delivery statuses, showReminder decides whether tvOne offers
                            // a reminder reply. tvTwo sends the matching delivery action, and the
                            // type key passed to requestChange picks its success toast.
                            case JudgeOrderStatus.STATUS_START_SEND:
                                showReminder(cui);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setText(getString(R.string.开始配送));
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestChange("biz/v3/waimai/order/pei", orderId, "", "shop_send");
                                    }
                                });
                                break;
                            case JudgeOrderStatus.STATUS_WILL_COMPLETE_SEND:
                                showReminder(cui);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setText(getString(R.string.完成配送));
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestChange("biz/v3/waimai/order/delivered", orderId, "", "complete");
                                    }
                                });
                                break;
                            case JudgeOrderStatus.STATUS_SEND_COMPLETED:// 已配送
                                tvOne.setVisibility(View.GONE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setBackgroundResource(R.drawable.bg_gray);
                                tvTwo.setText(getString(R.string.已配送));
                                break;
                            // This case uses the same button text as the shop's own start-delivery
                            // case, but it calls a different api and passes a different toast key.
                            case JudgeOrderStatus.STATUS_STAFF_START_SEND:
                                showReminder(cui);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setText(getString(R.string.开始配送));
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestChange("biz/v3/waimai/order/qiang", orderId, "", "shop_qiang");
                                    }
                                });
                                break;
                            // A pickup order offers code verification, which opens the code
                            // dialog.
                            case JudgeOrderStatus.STATUS_TAKE:
                                tvOne.setVisibility(View.GONE);
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setText(getString(R.string.验证核销));
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showScanDialg();
                                    }
                                });
                                break;
                            // Only the reminder button can appear here. tvTwo keeps whatever state
                            // the previous load gave it.
                            case JudgeOrderStatus.STATUS_STAFF_WILL_COMPLETE_SEND:
                                showReminder(cui);
                                break;
                            case JudgeOrderStatus.STATUS_NO:
                                tvOne.setVisibility(View.GONE);
                                tvTwo.setVisibility(View.GONE);
                                break;
                            // Only tvTwo is wired here. tvOne gets a gray background but keeps its
                            // earlier visibility and text.
                            case JudgeOrderStatus.STATUS_REMINDERS_REPLY:
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setText(getString(R.string.回复催单));
                                tvOne.setBackgroundResource(R.drawable.bg_gray);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(OrderDetailActivity.this, ReplyReminderActivity.class);
                                        intent.putExtra("order_id", orderId);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case JudgeOrderStatus.STATUS_REMINDERS_ISREPLY:
                                tvTwo.setVisibility(View.VISIBLE);
                                tvTwo.setBackgroundResource(R.drawable.bg_gray);
                                tvTwo.setText("已回复");
                                break;
                        }
                        // This fallback applies only to type 6 when no case above left tvOne
                        // visible. If cui_count is above 0, a reply_time longer than one character
                        // counts as already replied: "0" shows the reply button, while a full time
                        // string shows the replied label. If cui_count is 0, tvOne shows the
                        // refused label only when refund_status is "-1" and is hidden otherwise.
                        if (type == 6 && tvOne.getVisibility() == View.GONE) {
                            tvOne.setVisibility(View.VISIBLE);
                            if (Integer.parseInt(data.cui_count) > 0) {
                                Log.e("asdadasd", "onSuccess: " + data.reply_time);
                                if (data.reply_time.length() > 1) {
                                    tvOne.setBackgroundResource(R.drawable.bg_gray);
                                    tvOne.setTextColor(getResources().getColor(R.color.white));
                                    tvOne.setText("已回复");
                                } else {
                                    tvOne.setBackgroundResource(R.drawable.bg_common_blu);
                                    tvOne.setTextColor(getResources().getColor(R.color.white));
                                    tvOne.setText("回复催单");
                                    tvOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setClass(OrderDetailActivity.this, ReplyReminderActivity.class);
                                            intent.putExtra("order_id", orderId);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                if ("-1".equals(data.refund_status)) {
                                    tvOne.setBackgroundResource(R.drawable.bg_gray);
                                    tvOne.setTextColor(getResources().getColor(R.color.white));
                                    tvOne.setText("已拒绝");
                                } else {
                                    tvOne.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        refreshLayout.finishRefreshing();
                        multiStateView.setViewState(MultiStateView.STATE_FAIL);
                    }
                }
        );
    }

    /**
     * Does nothing until a reply with a mobile number has loaded. The staff number is passed only
     * when the reply has a staff entry with a non-empty mobile; otherwise null is passed alongside
     * the customer's number.
     */
    private void showCallPhoneDialog() {
        if (data == null || TextUtils.isEmpty(data.mobile)) {
            return;
        }
        CallPhoneDialog dialog = new CallPhoneDialog(this);
        String staffNum = null;
        Data.StaffModel staff = data.staff;
        if (staff != null && !TextUtils.isEmpty(staff.getMobile())) {
            staffNum = staff.getMobile();
        }
        dialog.setPhonenum(staffNum, data.mobile);
        dialog.show();
    }

    /**
     * Posts an empty JSON object to the given api. For each returned printer item whose status is
     * "1", it sends a cloud print request. The number of copies is read from Hawk under the item's
     * plat_id, defaulting to 1 when nothing is stored.
     */
    public void getInfo(String api) {
        JSONObject object = new JSONObject();
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body,
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        if (response.error.equals("0")) {
                            Data data = response.data;
                            List<Item> items = data.items;
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).status.equals("1")) {
                                    int num = Hawk.get(items.get(i).plat_id, 1);
                                    cloudPrint(items.get(i).plat_id, num);
                                }
                            }
                        } else {
                            ToastUtil.show(OrderDetailActivity.this, response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
    }

    /**
     * Sends the current orderId, the copy count and the printer id. The server's message is shown
     * whatever its error value, while a network failure shows nothing.
     */
    private void cloudPrint(String plat_id, int num) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
            object.put("num", num);
            object.put("plat_id", plat_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/printer/printorder", object.toString(),
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        ToastUtil.show(OrderDetailActivity.this, response.message);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
    }

    /**
     * Builds a full-screen, focusable popup for abandoning the order. Tapping the background
     * layout or the cancel text closes it. Tapping a grid item marks that single position in the
     * adapter, and a later tap moves the mark.
     */
    private void showCancelPupwindows(final String order_id) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_cancel_order, null);
        CancelPopuwindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        CancelPopuwindow.setContentView(view);
        CancelPopuwindow.setOutsideTouchable(true);
        CancelPopuwindow.setBackgroundDrawable(new BitmapDrawable());
        CancelPopuwindow.setFocusable(true);
        // Turning off clipping lets the full-screen window extend past the screen bounds instead
        // of being kept inside them.
        CancelPopuwindow.setClippingEnabled(false);
        LinearLayout cancelayout = view.findViewById(R.id.CancelLayout);
        cancelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });
        GridView mGrildview = view.findViewById(R.id.grid);
        // The adapter reads the shared refuse list, so a grid position indexes directly into
        // refuse when the reason is built.
        final gridleAdapter mAdapter = new gridleAdapter(refuse, this);
        mGrildview.setAdapter(mAdapter);
        mGrildview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setPostionFlag(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        final EditText mResoneditText = view.findViewById(R.id.edit_Text);
        // The popup is shown centred over Toplayout before the submit listener is attached, which
        // is harmless because no tap can arrive before this method returns.
        if (CancelPopuwindow != null && !CancelPopuwindow.isShowing()) {
            CancelPopuwindow.showAtLocation(Toplayout, Gravity.CENTER, 0, 0);
        }
        TextView submint = view.findViewById(R.id.btn_true);
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before validation. When both inputs are empty, the toast
                // appears with the popup already gone, and the order is not cancelled.
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
                if (TextUtils.isEmpty(mResoneditText.getText()) && mAdapter.getPostionFlag() == -1) {
                    ToastUtil.show(OrderDetailActivity.this, "请选择理由或输入内容");
                } else {
                    // 没有选中理由时只用输入的内容
                    String resuson = mResoneditText.getText().toString()
                            + (mAdapter.getPostionFlag() == -1 ? "" : refuse.get(mAdapter.getPostionFlag()));
                    // The reason is the typed text followed directly by the selected reason, with
                    // no separator. For example, typed "closed" plus selected "busy" sends
                    // "closedbusy". The progress dialog is dismissed in both callbacks of
                    // requestCancelOrder.
                    ProgressDialogUtil.showProgressDialog(OrderDetailActivity.this);
                    requestCancelOrder(resuson, order_id);
                }
            }
        });
    }

    /**
     * Posts order_id and reason. On error "0" it shows a success toast and reloads the detail, so
     * the buttons reflect the cancelled state. Any exception while building or sending the request
     * is only printed.
     */
    private void requestCancelOrder(final String resuson, String order_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", order_id);
            jsonObject.put("reason", resuson);
            HttpRequestUtil.httpRequest("biz/waimai/order/order/cancel", jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                    if (response.error.equals("0")) {
                        ToastUtil.show(OrderDetailActivity.this, "弃单成功！");
                        request("biz/v3/waimai/order/detail", orderId, false);
                    } else {
                        ToastUtil.show(OrderDetailActivity.this, response.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ProgressDialogUtil.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared order action request. type only decides the extra body key ("refuse" sends content as
     * "reply", "back" sends it as "back") and which toast appears. The detail is reloaded when
     * response.error is "0"; otherwise the server's message is shown.
     */
    public void requestChange(String api, String order_id, String content, final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
            if ("refuse".equals(type)) {
                object.put("reply", content);
            } else if ("back".equals(type)) {
                object.put("back", content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        // The progress dialog is shown before sending, and each callback dismisses it before doing
        // anything else.
        ProgressDialogUtil.showProgressDialog(OrderDetailActivity.this);
        HttpRequestUtil.httpRequest(api, body,
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        ProgressDialogUtil.dismiss();
                        if (!response.error.equals("0")) {
                            ToastUtil.show(OrderDetailActivity.this, response.message);
                            return;
                        }
                        // The reload starts before the toast for the action type is chosen, so the
                        // screen refreshes whichever branch runs.
                        request("biz/v3/waimai/order/detail", orderId, true);
                        if ("refuse".equals(type)) {
                            ToastUtil.showToastWithImg(getString(R.string.拒绝完成), R.mipmap.ic_success);
                        } else if ("back".equals(type)) {
                            ToastUtil.showToastWithImg(getString(R.string.退款完成), R.mipmap.ic_success);
                        } else if ("cancel".equals(type)) {
                            ToastUtil.showToastWithImg(getString(R.string.弃单完成), R.mipmap.ic_success);
                        } else if ("receive".equals(type)) {
                            ToastUtil.showToastWithImg(getString(R.string.接单完成), R.mipmap.ic_success);
                            // For a pre-order, the screen hands over to AdvanceOrderDetailActivity
                            // with type 1 and closes itself. The check uses data from the load
                            // made before the action, not the reload just started.
                            if (!data.pei_time.equals("0")) {
                                Intent intent = new Intent();
                                intent.setClass(OrderDetailActivity.this, AdvanceOrderDetailActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("order_id", data.order_id);
                                startActivity(intent);
                                finish();
                            }
                        } else if ("shop_send".equals(type)) {
                            ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                        } else if ("shop_qiang".equals(type)) {
                            ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                        } else if ("complete".equals(type)) {
                            ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ProgressDialogUtil.dismiss();
                    }
                });
    }

    /**
     * tvOne becomes the reply-to-reminder button only when type is 4 or 6 and cui parses above 0;
     * in every other case it is hidden. For example, type 4 with cui "2" shows it, while type 4
     * with cui "" or "0" hides it.
     */
    public void showReminder(String cui) {
        if (type == 4 || type == 6) {
            if (!TextUtils.isEmpty(cui) && Integer.parseInt(cui) > 0) {
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(getString(R.string.回复催单));
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(OrderDetailActivity.this, ReplyReminderActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                });
            } else {
                tvOne.setVisibility(View.GONE);
            }
        } else {
            tvOne.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming with an empty code shows a toast; otherwise the code is checked through
     * requestCodeGet. The dialog closes in both cases. The scan option opens ScanOrderActivity
     * instead of taking a typed code.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(OrderDetailActivity.this);
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = secondCodeDialog.getcode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(OrderDetailActivity.this, getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet("biz/quan/get", code);
                }
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    /**
     * An empty reason keeps the dialog open with a toast. A non-empty one is sent to the
     * refund-refused api. The type passed in, "refuse" from the refund case, makes requestChange
     * send the text under "reply".
     */
    public void showRefuseDialog(final String type) {
        final RefuseDialog refuseDialog = new RefuseDialog(OrderDetailActivity.this);
        refuseDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });
        refuseDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = refuseDialog.getContent();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.show(OrderDetailActivity.this, "请输入拒绝退款原因");
                } else {
                    requestChange("biz/v3/waimai/order/refund_refused", orderId, reason, type);
                    refuseDialog.dismiss();
                }
            }
        });
        refuseDialog.show();
    }

    /**
     * The text typed in the dialog is read when the refund is confirmed and sent as "back".
     */
    public void showBackDialog(String amount, final String type) {
        final BackDialog backDialog = new BackDialog(OrderDetailActivity.this);
        // The dialog shows the order amount handed in by the refund case.
        backDialog.setContent(amount);
        backDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        backDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before its content is read. The typed text is then sent
                // under "back" because type is "back".
                backDialog.dismiss();
                requestChange("biz/v3/waimai/order/refund", orderId, backDialog.getContent(), type);
            }
        });
        backDialog.show();
    }

    /**
     * On error "0" the response data is passed as a Serializable to WaimaiResumeActivity; otherwise
     * the server's message is shown.
     */
    public void requestCodeGet(String api, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        // The code is sent alone in the body. The progress dialog shown here is dismissed in both
        // callbacks.
        ProgressDialogUtil.showProgressDialog(OrderDetailActivity.this);
        HttpRequestUtil.httpRequest(api, body,
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        ProgressDialogUtil.dismiss();
                        if (!response.error.equals("0")) {
                            ToastUtil.show(OrderDetailActivity.this, response.message);
                            return;
                        }
                        Data data = response.data;
                        Intent intent = new Intent(OrderDetailActivity.this, WaimaiResumeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ProgressDialogUtil.dismiss();
                    }
                });
    }
}
