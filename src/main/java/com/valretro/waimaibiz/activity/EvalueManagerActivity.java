/*
 * Shows a shop's evaluations in a pull-to-refresh list, filtered by three drop-down selectors for
 * content, satisfaction and reply status. initData builds the list adapter, the refresh layout and
 * three popups, then starts a refresh. The refresh and load-more listeners call requestData with
 * pageNum, which sends that page with the current mContent, mType and mReply codes and then either
 * replaces or appends the adapter's items. Picking a filter stores its code, closes the popup and
 * restarts from page 1. onClick keeps at most one popup open below line, and an EventBus
 * RefreshEvent with message eva_ok also reloads.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.EvaCommonAdapter;
import com.valretro.waimaibiz.adapter.ShopEvaluationAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class EvalueManagerActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.ll_satisfaction)
    LinearLayout llSatisfaction;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.line)
    View line;
    private ShopEvaluationAdapter adapter;
    /**
     * Page of the latest request made by the refresh listeners: refresh resets it to 1, load-more
     * raises it, and a failed request lowers it again while it is above 1.
     */
    private int pageNum = 1;
    /**
     * The three popups, their lists and their data all use popup_choose and are built once in
     * initData; dismissPop selects among them by index 0, 1 and 2, in the order declared here.
     */
    PopupWindow contentByPop;
    PopupWindow satisfactionByPop;
    PopupWindow statusByPop;
    ListView contentByList;
    ListView satisfactionByList;
    ListView statusByList;
    List<String> contentByData = new ArrayList<>();//有无内容
    List<String> satisfactionByData = new ArrayList<>();//满意程度
    List<String> statusByData = new ArrayList<>();//回复状态
    private EvaCommonAdapter contentAdapter;
    private EvaCommonAdapter satisfactionAdapter;
    private EvaCommonAdapter statusAdapter;
    /**
     * These codes are read by requestData when it builds each request, so every page, load-more
     * pages included, carries the filters chosen most recently.
     */
    private int mContent = 1;//1-全部 2-有内容
    private int mType = 1;//1-全部 2-满意 3-不满意 4-一般
    private int mReply = 1;//1-全部 2-已回复 3-未回复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_manager);
        // ButterKnife.bind must run before initData, which uses the bound views right away.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        titleName.setText(R.string.评价管理);
        adapter = new ShopEvaluationAdapter(this);
        listView.setAdapter(adapter);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                requestData("biz/waimai/comment/comment/items",pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more raises pageNum before the request; a failed load lowers it again, so
                // the next load-more asks for the same page.
                pageNum++;
                requestData("biz/waimai/comment/comment/items",pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        contentByData.add(getString(R.string.全部));
        contentByData.add(getString(R.string.有内容));
        View contentByView = inflater.inflate(R.layout.popup_choose, null);
        contentByList = (ListView) contentByView.findViewById(R.id.lv_view);
        FrameLayout fc = (FrameLayout) contentByView.findViewById(R.id.frame_layout);
        // Clicks on the popup's frame_layout view close the popup and clear the header's selected
        // state through dismissPop.
        fc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop(0);
            }
        });
        contentAdapter = new EvaCommonAdapter(this);
        contentAdapter.setData(contentByData);
        contentByList.setAdapter(contentAdapter);
        contentByList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                contentAdapter.setSelected(position);
                contentAdapter.notifyDataSetChanged();
                // Position maps to the code as position + 1, so 0 gives 1 and 1 gives 2; the
                // branches below then set the same value again explicitly.
                mContent = position + 1;
                if (position == 0) {
                    // The first entry restores the header's own label instead of showing the
                    // entry's text.
                    tvContent.setText(R.string.有无内容);
                    mContent = 1;
                } else {
                    tvContent.setText(contentByData.get(position));
                    mContent = 2;
                }
                dismissPop(0);
                // startRefresh runs the onRefresh listener, which resets pageNum to 1 and reloads
                // the list with the new filter.
                refreshLayout.startRefresh();
            }
        });
        // The popup is shown only from onClick, with showAsDropDown(line).
        contentByPop = new PopupWindow(contentByView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        satisfactionByData.add(getString(R.string.全部));
        satisfactionByData.add(getString(R.string.满意));
        satisfactionByData.add(getString(R.string.不满意));
        satisfactionByData.add(getString(R.string.一般));
        View satisfactionByView = inflater.inflate(R.layout.popup_choose, null);
        satisfactionByList = (ListView) satisfactionByView.findViewById(R.id.lv_view);
        FrameLayout fsa = (FrameLayout) satisfactionByView.findViewById(R.id.frame_layout);
        fsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop(1);
            }
        });
        satisfactionAdapter = new EvaCommonAdapter(this);
        satisfactionAdapter.setData(satisfactionByData);
        satisfactionByList.setAdapter(satisfactionAdapter);
        satisfactionByList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                satisfactionAdapter.setSelected(position);
                satisfactionAdapter.notifyDataSetChanged();
                // Positions 0 to 3 become codes 1 to 4 in list order; for example, picking the
                // third entry, position 2, sends type 3.
                mType = position + 1;
                if (position == 0) {
                    tvSatisfaction.setText(R.string.满意程度);
                } else {
                    tvSatisfaction.setText(satisfactionByData.get(position));
                }
                dismissPop(1);
                refreshLayout.startRefresh();
            }
        });
        satisfactionByPop = new PopupWindow(satisfactionByView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        statusByData.add(getString(R.string.全部));
        statusByData.add(getString(R.string.已回复));
        statusByData.add(getString(R.string.未回复));
        View statusByView = inflater.inflate(R.layout.popup_choose, null);
        statusByList = (ListView) statusByView.findViewById(R.id.lv_view);
        FrameLayout fst = (FrameLayout) statusByView.findViewById(R.id.frame_layout);
        fst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop(2);
            }
        });
        statusAdapter = new EvaCommonAdapter(this);
        statusAdapter.setData(statusByData);
        statusByList.setAdapter(statusAdapter);
        statusByList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusAdapter.setSelected(position);
                statusAdapter.notifyDataSetChanged();
                // Same position + 1 rule: position 1 sends reply 2, and position 2 sends reply 3.
                mReply = position + 1;
                if (position == 0) {
                    tvStatus.setText(R.string.回复状态);
                } else {
                    tvStatus.setText(statusByData.get(position));
                }
                dismissPop(2);
                refreshLayout.startRefresh();
            }
        });
        statusByPop = new PopupWindow(statusByView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first load takes the same refresh path as a pull by the user, so page 1 is fetched
        // with the default filter codes 1, 1 and 1.
        refreshLayout.startRefresh();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @OnClick({R.id.title_back,R.id.ll_content,R.id.ll_satisfaction,R.id.ll_status})
    public void onClick(View view){
        // Each header first closes the other two popups, then toggles its own: an open popup is
        // closed, while a closed one is shown below line and its header is marked selected. At
        // most one popup is therefore open at a time.
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_content:
                dismissPop(1);
                dismissPop(2);
                if (contentByPop.isShowing()) {
                    dismissPop(0);
                } else {
                    contentByPop.showAsDropDown(line);
                    llContent.setSelected(true);
                }
                break;
            case R.id.ll_satisfaction:
                dismissPop(0);
                dismissPop(2);
                if (satisfactionByPop.isShowing()) {
                    dismissPop(1);
                } else {
                    satisfactionByPop.showAsDropDown(line);
                    llSatisfaction.setSelected(true);
                }
                break;
            case R.id.ll_status:
                dismissPop(0);
                dismissPop(1);
                if (statusByPop.isShowing()) {
                    dismissPop(2);
                } else {
                    statusByPop.showAsDropDown(line);
                    llStatus.setSelected(true);
                }
                break;
        }
    }

    /**
     * p selects 0 for content, 1 for satisfaction and 2 for status; any other value does nothing.
     * The header's selected state is cleared even when its popup was not showing, which lets
     * onClick call this for the other two headers without checking them first. The null checks
     * guard calls made before initData has created the popups.
     */
    public void dismissPop(int p) {
        switch (p){
            case 0://有无内容
                if (contentByPop != null && contentByPop.isShowing()){
                    contentByPop.dismiss();
                }
                llContent.setSelected(false);
                break;
            case 1://满意程度
                if (satisfactionByPop != null && satisfactionByPop.isShowing()){
                    satisfactionByPop.dismiss();
                }
                llSatisfaction.setSelected(false);
                break;
            case 2://回复状态
                if (statusByPop != null && statusByPop.isShowing()){
                    statusByPop.dismiss();
                }
                llStatus.setSelected(false);
                break;
        }
    }

    /**
     * Builds a JSON body from page and the three filter codes and sends it with
     * HttpRequestUtil.httpRequest. Both callbacks end the refresh and the load-more together,
     * because the same callback serves both kinds of request.
     */
    public void requestData(String api, int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("content", mContent);
            object.put("type", mType);
            object.put("reply", mReply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = object.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> datas = data.items;
                // The page that was sent decides, not pageNum when the response arrives, so a
                // refresh that lands after a load-more's pageNum++ still replaces the list.
                if (page == 1) {
                    // Page 1 replaces the adapter's items, so a refresh or a filter change drops
                    // earlier pages; later pages are appended instead.
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // The check keeps a failed refresh at pageNum 1 rather than lowering it to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getmMsg();
        // Only the eva_ok message triggers a reload; other RefreshEvent messages are ignored here.
        if ("eva_ok".equals(msg)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initData, so EventBus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
