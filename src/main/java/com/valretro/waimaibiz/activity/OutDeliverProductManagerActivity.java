/*
 * A store screen that lists delivery products in pages and lets the user filter by category and
 * shelf status, order by sales, and take products on or off the shelf one at a time or in batches.
 * onCreate binds the views, then initData wires up the adapter, list, refresh layout and both
 * popups, starts the first refresh and fetches categories. Filter choices, sales toggles, returns
 * from editing and successful shelve requests all reload through refreshLayout.startRefresh. Its
 * onRefresh resets pageNum and calls requestData with the current cateId, shelve and down.
 * requestData's success callback replaces or appends adapter rows depending on pageNum and copies
 * them into allItems. showManager and showNoManager switch between browsing and a checkbox mode
 * used for batch shelving.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Childrens;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.ClassifyPopLeftAdapter;
import com.valretro.waimaibiz.adapter.ClassifyPopRightAdapter;
import com.valretro.waimaibiz.adapter.OrderByPopAdapter;
import com.valretro.waimaibiz.adapter.ProductManagerAdapter;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OutDeliverProductManagerActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.ll_bottom_one)
    LinearLayout llBottomOne;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.ll_group_status)
    LinearLayout llGroupStatus;
    @BindView(R.id.ll_bottom_two)
    LinearLayout llBottomTwo;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.iv_sale)
    ImageView ivSale;
    /**
     * Tracks the all-select checkbox image. The all-select row toggles it, each list item click
     * recomputes it, and showManager resets it.
     */
    boolean isAllselected = false;
    @BindView(R.id.classify)
    TextView classify;
    @BindView(R.id.orderby)
    TextView orderby;
    @BindView(R.id.line)
    View line;
    /**
     * One-based page counter. onRefresh sets it to 1, onLoadMore increments it, and failure rolls
     * it back when it is above 1. requestData's success callback reads this field, not its page
     * argument, to decide between replacing and appending rows.
     */
    int pageNum = 1;
    List<Item> items = new ArrayList<>();
    /**
     * True pairs with a sales value of "0" and the down-up arrow; false pairs with "1".
     */
    public boolean orderDown = true;
    ClassifyPopLeftAdapter leftAdapter;
    ClassifyPopRightAdapter rightAdapter;
    List<String> orderbyData = new ArrayList<>();
    OrderByPopAdapter orderByAdapter;
    PopupWindow classifyPop;   // 门店分类
    PopupWindow orderByPop;   // 排序方式
    private FrameLayout mFrDiss;
    ListView orderByList;
    /**
     * An empty string means all categories; the value is sent as cate_id and changed by the
     * category popup.
     */
    String cateId = "";
    private String down = "0";
    /**
     * "1" lists on-shelf products and "0" lists off-shelf ones. It also decides the direction of
     * the batch action and the label in managing mode.
     */
    public String shelve = "1";
    View popView;
    ListView popLeftList;
    ListView popRightList;
    View orderByView;
    @BindView(R.id.tv_shelve_status)
    TextView tvShelveStatus;
    @BindView(R.id.right_second_tv)
    TextView rightSecondTv;
    /**
     * Subcategories of the left-column row picked last; clicks in the right column index into this
     * list.
     */
    List<Childrens> shopCateChildrens = new ArrayList<>();
    Map<String, List<Childrens>> shopCate = new HashMap<>();
    /**
     * Index 0 holds an empty Item that stands for all categories, and server categories are
     * appended after it. This way a left-list position maps straight to an index here.
     */
    List<Item> shopCateData = new ArrayList<>();
    int position = 0;

    private ProductManagerAdapter adapter;
    /**
     * Collects every loaded page in list order so that ListView positions index into it; it is
     * cleared when page 1 arrives.
     */
    private List<Item> allItems;

    private int ADD_PRODUCT = 205;
    public static final int REQUEST_PRODUCT = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_deliver_product_manager);
        // Binding has to come before initData, because initData uses the bound fields right away.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        titleName.setText(R.string.店铺商品管理);
        titleRight.setText(R.string.取消);
        rightSecondTv.setText(R.string.商品搜索);
        rightSecondTv.setVisibility(View.VISIBLE);
        adapter = new ProductManagerAdapter(this);
        allItems = new ArrayList<>();
        listView.setAdapter(adapter);
        // Rows report an action type and their adapter position; the item is taken from the
        // adapter's current data at that position.
        adapter.setChangeListener(new ProductManagerAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item item = adapter.getDatas().get(position);
                Intent intent = new Intent();
                if ("off_shelf".equals(type)) {  // 下架
                    // A single product id is sent as ids, using the same endpoint as the batch
                    // action; status "0" takes the product off the shelf and "1" puts it on.
                    requestShelve("biz/waimai/product/product/batch_status", "0", item.product_id);
                } else if ("on_shelf".equals(type)) {    // 上架
                    requestShelve("biz/waimai/product/product/batch_status", "1", item.product_id);
                } else if ("repair".equals(type)) {  // 修改
                    intent.setClass(OutDeliverProductManagerActivity.this, AddOutDeliverProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("types", "repair");
                    // Started for a result so that onActivityResult can reload the list after a
                    // successful edit.
                    startActivityForResult(intent, REQUEST_PRODUCT);
                } else if ("add_spec".equals(type)) {    // 添加规格

                    intent.setClass(OutDeliverProductManagerActivity.this, SpecificationActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);
                } else if ("add_attr".equals(type)) {    // 添加属性
                    intent.setClass(OutDeliverProductManagerActivity.this, AddAttributeActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);
                }
            }
        });

        // Sets the checked state of positions 0 to allItems.size()-1 directly on the ListView, so
        // the all-select state covers only the rows loaded so far.
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllselected = !isAllselected;
                if (isAllselected) {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                    for (int i = 0; i < allItems.size(); i++) {
                        listView.setItemChecked(i, true);
                    }

                } else {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
                    for (int i = 0; i < allItems.size(); i++) {
                        listView.setItemChecked(i, false);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked values are counted one by one because the array can keep false
                // entries for rows that were unchecked. For example, checking three rows and then
                // unchecking one leaves size 3 but a count of 2.
                SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
                int checkedNUms = 0;
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (checkedArray.valueAt(i) == true) {
                        checkedNUms += 1;
                    }
                }
                // The box shows as checked only when the count equals the loaded rows, for example
                // 20 of 20.
                if (checkedNUms == allItems.size()) {
                    isAllselected = true;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                } else {
                    isAllselected = false;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
                }
            }
        });


        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page resets before the request so that the success callback replaces the
                // list instead of appending to it.
                pageNum = 1;
                requestData("biz/waimai/product/product/items", cateId, shelve, down, pageNum, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page increments before the request, and the failure callback moves it back
                // so that the same page is asked for again.
                pageNum++;
                requestData("biz/waimai/product/product/items", cateId, shelve, down, pageNum, false);
            }
        });
        refreshLayout.setAutoLoadMore(true);
        // Starts the first load as soon as setup reaches this point.
        refreshLayout.startRefresh();

