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

//消息订单
public class MessageOrderFragment extends CustomerBaseFragment {
	@BindView(R.id.list_view)
	ListView listView;
	@BindView(R.id.refresh)
	TwinklingRefreshLayout refreshLayout;
	private MessageAdapter adapter;
	private boolean isPrepared = false;
	private boolean mHasLoadedOnce = false;
	private int pageNum = 1;
	/**
	 * Position of the last clicked row; requestRead's callback marks the item at this index, so a
	 * later click or a reload before the reply moves which row is updated.
	 */
	private int clickedPosition = 0;
	/**
	 * Last page response; requestRead reuses its other counters, so it stays null until the first
	 * successful requestData.
	 */
	Data data;
	/**
	 * Unread order count, reset from odrmsg_count on each page load and decremented once per
	 * successful read call.
	 */
	private int count=0;
	private MessageManagerActivity activity;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_message,null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private  void initData(){
		// Cast fails if the fragment is hosted by any activity other than MessageManagerActivity.
		activity= (MessageManagerActivity) getActivity();
		adapter = new MessageAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickedPosition=position;
				Item item=adapter.getDatas().get(position);
				// Only unread items (is_read "0") trigger a read request; is_read must be
				// non-null.
				if (item.is_read.equals("0")){
					requestRead("biz/shop/msg/read",item.msg_id);
				}
			}
		});

		SinaRefreshView headerView = new SinaRefreshView(getActivity());
		headerView.setArrowResource(R.mipmap.arrow);
		headerView.setTextColor(0xff745D5C);
		refreshLayout.setHeaderView(headerView);

		LoadingView loadingView=new LoadingView(getActivity());
		refreshLayout.setBottomView(loadingView);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// Page 1 makes requestData replace the list instead of appending.
				pageNum=1;
				requestData("biz/shop/msg/items",1,pageNum);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// pageNum advances before the reply and is rolled back on failure.
				pageNum++;
				requestData("biz/shop/msg/items",1,pageNum);
			}
		});
		refreshLayout.setAutoLoadMore(true);
		// Set before lazyLoad so the first visible call can start the refresh.
		isPrepared=true;
		lazyLoad();
	}


	@Override
	protected void lazyLoad() {
		// Loads only once, when visible, after views are ready, and only from page 1; later loads
		// come from pull-to-refresh.
		if(!isVisible||mHasLoadedOnce||!isPrepared||pageNum!=1){
			return;
		}
		refreshLayout.startRefresh();
	}

	public void requestRead(String api, String msg_id){
		JSONObject object = new JSONObject();
		try {
			object.put("msg_id", msg_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String objString = object.toString();
		ProgressDialogUtil.showProgressDialog(getActivity());
		HttpRequestUtil.httpRequest(api, objString, new HttpRequestCallback() {
			@Override
			public void onSuccess(BizResponse response) {
				ProgressDialogUtil.dismiss();
				List<Item> items=adapter.getDatas();
				// Local update mirrors the server change without reloading the list.
				Item item=items.get(clickedPosition);
				item.is_read="1";
				items.set(clickedPosition,item);
				adapter.setDatas(items);
				adapter.notifyDataSetChanged();
				// Example: odrmsg_count "5" gives count 5; one read shows "4".
				count--;
				showMessageNum(""+count,data.pijmsg_count,data.tsumsg_count,data.sysmsg_count);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ProgressDialogUtil.dismiss();
			}
		});
    }


	public void requestData(String api, int type, int page){
		JSONObject object = new JSONObject();
		try {
			object.put("page", page);
			object.put("type",type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String objString = object.toString();
		HttpRequestUtil.httpRequest(api, objString, new HttpRequestCallback() {
			@Override
			public void onSuccess(BizResponse response) {
				mHasLoadedOnce=true;
				refreshLayout.finishRefreshing();
				refreshLayout.finishLoadmore();
				data=response.data;
				// Checks pageNum at reply time, so a refresh issued while paging changes how this
				// reply is applied.
				if (pageNum==1){
					adapter.setDatas(data.items);
					adapter.notifyDataSetChanged();
				}else{
					adapter.appendDatas(data.items);
					adapter.notifyDataSetChanged();
				}

				// Throws NumberFormatException if odrmsg_count is not an integer string.
				count=Integer.parseInt(data.odrmsg_count);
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

	public void showMessageNum(String orderNum, String evaluationNum, String complNum, String sysNum) {
		// activity is null if initData has not run.
		if (activity!=null){
			activity.showMessageNum(orderNum,evaluationNum,complNum,sysNum);
		}
	}
}
