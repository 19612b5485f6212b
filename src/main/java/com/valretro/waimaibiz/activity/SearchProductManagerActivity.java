/*
 * Lets the user search products by title, page through the results in a pull-to-refresh list, and
 * change their shelf status one at a time or in a batch. A search action stores the title and
 * starts a refresh. onRefresh resets pageNum to 1 and onLoadMore raises it; both call requestData,
 * whose success handler replaces or appends the adapter data and mirrors it into allItems. Adapter
 * callbacks and the batch button call requestShelve, which refreshes again on success. onClick
 * toggles a manage mode that shows checkboxes, disables refresh and swaps the bottom bar, while
 * the list view's checked positions drive batch selection.
 */
package com.valretro.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.ProductManagerAdapter;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductManagerActivity extends BaseActivity {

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
    @BindView(R.id.tv_shelve_status)
    TextView tvShelveStatus;
    @BindView(R.id.et_order_num)
    ClearEditText etOrderNum;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Mirrors the select-all icon. The select-all toggle and item clicks (when every row is
     * checked) set it, and entering manage mode clears it.
     */
    boolean isAllselected = false;
    /**
     * The page last requested, starting at 1. onSuccess treats 1 as a fresh list and any higher
     * value as a page to append.
     */
    int pageNum = 1;
    /**
     * Holds only the most recently received page and is replaced on each success.
     */
    List<Item> items =new ArrayList<>();
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private ProductManagerAdapter adapter;
    /**
     * Accumulates every loaded page in list order, so its indexes match list positions. Select-all
     * and the batch button use it for row counts and product ids.
     */
    private List<Item> allItems;
    /**
     * Picks the batch status and the manage-mode label: "0" sends status "1", and any other value
     * sends "0".
     */
    public String shelve = "1";
    /**
     * The trimmed search text. It stays null until a search action and is reused by every refresh
     * and load-more.
     */
    private String title;
    /**
     * Shared by the add and repair product screens; a RESULT_OK return under this code triggers a
     * refresh.
     */
    public static final int REQUEST_PRODUCT = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_manager);
        // Fields must be bound before initData, which uses them right away.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        titleRight.setText(R.string.取消);
        // The no-data view stays shown until a search returns results.
        llNoData.setVisibility(View.VISIBLE);
        allItems = new ArrayList<>();
        adapter = new ProductManagerAdapter(this);
        listView.setAdapter(adapter);
        adapter.setChangeListener(new ProductManagerAdapter.OnChangeListener() {

            @Override
            public void change(String type,int position) {
                Intent intent = new Intent();

                // position indexes the adapter's current data, which matches allItems after each
                // load.
                Item item = adapter.getDatas().get(position);
                if ("off_shelf".equals(type)) {
                    // A single-item change sends one product id as ids. Status "0" takes the
                    // product off shelf and "1" puts it on.
                    requestShelve("biz/waimai/product/product/batch_status", "0", item.product_id);
                } else if ("on_shelf".equals(type)) {
                    requestShelve("biz/waimai/product/product/batch_status", "1", item.product_id);

                } else if ("repair".equals(type)) {
                    intent.setClass(SearchProductManagerActivity.this, AddOutDeliverProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    intent.putExtras(bundle);
                    intent.putExtra("types", "repair");
                    // Started for a result so that a saved edit refreshes the list through
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_PRODUCT);

                } else if ("add_spec".equals(type)) {
                    intent.setClass(SearchProductManagerActivity.this, SpecificationActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);

                } else if ("add_attr".equals(type)) {
                    intent.setClass(SearchProductManagerActivity.this, AddAttributeActivity.class);
                    intent.putExtra("product_id", item.product_id);
                    startActivity(intent);

                }
            }
        });
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling checks or unchecks every loaded row. Rows loaded later are not touched.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Recounts checked rows after each tap so the select-all icon follows them. With 5
                // loaded items and 5 checked it turns on; with 4 checked it turns off. Only true
                // values count, because the array can hold entries for rows that were unchecked.
                int checkNUm = 0;
                SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
                //遍历SparseBooleanArray
                for (int index = 0; index < checkedArray.size(); index++) {
                    //获取值
                    boolean value = checkedArray.valueAt(index);
                    if (value) {
                        checkNUm++;
                    }
                }
                if (checkNUm == allItems.size()) {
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
                // Hidden at refresh start; onSuccess shows it again if the total count is "0".
                llNoData.setVisibility(View.GONE);
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                pageNum = 1;
                requestData("biz/waimai/product/product/items", title, pageNum, false);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is incremented before the request is made; onFailure rolls it back.
                pageNum++;
                requestData("biz/waimai/product/product/items", title, pageNum, false);
            }
        });
        // Requests the next page when the list reaches its end, without needing a pull.
        refreshLayout.setAutoLoadMore (true);

        //批量更新上下架
        llGroupStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Item> datas = new ArrayList<>();
                datas = adapter.getDatas();
                String cateIds = "";
                SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
                //遍历SparseBooleanArray
                for (int index = 0; index < checkedArray.size(); index++) {
                    //获取键
                    int key = checkedArray.keyAt(index);
                    //获取值
                    boolean value = checkedArray.valueAt(index);
                    if (value) {
                        // Each checked id is put in front with a trailing comma, so positions 0
                        // and 2 with ids 11 and 13 give "13,11,". keyAt returns list positions,
                        // which index allItems.
                        cateIds = allItems.get(key).product_id + "," + cateIds;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx",cateIds);
                // An empty string means no row was checked.
                if (TextUtils.isEmpty(cateIds)) {
                    ToastUtil.show(SearchProductManagerActivity.this, getString(R.string.没有选中需要上下架的));
                } else {
                    if ("0".equals(shelve)) {
                        // The last comma is cut off before sending, turning "13,11," into "13,11".
                        requestShelve("biz/waimai/product/product/batch_status", "1", cateIds.substring(0,cateIds.length()-1));
                    } else {
                        requestShelve("biz/waimai/product/product/batch_status", "0", cateIds.substring(0,cateIds.length()-1));
                    }
                }
            }
        });

        etOrderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean  flag= false;
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    InputMethodManager imm = (InputMethodManager) etOrderNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the search runs.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    title = etOrderNum.getText().toString().trim();
                    // An empty query shows a prompt and sends nothing. Otherwise startRefresh
                    // triggers onRefresh, which requests page 1 with the stored title.
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.show(SearchProductManagerActivity.this, R.string.请输入商品名称);
                    } else {
                        refreshLayout.startRefresh();
                    }
                }

                return flag;
            }

        });
    }
    /**
     * 请求数据
     */
    public void requestData( String api, String title, int page, final boolean show) {
        final String str;
        JSONObject jsonObject = new JSONObject();

        try {
            // A null title removes the key, so the body then carries only page.
            jsonObject.put("title", title);
            jsonObject.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        str = jsonObject.toString();
        if (show) {
            ProgressDialogUtil.showProgressDialog(SearchProductManagerActivity.this);
        }
        Log.e("xxxxxstr", str);
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls end whichever indicator is running, whether the request came
                // from a refresh or from a load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                items = data.items;
                // Page 1 leaves manage mode and rebuilds both the adapter data and allItems from
                // this page. Later pages are appended to both.
                if (pageNum == 1) {
                    showNoManager();
                    allItems.clear();
                    listView.setAdapter(adapter);
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(items);
                    adapter.notifyDataSetChanged();
                }
                // Added after the clear above, so allItems stays in step with the adapter's data.
                allItems.addAll(items);

                // total_count is compared as a string, so only exactly "0" shows the no-data view.
                if ("0".equals(response.data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a load-more (pageNum above 1) is rolled back; a failed first page stays at
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加商品返回
        if (requestCode == REQUEST_PRODUCT && resultCode == RESULT_OK) {
            refreshLayout.startRefresh();
        }
    }

    /**
     * 商品上下架
     */
    public void requestShelve(String api, String status, String ids) {

        final String str;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        str = jsonObject.toString();
        // The dialog is shown for every shelf request and dismissed in both callbacks.
        ProgressDialogUtil.showProgressDialog(SearchProductManagerActivity.this);
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                pageNum = 1;
                refreshLayout.startRefresh();
                ToastUtil.show(SearchProductManagerActivity.this, getString(R.string.修改成功));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.right_tv, R.id.ll_add_product, R.id.ll_product_manager})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_product:
                intent.setClass(this, AddOutDeliverProductActivity.class);
                intent.putExtra("types", "add");
                startActivityForResult(intent, REQUEST_PRODUCT);
                break;
            case R.id.ll_product_manager:
                // Entering manage mode shows checkboxes and picks the batch button label from
                // shelve. showManager then clears any selection.
                adapter.setCheckboxStatus(true);
                adapter.notifyDataSetChanged();
                if ("0".equals(shelve)) {
                    tvShelveStatus.setText(R.string.上架);
                } else {
                    tvShelveStatus.setText(R.string.下架);
                }
                showManager();
                break;
            case R.id.right_tv:
                // The right-hand title button leaves manage mode.
                showNoManager();
                break;
        }
    }

    /**
     * Normal mode re-enables refresh and paging, hides checkboxes, shows the first bottom bar and
     * hides the title button. It also runs on every page-1 load.
     */
    public void showNoManager() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        adapter.setCheckboxStatus(false);
        adapter.notifyDataSetChanged();

        llBottomOne.setVisibility(View.VISIBLE);
        llBottomTwo.setVisibility(View.GONE);
        titleRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Manage mode clears select-all and every checked row of the current data. It then disables
     * refresh and paging, so the loaded rows cannot change while rows are picked.
     */
    public void showManager() {
        if (isAllselected) {
            isAllselected = !isAllselected;
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        }
        List<Item> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            listView.setItemChecked(i, false);
        }

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        llBottomOne.setVisibility(View.GONE);
        llBottomTwo.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