// 门店分类
        popView = LayoutInflater.from(this).inflate(R.layout.popup_choose_classify, null);
        mFrDiss = (FrameLayout) popView.findViewById(R.id.fl_dimess);
        popLeftList = (ListView) popView.findViewById(R.id.left_list);
        popRightList = (ListView) popView.findViewById(R.id.right_list);
        leftAdapter = new ClassifyPopLeftAdapter(this);
        popLeftList.setAdapter(leftAdapter);
        // The placeholder is added before any categories arrive, so position 0 of the left list
        // always means all categories.
        shopCateData.add(new Item());
        popLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing all clears the category filter, empties the right column and closes the
                // popup.
                if (i == 0) {
                    cateId = "";
                    pageNum = 1;
                    refreshLayout.startRefresh();
                    classify.setText(getString(R.string.全部));
                    // 清空二级分类
                    List<Childrens> childrenses = new ArrayList<>();
                    rightAdapter.setData(childrenses);
                    dismiss();
                } else {
                    // Other rows show their subcategories. Only a row with an empty, non-null
                    // subcategory list is applied at once; otherwise the popup stays open until a
                    // right-column pick.
                    rightAdapter.setData(shopCateData.get(i).childrens);
                    shopCateChildrens = shopCateData.get(i).childrens;
                    if (shopCateData.get(i).childrens != null) {
                        if (shopCateData.get(i).childrens.size() == 0) {
                            pageNum = 1;
                            cateId = shopCateData.get(i).cate_id;
                            classify.setText(shopCateData.get(i).title);
                            refreshLayout.startRefresh();
                            dismiss();
                        }
                    }
                }
                // The left row is highlighted in both branches, including the one that closes the
                // popup.
                leftAdapter.setPosition(i);
            }
        });
        rightAdapter = new ClassifyPopRightAdapter(this);
        popRightList.setAdapter(rightAdapter);
        popRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pageNum = 1;
                // cate_id must parse as an integer here, or Integer.parseInt throws
                // NumberFormatException before the filter changes.
                rightAdapter.setId(Integer.parseInt(shopCateChildrens.get(i).cate_id));
                cateId = shopCateChildrens.get(i).cate_id;
                refreshLayout.startRefresh();
                classify.setText(shopCateChildrens.get(i).title);
                dismiss();
            }
        });


        // Tapping the dimmed area outside the lists closes the category popup.
        mFrDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classifyPop.isShowing()) {
                    dismiss();
                }
            }
        });
