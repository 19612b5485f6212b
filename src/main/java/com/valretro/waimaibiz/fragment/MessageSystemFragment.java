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
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//系统消息
public class MessageSystemFragment extends CustomerBaseFragment {
	@BindView(R.id.list_view)
	ListView listView;
	@BindView(R.id.refresh)
	TwinklingRefreshLayout refreshLayout;
	private MessageAdapter adapter;
	private boolean isPrepared = false;
	private boolean mHasLoadedOnce=false;
	private int pageNum = 1;
	/**
	 * Index of the last clicked row, used by requestRead's callback.
	 */
	private int clickedPosition = 0;
	/**
	 * Unread system-message count, reset from sysmsg_count on each load.
	 */
	private int count=0;
	Data data;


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
		adapter = new MessageAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickedPosition=position;
				Item item=adapter.getDatas().get(position);
				// Only unread items (is_read "0") send a read request.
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
				pageNum=1;
				// Type 4 selects system messages; page 1 replaces the list.
				requestData("biz/shop/msg/items",4,pageNum);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// Incremented before the request; a failed load takes it back.
				pageNum++;
				requestData("biz/shop/msg/items",4,pageNum);
			}
		});
		refreshLayout.setAutoLoadMore(true);
		isPrepared=true;
		lazyLoad();
	}


	@Override
	protected void lazyLoad() {
		// Runs the first refresh only once, when visible and prepared, and only from page 1.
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
				Item item=items.get(clickedPosition);
				item.is_read="1";
				items.set(clickedPosition,item);
				adapter.setDatas(items);
				adapter.notifyDataSetChanged();
				count--;
				// Only the system count changes locally; the other three come from the last page
				// response, so data must be set.
				showMessageNum(data.odrmsg_count,data.pijmsg_count,data.tsumsg_count,count+"");
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ProgressDialogUtil.dismiss();
				ToastUtil.show(getActivity(), msg);
			}

			// Sends the user to login when the request callback asks for it.
			@Override
			public void goLogin() {
				Utils.goLogin(getActivity());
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
				// A reply for page 1 replaces items; any other page appends.
				if (pageNum==1){
					adapter.setDatas(data.items);
					adapter.notifyDataSetChanged();
				}else{
					adapter.appendDatas(data.items);
					adapter.notifyDataSetChanged();
				}
				// Non-numeric sysmsg_count throws here, after the list was already updated.
				count=Integer.parseInt(data.sysmsg_count);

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

			@Override
			public void goLogin() {
				Utils.goLogin(getActivity());
			}
		});

	}

	public void showMessageNum(String orderNum, String evaluationNum, String complNum, String sysNum) {
		// Looked up on each call; a detached fragment gets null and shows nothing.
		MessageManagerActivity activity= (MessageManagerActivity) getActivity();
		if (activity!=null){
			activity.showMessageNum(orderNum,evaluationNum,complNum,sysNum);
		}
	}
}
