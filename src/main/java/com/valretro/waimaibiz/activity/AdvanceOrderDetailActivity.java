/*
 * Shows one order's full details and lets the merchant act on it. On every resume the refresh
 * header starts a refresh, whose listener calls request() with the order id from the launching
 * Intent. A successful reply fills the price rows, customer and delivery fields, product and log
 * lists, and print button; an error or failure switches the state view to its fail layout. tv_one
 * and tv_two post a cancel or delivery request through requestChange(), which on success opens
 * OrderDetailActivity and closes this screen. A config call fills the refuse list that the cancel
 * popup offers as reasons.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valretro.waimaibiz.dialog.PriceDescDialog;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.BtPrintUtil;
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

public class AdvanceOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_oder_num)
    TextView tvOderNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.lv_product)
    NoScrollListView lvProduct;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.ll_package_price)
    LinearLayout llPackagePrice;
    @BindView(R.id.tv_send_amount)
    TextView tvSendAmount;
    @BindView(R.id.ll_send_amount)
    LinearLayout llSendAmount;
    @BindView(R.id.tv_first_discount)
    TextView tvFirstDiscount;
    @BindView(R.id.ll_first_discount)
    LinearLayout llFirstDiscount;
    @BindView(R.id.tv_red_packet_discount)
    TextView tvRedPacketDiscount;
    @BindView(R.id.ll_red_packet_discount)
    LinearLayout llRedPacketDiscount;
    @BindView(R.id.tv_abstract_discount)
    TextView tvAbstractDiscount;
    @BindView(R.id.ll_abstract_discount)
    LinearLayout llAbstractDiscount;
    @BindView(R.id.ll_product_info)
    LinearLayout llProductInfo;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_expected_income)
    TextView tvExpectedIncome;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.lv_log)
    NoScrollListView lvLog;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_customer_call)
    ImageView ivCustomerCall;
    @BindView(R.id.iv_receive_address)
    ImageView ivReceiveAddress;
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
    /**
     * Bound to the id layout; showCancelPupwindows uses it only as the popup's anchor.
     */
    @BindView(R.id.layout)
    LinearLayout Toplayout;
    @BindView(R.id.iv_price_desc)
    ImageView ivPriceDesc;
    /**
     * Replaced with a new adapter on every successful detail reply.
     */
    private OrderLogsAdapter orderLogsAdapter;

    /**
     * Read from the Intent extra "type", and -1 when the extra is absent.
     */
    private int type;
    /**
     * Taken from MainActivity.instance when that exists, otherwise left null; each successful
     * reply wraps it in a BtPrintUtil for the print button.
     */
    private BluetoothService btService;
    private NumberFormatUtils nf;
    private ProductAdapter productAdapter;
    private boolean cloudSelected = false;
    private boolean bluSelected = false;
    private int orderStatus;
    private String orderId;
    /**
     * The data.infos list from the last successful reply; it stays null until one arrives and is
     * what showPriceDialog passes to the dialog.
     */
    private List<List<PriceItemModel>> priceInfo;
    private PopupWindow CancelPopuwindow;
    /**
     * Reason texts appended by requestRefuse; the cancel popup's grid shows them, and the selected
     * position indexes back into this list.
     */
    private ArrayList<String> refuse = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initData, which
        // writes to bound views.
        setContentView(R.layout.activity_advance_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Loads the app config with null params and appends its refuse list only when error is "0". A
     * failure is ignored, so the list simply stays empty.
     */
    private void requestRefuse(){
        String api = "biz/waimai/app/config";
        HttpRequestUtil.httpRequest(api, null, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    refuse.addAll(response.data.refuse);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });
    }

    private void initData() {
        nf = NumberFormatUtils.getInstance();
        // Asynchronous, so refuse may still be empty when the cancel popup is built.
        requestRefuse();
        // btService stays null when MainActivity has no live instance.
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        // The order id is read once here, and every later detail, cancel and print request uses
        // this field.
        orderId = getIntent().getStringExtra("order_id");
        type = getIntent().getIntExtra("type", -1);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // The refresh listener is the only path that loads the order, both on pull-down and on the
        // startRefresh calls in onResume and requestChange.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                request("biz/v3/waimai/order/detail", orderId, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Only pull-to-refresh is used; onLoadMore is empty and load-more is disabled.
        refreshLayout.setEnableLoadmore(false);
        // The fail layout is inflated lazily, so its retry button can only be wired once the state
        // view reports that inflation.
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewType, View view) {
                switch (viewType) {
                    // retry button reloads the order
                    case MultiStateView.STATE_FAIL:
                        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                request("biz/v3/waimai/order/detail", orderId, true);
                            }
                        });
                        break;
                }
            }
        });
        // Starts in the loading state; the first detail reply switches it to content or fail.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first launch and again each time the screen returns, so the order
        // is reloaded on every resume.
        refreshLayout.startRefresh();
    }

    @OnClick({R.id.title_back, R.id.tv_one, R.id.tv_two, R.id.iv_price_desc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one: // 放弃订单
                requestChange("biz/v3/waimai/order/cancel", orderId, "cancel");
                break;
            case R.id.tv_two: // 出餐
                requestChange("biz/v3/waimai/order/apply_delivery", orderId, "eatout");
                break;
            case R.id.iv_price_desc:
                showPriceDialog();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * The dialog is built fresh each time from whatever priceInfo the last successful reply left.
     */
    private void showPriceDialog() {
        PriceDescDialog dialog = new PriceDescDialog(this).setData(priceInfo);
        dialog.show();
    }

    /**
     * Posts {"order_id": order_id} to api and renders the reply; the same method serves the first
     * load, pull-to-refresh, retry and the reload after a cancel.
     */
    public void request(String api, String order_id, boolean mVshow) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = object.toString();
        HttpRequestUtil.httpRequest(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // An error reply carries no order: it shows the error state and the message.
                if (!response.error.equals("0")) {
                    refreshLayout.finishRefreshing();
                    multiStateView.setViewState(MultiStateView.STATE_FAIL);
                    ToastUtil.show(AdvanceOrderDetailActivity.this, response.message);
                    return;
                }
                // On success finishRefreshing is called as it is on the error path, so the header
                // always stops whichever way the reply goes.
                Data data = response.data;
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                tvOderNum.setText(data.order_id);
                tvStatus.setText(data.order_status_label);
                // Only the exact string "1" shows the new-user label; any other value hides it.
                if (data.is_new.equals("1")) {
                    ivLabelNewuser.setVisibility(View.VISIBLE);
                } else {
                    ivLabelNewuser.setVisibility(View.GONE);
                }
                List<ProductInfo> productInfos = data.products;
                // A new adapter per reply replaces the previous product list outright rather than
                // merging it.
                productAdapter = new ProductAdapter(AdvanceOrderDetailActivity.this, productInfos);
                lvProduct.setAdapter(productAdapter);
                // Each optional amount row is shown only when the string is non-empty and parses
                // above zero: package_price "0.00" parses to 0.0 and hides the row, while "2.5"
                // shows it with nf.format("2.5").
                if (!TextUtils.isEmpty(data.package_price) && Double.parseDouble(data.package_price) > 0) {
                    llPackagePrice.setVisibility(View.VISIBLE);
                    tvPackagePrice.setText(nf.format(data.package_price));
                } else {
                    llPackagePrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.freight) && Double.parseDouble(data.freight) > 0) {
                    llSendAmount.setVisibility(View.VISIBLE);
                    tvSendAmount.setText(nf.format(data.freight));
                } else {
                    llSendAmount.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.first_youhui) && Double.parseDouble(data.first_youhui) > 0) {
                    llFirstDiscount.setVisibility(View.VISIBLE);
                    // Discount rows put a minus sign in front of the formatted amount:
                    // first_youhui "3" shows "-" followed by nf.format("3").
                    tvFirstDiscount.setText("-" + nf.format(data.first_youhui));
                } else {
                    llFirstDiscount.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.hongbao) && Double.parseDouble(data.hongbao) > 0) {
                    llRedPacketDiscount.setVisibility(View.VISIBLE);
                    tvRedPacketDiscount.setText("-" + nf.format(data.hongbao));
                } else {
                    llRedPacketDiscount.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.order_youhui) && Double.parseDouble(data.order_youhui) > 0) {
                    llAbstractDiscount.setVisibility(View.VISIBLE);
                    tvAbstractDiscount.setText("-" + nf.format(data.order_youhui));
                } else {
                    llAbstractDiscount.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.coupon) && Double.parseDouble(data.coupon) > 0) {
                    llYouhuiDiscount.setVisibility(View.VISIBLE);
                    tvYouhuiDiscount.setText("-" + nf.format(data.coupon));
                } else {
                    llYouhuiDiscount.setVisibility(View.GONE);
                }
                // Both amounts are formatted strings straight from the reply; this screen does not
                // compute them from the rows above.
                tvIncome.setText(nf.format(data.amount));
                tvExpectedIncome.setText(nf.format(data.yuji_price));

                priceInfo = data.infos;
                // Any online_pay other than "1", including null, takes the cash-on-delivery
                // branch, which also replaces tvUserStatus; the online branch leaves that view
                // unchanged.
                if ("1".equals(data.online_pay)) {
                    tvPayType.setText(R.string.在线支付);
                } else {
                    tvPayType.setText(R.string.货到付款);
                    tvUserStatus.setText("用户需支付");
                }
                tvName.setText(data.contact); //收货人
                tvMobile.setText(data.mobile);//收货人手机号

                // day_num 12 shows as "#12".
                tvDayNum.setText("#" +data.day_num);
                // house is appended with no separator: addr "X Road" and house "3B" give "X
                // Road3B".
                if(TextUtils.isEmpty(data.house)){
                    tvAddr.setText(data.addr);//收货地址
                }else{
                    tvAddr.setText(data.addr + data.house);//收货地址
                }

                tvDistance.setText(data.juli);//距离我的距离
                // dateline goes through Utils.convertDate with a minute-precision pattern.
                String time = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(time);//下单时间
                tvSendTime.setText(data.pei_time_label);// 配送时间
                // These listeners are re-set on each reply and capture that reply's data, so
                // calling and navigation always use the latest phone number and coordinates.
                ivCustomerCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.dialPhone(AdvanceOrderDetailActivity.this,getString(R.string.你确定要拨打客户电话吗), data.mobile);
                    }
                });
                ivReceiveAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The map screen is picked by the app-wide MyApplication.MAP setting
                        // compared with Api.GAODE or Api.GOOGLE; both receive the order's lat and
                        // lng.
                        if (MyApplication.MAP.equals(Api.GAODE)) {
                            intent.setClass(AdvanceOrderDetailActivity.this, ShopMapActivity.class);
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                            intent.setClass(AdvanceOrderDetailActivity.this, ShopMapActivityGMS.class);
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        }
                        startActivity(intent);
                    }
                });

                // An empty or null intro shows the placeholder string instead of a blank note.
                if (TextUtils.isEmpty(data.intro)) {
                    tvNote.setText(R.string.无);
                } else {
                    tvNote.setText(data.intro);
                }

                // Setting data and then notifyDataSetChanged makes the log list draw this reply's
                // logs.
                orderLogsAdapter = new OrderLogsAdapter(AdvanceOrderDetailActivity.this);
                lvLog.setAdapter(orderLogsAdapter);
                orderLogsAdapter.setDatas(data.logs);
                orderLogsAdapter.notifyDataSetChanged();

                // The bottom bar total repeats data.amount, the same value shown in tvIncome.
                tvTodayAmount.setText(nf.format(data.amount));
                // pei_type "0" to "3" each pick a delivery label; any other value leaves
                // tvSendType as it was.
                if ("0".equals(data.pei_type)) {
                    tvSendType.setText(
                            getString(R.string.自己送));
                } else if ("1".equals(data.pei_type)) {
                    tvSendType.setText(
                            getString(R.string.第三方送));
                } else if ("2".equals(data.pei_type)) {
                    tvSendType.setText(
                            getString(R.string.第三方代购及配送));
                }else if ("3".equals(data.pei_type)) {
                    // Self-pickup runs after the address was filled earlier in this method, so its
                    // fixed text replaces that address and the distance row is hidden.
                    tvSendType.setText("自提");
                    tvAddress.setText("自提地址");
                    llDistance.setVisibility(View.GONE);
                    tvAddr.setText("店内自提");
                }
                // The print button appears only after a successful reply, because its listener
                // needs this reply's data.
                rightTv.setVisibility(View.VISIBLE);
                BtPrintUtil printUtil = new BtPrintUtil(btService);
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prints with the order_id passed to request and this reply's data,
                        // through the Bluetooth service captured when the reply arrived.
                        PrintUtils.Print(AdvanceOrderDetailActivity.this, printUtil, order_id, data);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A transport failure shows the fail state, whose retry button calls request
                // again; no toast is shown.
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });
    }

    /**
     * Posts an empty JSON object and, on an error "0" reply, starts one cloud print per item whose
     * status is "1". With items of status "1" and "0" it makes one cloudPrint call; with none it
     * makes no request.
     */
    public void getInfo(String api) {
        JSONObject object = new JSONObject();
        String params = object.toString();
        HttpRequestUtil.httpRequest(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    Data data = response.data;
                    final List<Item> items = data.items;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).status.equals("1")) {
                            // The copy count is stored in Hawk under the item's plat_id and
                            // defaults to 1 when nothing is stored.
                            int num = Hawk.get(items.get(i).plat_id, 1);
                            cloudPrint(items.get(i).plat_id, num);
                        }
                    }
                } else {
                    ToastUtil.show(AdvanceOrderDetailActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });
    }

    /**
     * Sends the activity's orderId with the copy count and plat_id to the printer endpoint; one
     * call prints for one platform.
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
        HttpRequestUtil.httpRequest("biz/printer/printorder", object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The reply's message is shown whatever the error code, so both success and
                // refusal reach the user.
                ToastUtil.show(AdvanceOrderDetailActivity.this, response.message);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });
    }

    /**
     * Builds and shows the cancel-reason popup. The user may pick one reason from the refuse grid,
     * type one, or both; submitting sends the combined text through requestCancelOrder for
     * order_id.
     */
    private void showCancelPupwindows(final String order_id) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_cancel_order, null);
        // Full width, height wrapped to content; passing true makes the popup focusable, so the
        // EditText can take keyboard input.
        CancelPopuwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        CancelPopuwindow.setContentView(view);
        CancelPopuwindow.setOutsideTouchable(true);
        CancelPopuwindow.setBackgroundDrawable(new BitmapDrawable());
        CancelPopuwindow.setFocusable(true);
        // With clipping disabled, the window may extend past the screen edges when positioned.
        CancelPopuwindow.setClippingEnabled(false);
        // Tapping the outer layout or the cancel button only dismisses the popup and sends
        // nothing.
        LinearLayout cancelayout = view.findViewById(R.id.CancelLayout);
        cancelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing())
                    CancelPopuwindow.dismiss();
            }
        });
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing())
                    CancelPopuwindow.dismiss();
            }
        });
        GridView mGrildview = view.findViewById(R.id.grid);
        // The adapter tracks the selected position itself; -1 means no reason is chosen.
        final gridleAdapter mAdapter = new gridleAdapter(refuse, this);
        mGrildview.setAdapter(mAdapter);
        mGrildview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new position replaces any earlier choice, and the refresh redraws the grid
                // to mark it.
                mAdapter.setPostionFlag(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        final EditText mResoneditText = view.findViewById(R.id.edit_Text);

        // Centered in the window that holds Toplayout; the isShowing check avoids showing the same
        // popup twice.
        if (CancelPopuwindow != null && !CancelPopuwindow.isShowing()) {
            CancelPopuwindow.showAtLocation(Toplayout, Gravity.CENTER, 0, 0);
        }
        TextView submint = view.findViewById(R.id.btn_true);
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before validation, so an empty submission closes it and
                // only shows the toast.
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing())
                    CancelPopuwindow.dismiss();
                // A reason is required: if the text box is empty and no grid item is selected,
                // nothing is sent.
                if (TextUtils.isEmpty(mResoneditText.getText()) && mAdapter.getPostionFlag() == -1) {
                    ToastUtil.show(AdvanceOrderDetailActivity.this, "请选择理由或输入内容");
                } else {
                    // Typed text comes first, then the selected reason with no separator: typed
                    // "late" with position 1 of refuse ["a", "b"] gives "lateb", and empty text
                    // with position 0 gives "a".
                    String resuson = mResoneditText.getText().toString()
                            + (mAdapter.getPostionFlag() == -1 ? "" : refuse.get(mAdapter.getPostionFlag()));
                    // The progress dialog shown here is dismissed by requestCancelOrder's
                    // callbacks.
                    ProgressDialogUtil.showProgressDialog(AdvanceOrderDetailActivity.this);
                    requestCancelOrder(resuson, order_id);
                }

            }
        });
    }

    /**
     * Posts order_id and reason to the cancel endpoint. It closes the progress dialog on every
     * reply or failure, and reloads the detail only when error is "0".
     */
    private void requestCancelOrder(String resuson, String order_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", order_id);
            jsonObject.put("reason", resuson);
            HttpRequestUtil.httpRequest("biz/waimai/order/order/cancel", jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                    if (response.error.equals("0")) {
                        ToastUtil.show(AdvanceOrderDetailActivity.this, "弃单成功！");
                        // The reload uses the orderId field, not the order_id argument, so it
                        // refreshes whatever order this screen shows.
                        request("biz/v3/waimai/order/detail", orderId, false);
                    } else {
                        ToastUtil.show(AdvanceOrderDetailActivity.this, response.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void goLogin() {
                    Utils.goLogin(AdvanceOrderDetailActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is "cancel" or "eatout" and only picks the toast text. On success the screen is
     * replaced by OrderDetailActivity with type 2; an error reply shows its message and the screen
     * stays; a failure only closes the progress dialog, with no message.
     */
    public void requestChange(String api, final String order_id, final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = object.toString();
        // Shown before the request and dismissed first thing in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (!response.error.equals("0")) {
                    ToastUtil.show(AdvanceOrderDetailActivity.this, response.message);
                    return;
                }
                // Starts a refresh of this screen even though it finishes a few steps later.
                refreshLayout.startRefresh();
                if ("cancel".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.放弃订单成功), R.mipmap.ic_success);

                } else if ("eatout".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.出餐成功), R.mipmap.ic_success);
                }
                // The order's further handling continues in OrderDetailActivity, opened with the
                // same order_id and type 2.
                Intent intent = new Intent();
                intent.setClass(AdvanceOrderDetailActivity.this,OrderDetailActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("type",2);
                startActivity(intent);
                // finish removes this screen so Back from the next one does not return to the
                // superseded state.
                finish();

            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });
    }
}
