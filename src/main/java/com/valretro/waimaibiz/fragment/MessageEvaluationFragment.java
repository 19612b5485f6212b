package com.valretro.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.MessageManagerActivity;
import com.valretro.waimaibiz.adapter.MessageAdapter;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists messages of type 2 and keeps the second badge count passed to the activity's
 * showMessageNum in step with this list's unread items.
 */
public class MessageEvaluationFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private MessageAdapter adapter;

    private boolean isPrepared = false;
    private boolean mHasLoadedOnce = false;
    private int pageNum = 1;
    private int clickedPosition = 0;

    Data data;
    private int count = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData(){

        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The clicked position is stored so requestRead's callback can find the item. A
                // second click before the reply arrives replaces it.
                clickedPosition = position;
                List<Item> items = adapter.getDatas();
                Item item = items.get(position);

                // Only unread items ("0") send a read request, so an item already marked "1" never
                // lowers the count twice.
                if (item.is_read.equals("0")) {
                    requestRead("biz/shop/msg/read",item.msg_id);
                }
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page 1 tells requestData's callback to replace the list rather than append to
                // it.
                pageNum = 1;
                requestData("biz/shop/msg/items",2,pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number goes up before the reply and goes back down if the request
                // fails, so the next load-more asks for the same page.
                pageNum += 1;
                requestData("biz/shop/msg/items",2,pageNum);
            }
        });

        refreshLayout.setAutoLoadMore(true);

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only once, and only after initData has set up the views and the fragment is
        // visible. Later loads come from pull-to-refresh or load-more.
        if (!isVisible || mHasLoadedOnce || !isPrepared) {
            return;
        }

        // startRefresh drives the listener's onRefresh, which sends the page 1 request.
        if (pageNum == 1) {
            refreshLayout.startRefresh();
        }

    }

    public void requestRead(String api, String msg_id) {

        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", msg_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();

        ProgressDialogUtil.showProgressDialog(getActivity());

        HttpRequestUtil.httpRequest(api, jsonstr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {

                ProgressDialogUtil.dismiss();
                List<Item> items = adapter.getDatas();
                // The item is found again by the stored position. This assumes the list has not
                // been refreshed or reordered since the click.
                Item item = items.get(clickedPosition);
                item.is_read = "1";
                items.set(clickedPosition,item);

                adapter.setDatas(items);
                adapter.notifyDataSetChanged();

                // Lowering the count changes only the second badge, for example 3 becomes "2". The
                // other badges keep the values from the last list reply.
                count--;
                showMessageNum(data.odrmsg_count,""+count,data.tsumsg_count,data.sysmsg_count);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });

    }


    public void requestData(String api,int type , int page) {

        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();

        HttpRequestUtil.httpRequest(api, jsonstr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {

                // The first successful reply sets this, which stops lazyLoad from starting another
                // automatic refresh.
                mHasLoadedOnce = true;
                // Both spinners are stopped because the same callback serves both refresh and
                // load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                data = response.data;
                // pageNum is read when the reply arrives, not when the request was sent.
                if (pageNum == 1) {
                    adapter.setDatas(data.items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(data.items);
                    adapter.notifyDataSetChanged();
                }
                // The unread count is reset from the server's string field. A value that is not a
                // number throws NumberFormatException.
                count = Integer.parseInt(data.pijmsg_count);
                showMessageNum(data.odrmsg_count,data.pijmsg_count,data.tsumsg_count,data.sysmsg_count);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });

    }

    public void showMessageNum(String orderNum,String evaluationNum,String complNum,String sysNum) {

        // The cast requires the host activity to be MessageManagerActivity.
        MessageManagerActivity activity = (MessageManagerActivity)getActivity();
        if (activity != null) {
            activity.showMessageNum(orderNum,evaluationNum,complNum,sysNum);
        }

    }
}