// 排序方式
        orderbyData.add(getString(R.string.已上架));
        orderbyData.add(getString(R.string.未上架));
        orderByView = LayoutInflater.from(this).inflate(R.layout.popup_choose_orderby, null);
        orderByList = (ListView) orderByView.findViewById(R.id.orderby_list);
        orderByAdapter = new OrderByPopAdapter(this);
        orderByAdapter.setData(orderbyData);
        orderByList.setAdapter(orderByAdapter);
        orderByList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                orderByAdapter.setPosition(i);
                orderByAdapter.notifyDataSetChanged();
                orderby.setText(orderbyData.get(i));
                switch (i) {
                    case 0: // 已上架
                        shelve = "1";
                        break;
                    case 1: // 未上架
                        shelve = "0";
                        break;
                }
                pageNum = 1;
                refreshLayout.startRefresh();
                orderByPopDismiss();
            }

        });
        // Both popups fill the screen and are later shown as drop-downs under the line view, with
        // their own dimmed area below the lists.
        orderByPop = new PopupWindow(orderByView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        classifyPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Reads the checked positions from the ListView and maps them through allItems to product
        // ids, which relies on allItems following the adapter's row order.
        llGroupStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Item> groupItems = new ArrayList<>();
                groupItems = adapter.getDatas();
                SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
                // Holds checked product ids. Each id is prepended with a trailing comma. For
                // example, checking products 7 then 9 builds "9,7,", and the last comma is removed
                // before sending, giving "9,7".
                String productIds = "";
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (checkedArray.valueAt(i) == true) {
                        productIds = allItems.get(checkedArray.keyAt(i)).product_id + "," + productIds;
                    }
                }


                // If nothing is checked, a toast is shown and no request is sent.
                if (TextUtils.isEmpty(productIds)) {
                    ToastUtil.show(OutDeliverProductManagerActivity.this, getString(R.string.没有选中需要上下架的));
                } else {

                    // When the list shows off-shelf products (shelve "0"), the batch action puts
                    // them on the shelf with "1"; otherwise it sends "0". substring removes the
                    // trailing comma.
                    if ("0".equals(shelve)) { // 上架
                        requestShelve("biz/waimai/product/product/batch_status", "1", productIds.substring(0, productIds.length() - 1));
                    } else { // 下架
                        requestShelve("biz/waimai/product/product/batch_status", "0", productIds.substring(0, productIds.length() - 1));
                    }
                }
            }
        });
        // Categories are fetched once, at the end of setup.
        ruestCate("biz/waimai/product/cate/all");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add or edit screen reloads the list; a cancelled screen
        // leaves it as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_PRODUCT || requestCode == REQUEST_PRODUCT) {
                refreshLayout.startRefresh();
            }
        }
    }

    /**
     * Builds a JSON body with cate_id, status, sales and page and posts it to api. show controls
     * the progress dialog, which only the failure callback closes.
     */
    public void requestData(String api, String cate_id, String status, String sales, int page, boolean show) {
        JSONObject object = new JSONObject();
        try {
            object.put("cate_id", cate_id);
            object.put("status", status);
            object.put("sales", sales);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        if (show) {
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are stopped because the same callback serves pull-to-refresh and
                // load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;

                items = data.items;
                if (pageNum == 1) {
                    allItems.clear();
                    // A first-page result puts the screen back into browsing mode, with the
                    // checkboxes hidden and pulling enabled.
                    showNoManager();
                    listView.setAdapter(adapter);
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(items);
                    adapter.notifyDataSetChanged();
                }
                // Added after the adapter update so that allItems holds the same rows in the same
                // order as the list.
                allItems.addAll(items);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On a failed load-more the page counter goes back by one; at page 1 it stays 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Posts an empty JSON object and appends the returned categories after the placeholder. It
     * maps each non-null cate_id to its subcategories, and re-highlights the row whose cate_id
     * equals the current cateId.
     */
    public void ruestCate(String api) {
        JSONObject object = new JSONObject();
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                shopCateData.addAll(response.data.items);
                for (Item i : shopCateData) {
                    if (i.cate_id != null)
                        shopCate.put(i.cate_id, i.childrens);
                }
                leftAdapter.setData(shopCateData);
                // The loop starts at 1 to skip the placeholder item at index 0.
                for (int i = 1; i < shopCateData.size(); i++) {
                    if (shopCateData.get(i).cate_id.equals(cateId)) {
                        leftAdapter.setPosition(i);
                        shopCateChildrens = shopCateData.get(i).childrens;
                        rightAdapter.setData(shopCateChildrens);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Sends status and a comma-separated id string, shows a progress dialog, and on success
     * reloads from page 1 and shows a success toast.
     */
    public void requestShelve(String api, String status, String ids) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                pageNum = 1;
                refreshLayout.startRefresh();
                ToastUtil.show(OutDeliverProductManagerActivity.this, getString(R.string.修改成功));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Shared handler for the eight clicks bound by the view binder; it tells them apart by view
     * id.
     */
    @OnClick({R.id.title_back, R.id.right_tv, R.id.ll_add_product, R.id.ll_product_manager, R.id.ll_sale,
            R.id.classify_layout, R.id.orderby_layout, R.id.right_second_tv})
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            // The other popup is closed first so only one is open at a time; tapping the same
            // header again closes this popup.
            case R.id.classify_layout:
                orderByPopDismiss();
                if (classifyPop.isShowing()) {
                    dismiss();
                } else {
                    classifyPop.showAsDropDown(line);
                    selectedView(classify);
                }
                break;
            case R.id.orderby_layout:
                dismiss();
                if (orderByPop.isShowing()) {
                    orderByPopDismiss();
                } else {
                    orderByPop.showAsDropDown(line);
                    selectedView(orderby);
                }
                break;
            // Each tap flips orderDown, sets down to "0" or "1" to match, swaps the arrow image
            // and reloads.
            case R.id.ll_sale: // 销量排序

                dismiss();
                orderByPopDismiss();
                orderDown = !orderDown;
                if (orderDown) {
                    ivSale.setImageResource(R.mipmap.arrow_down_up);
                    down = "0";
                    refreshLayout.startRefresh();
                } else {
                    ivSale.setImageResource(R.mipmap.arrow_up_down);
                    down = "1";
                    refreshLayout.startRefresh();
                }
                break;
            case R.id.ll_add_product: // 添加商品
                intent.setClass(this, AddOutDeliverProductActivity.class);
                intent.putExtra("types", "add");
                startActivityForResult(intent, ADD_PRODUCT);
                break;
            // Enters batch mode; the button label is the opposite of the current list status, for
            // example on-shelf products show the take-off-shelf label.
            case R.id.ll_product_manager:
                adapter.setCheckboxStatus(true);
                adapter.notifyDataSetChanged();
                if ("0".equals(shelve)) {
                    tvShelveStatus.setText(R.string.上架);
                } else {
                    tvShelveStatus.setText(R.string.下架);
                }
                showManager();
                break;
            case R.id.right_tv:  // 取消
                showNoManager();
                break;
            case R.id.right_second_tv:  // 商品搜索
                intent.setClass(this, SearchProductManagerActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Browsing mode turns refresh and load-more back on, hides the checkboxes, shows the first
     * bottom bar and the search button, and hides the cancel button.
     */
    public void showNoManager() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        adapter.setCheckboxStatus(false);
        adapter.notifyDataSetChanged();
        llBottomOne.setVisibility(View.VISIBLE);
        llBottomTwo.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        rightSecondTv.setVisibility(View.VISIBLE);
    }

    /**
     * Clears any earlier selection before batch mode starts, then turns off pulling so the list is
     * not reloaded under the checked positions.
     */
    public void showManager() {
        if (isAllselected) {
            isAllselected = !isAllselected;
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        }

        List<Item> _items = adapter.getDatas();
        for (int i = 0; i < _items.size(); i++) {
            listView.setItemChecked(i, false);
        }

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        llBottomOne.setVisibility(View.GONE);
        llBottomTwo.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        rightSecondTv.setVisibility(View.GONE);
    }

    /**
     * Closes the category popup if it is open and resets both header labels, not only the category
     * label.
     */
    private void dismiss() {
        if (classifyPop != null && classifyPop.isShowing()) {
            classifyPop.dismiss();
        }
        reverseView();
    }

    //排序方式弹框消失
    private void orderByPopDismiss() {
        if (orderByPop != null && orderByPop.isShowing()) {
            orderByPop.dismiss();
        }
        reverseView();
    }

    private void reverseView() {
        // setBounds is required because setCompoundDrawables draws the drawable at the bounds it
        // already has.
        Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        classify.setCompoundDrawables(null, null, nav_up, null);
        orderby.setCompoundDrawables(null, null, nav_up, null);
        classify.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        orderby.setTextColor(ContextCompat.getColor(this, R.color.text_color));
    }

    /**
     * Marks the header whose popup has just opened with an up arrow and the highlight color;
     * reverseView undoes this.
     */
    private void selectedView(TextView v) {
        Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        v.setCompoundDrawables(null, null, nav_up, null);
        v.setTextColor(ContextCompat.getColor(this, R.color.sky_blu_color));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
