/*
 * Lets a shop choose the weekdays it serves and a list of time periods, then posts both to the
 * server. On create, the weekday grid and the period picker are set up before TimePresenter.fetch;
 * showBussTime then ticks the saved days and adds a prefilled row per saved period. Each period
 * row gets an id from mark, and its start and end picks go through one shared OptionsPickerView
 * whose options come from a biz/common/getTime request. Picks are kept per id in hashMap. Commit
 * reads the ticked days and the row texts into comma-joined strings, posts them to
 * update_yy_peitime and returns RESULT_OK on success.
 */
package com.valretro.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.GetTimeModel;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.WeekAdapter;
import com.valretro.waimaibiz.model.BusinessHours;
import com.valretro.waimaibiz.model.BussTimeMode;
import com.valretro.waimaibiz.model.IBussTimeView;
import com.valretro.waimaibiz.model.ViewHolder;
import com.valretro.waimaibiz.model.Week;
import com.valretro.waimaibiz.presenter.TimePresenter;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:营业时间:
 */

public class BusinessHoursActivity extends BaseActivity implements IBussTimeView {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;
    @BindView(R.id.ll_all_period)
    LinearLayout llAllPeriod;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    private WeekAdapter weekAdapter;
    /**
     * One Week per entry of weeks, in the same order; the adapter shows it, getWeeks reads its
     * select flags and showBussTime sets them.
     */
    private ArrayList<Week> weekData;
    private List<GetTimeModel> data;
    private OptionsPickerView pvOrderTime;
    /**
     * Display labels and matching time values from the last getTime response, built in the same
     * order so one picker index selects a pair.
     */
    private ArrayList<String> strtimeList;
    private ArrayList<String> timeList;
    /**
     * Holds the last value built by a picker selection, just before it is stored in hashMap.
     */
    BusinessHours businessHours = null;

    private BusinessHoursActivity mContext;
    private LayoutInflater inflater;
    private View childView;
    private int mark = 0;

    /**
     * One ViewHolder per period row currently in llAllPeriod; its size caps new rows and gives the
     * insert index.
     */
    private ArrayList<ViewHolder> ls_vh;

    /**
     * Keyed by ViewHolder id; each value pairs the start and end time values sent to getTime with
     * the labels shown in the row.
     */
    private HashMap<Integer, BusinessHours> hashMap = new HashMap<>();

    private String[] weeks = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Opens this screen for a result with request code 0; a successful commit answers RESULT_OK.
     */
    public  static void startActivity(Activity activity){
        Intent intent = new Intent(activity,BusinessHoursActivity.class);
        activity.startActivityForResult(intent,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_hours);
        // Binding must come before initData, which writes to titleName and fills rvWeek.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        titleName.setText(R.string.营业时间);
        initRecycle();
        initTimeView();

        // showBussTime reads weekData, weekAdapter, inflater and ls_vh, so both set-up steps run
        // before fetch.
        TimePresenter timePresenter = new TimePresenter(this);
        timePresenter.fetch();
    }

    private void initTimeView() {

        inflater = LayoutInflater.from(this);
        ls_vh = new ArrayList<>();

        // One picker is shared by every row's start and end fields; showTimePicker swaps its title
        // and listener on each click.
        pvOrderTime = new OptionsPickerView(this);
        pvOrderTime.setCancelable(false);
        pvOrderTime.setTitle("预订单时间范围");
    }

    private void initRecycle() {
        weekData = new ArrayList<>();
        weekData = getWeekData();
        weekAdapter = new WeekAdapter(mContext,weekData);
        rvWeek.setAdapter(weekAdapter);
        // Four columns put the seven days on two rows, four then three.
        rvWeek.setLayoutManager(new GridLayoutManager(this,4));
    }

    /**
     * Builds a fresh unselected list from weeks; the code stored per day is what getWeeks sends
     * and what showBussTime matches against.
     */
    public ArrayList<Week> getWeekData() {
        ArrayList<Week> weekList = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            Week week = new Week();
            week.setDay(weeks[i]);
            week.setSelect(false);
            // Sunday is sent as "0", Monday..Saturday as "1".."6"
            if(i == 6 ){
                week.setYy_weeks("0");
            }else{
                week.setYy_weeks(i+1+"");
            }

            weekList.add(week);
        }
        return weekList;
    }

    @OnClick({R.id.title_back, R.id.add_time, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_time:
                // Only the add button is capped; rows added by showBussTime skip this check,
                // though they still count toward it.
                if (ls_vh.size() >= 3) {
                    ToastUtil.show(mContext, "每个时间段只能设置3条");
                    return;
                }
                childView = inflater.inflate(R.layout.child_view, null);
                // Inserting at ls_vh.size() places the new row right after the existing period
                // rows.
                llAllPeriod.addView(childView, ls_vh.size());
                // mark becomes the id of the next ViewHolder and the key into hashMap. It only
                // grows, so each row keeps an id and a hashMap entry of its own.
                mark++;
                // null marks a blank row, so its hashMap entry is created only on its first pick.
                saveViewInstance(childView,null);
                break;
            case R.id.bt_commit:
                // Either string is null when no day is ticked or no row exists.
                String weeks = getWeeks();
                String peiTime = getPeiTime();

                Log.e("mContext", "weeks:" + weeks + "\npeiTime:" + peiTime);
                updatePeiTime(weeks,peiTime);
                break;
        }
    }

    private void updatePeiTime(String weeks, String peiTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value leaves that key out, so an empty day or period list
            // is sent without its field.
            jsonObject.put("yy_weeks",weeks);
            jsonObject.put("yy_peitime",peiTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed in both callbacks.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/v3/shop/shop/update_yy_peitime", jsonObject.toString(), new HttpRequestCallbackWithGenericity<BaseResponse<BizResponse>>(){

            @Override
            public void onSuccess(BaseResponse<BizResponse> response) {
                super.onSuccess(response);
                ProgressDialogUtil.dismiss();
                // An error of "0" is taken as success: the caller gets RESULT_OK and the screen
                // closes. The server message is shown as a toast on every onSuccess.
                if("0".equals(response.getError())){
                    setResult(RESULT_OK);
                    finish();

                }
                ToastUtil.show(mContext,response.getMessage());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On failure the dialog closes and msg is logged; the screen stays open with its
                // edits.
                ProgressDialogUtil.dismiss();
                Log.e("onFailure", "msg"+msg );
            }
        });

    }

    /**
     * Joins the codes of ticked days in list order and cuts the trailing comma; for example,
     * Monday and Sunday ticked give "1,0", and no ticked day gives null.
     */
    public String getWeeks() {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < weekData.size(); i++) {
            if (weekData.get(i).isSelect()) {
                sBuffer.append(weekData.get(i).getYy_weeks()).append(",");
            }
        }
        return TextUtils.isEmpty(sBuffer.toString()) ? null : sBuffer.substring(0, sBuffer.toString().length() - 1);
    }

    /**
     * Reads every child of llAllPeriod, each of which must hold tv_start_time and tv_end_time, as
     * start-end pairs. Rows showing A to B and C to D give "A-B,C-D", a blank row adds "-", and no
     * rows give null. The shown labels are sent, not the hashMap values.
     */
    public String getPeiTime() {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < llAllPeriod.getChildCount(); i++) {
            View view = llAllPeriod.getChildAt(i);
            TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            TextView tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            String start_time = tv_start_time.getText().toString().trim();
            String end_time = tv_end_time.getText().toString().trim();
            sBuffer.append(start_time).append("-").append(end_time).append(",");
        }
        return TextUtils.isEmpty(sBuffer.toString()) ? null : sBuffer.substring(0, sBuffer.toString().length() - 1);
    }



    /**
     * Wires one period row. The id is taken from mark at creation time. When yyPeitimeBean is
     * non-null, the row is pre-filled from server data and its hashMap entry starts from that
     * bean, so a pick on one side keeps the server's other bound.
     */
    private void saveViewInstance(final View view,final BussTimeMode.YyPeitimeBean yyPeitimeBean) {
        final ViewHolder vh = new ViewHolder();
        // The caller increments mark before this call, so each row gets an id no other row has.
        vh.setId(mark);
        final TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        if (yyPeitimeBean != null){
            tvStartTime.setText(yyPeitimeBean.getStime());
            tvEndTime.setText(yyPeitimeBean.getLtime());
            hashMap.put(vh.getId(), new BusinessHours(yyPeitimeBean.getStime_time(), yyPeitimeBean.getLtime_time(), yyPeitimeBean.getStime(), yyPeitimeBean.getLtime()));
        }

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView tv = (TextView) v;
                // The tag lets showTimePicker's listener find this row's hashMap id.
                tv.setTag(vh);
                // The listener is installed before the request, so it is in place when getTime's
                // response shows the picker.
                showTimePicker(getString(R.string.开始时间), tv);
                // The row's current end is sent as ltime, taken from hashMap first and from the
                // server bean if no pick was made yet; a blank row sends no bound.
                String endTime = null;
                if (hashMap.get(vh.getId()) != null){
                    endTime = hashMap.get(vh.getId()).getEndTime();
                }else if(yyPeitimeBean != null){
                    endTime = yyPeitimeBean.getLtime_time();
                }
                getTime(null, endTime);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView tv = (TextView) v;
                tv.setTag(vh);
                showTimePicker(getString(R.string.结束时间), tv);
                // Mirrors the start case: the row's current start goes out as stime.
                String startTime = null;
                if (hashMap.get(vh.getId()) != null){
                    startTime = hashMap.get(vh.getId()).getStartTime();
                }else if(yyPeitimeBean != null){
                    startTime = yyPeitimeBean.getStime_time();
                }
                getTime(startTime, null);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and its ViewHolder are removed together so ls_vh keeps matching
                // llAllPeriod; the hashMap entry stays but is never read again, as ids are not
                // reused.
                llAllPeriod.removeView(view);
                ls_vh.remove(vh);
            }
        });
        vh.setTvStartTime(tvStartTime);
        vh.setTvEndTime(tvEndTime);
        ls_vh.add(vh);

    }

    /**
     * Points the shared picker at tv; each call replaces the listener, so a selection goes to the
     * field clicked last.
     */
    private void showTimePicker(final String title, final TextView tv) {
        final ViewHolder tag = (ViewHolder) tv.getTag();
        pvOrderTime.setTitle(title);
        pvOrderTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both parallel lists, so the label shown and the value stored
                // come from the same getTime entry.
                tv.setText(strtimeList.get(options1));
                String startTime = null;
                String endTime = null;
                String startStrTime = null;
                String endStrTime = null;
                // Empty saved values become null, so the side not picked is null in the new entry
                // rather than an empty string.
                BusinessHours saved = hashMap.get(tag.getId());
                if (saved != null) {
                    if (TextUtils.isEmpty(saved.getStartTime())) {
                        startTime = null;
                    } else {
                        startTime = saved.getStartTime();
                    }
                    if (TextUtils.isEmpty(saved.getEndTime())) {
                        endTime = null;
                    } else {
                        endTime = saved.getEndTime();
                    }

                    if (TextUtils.isEmpty(saved.getStartStrTime())) {
                        startStrTime = null;
                    } else {
                        startStrTime = saved.getStartStrTime();
                    }
                    if (TextUtils.isEmpty(saved.getEndStrTime())) {
                        endStrTime = null;
                    } else {
                        endStrTime = saved.getEndStrTime();
                    }

                }
                // The title tells which side was picked, and the other side is carried over from
                // the saved entry. For example, picking index 2 as a start on a row saved with end
                // E gives (timeList[2], E, strtimeList[2], E's label).
                if (title.equals(getString(R.string.开始时间))) {

                    businessHours = new BusinessHours(timeList.get(options1), endTime, strtimeList.get(options1), endStrTime);
                } else if (title.equals(getString(R.string.结束时间))) {
                    businessHours = new BusinessHours(startTime, timeList.get(options1), startStrTime, strtimeList.get(options1));
                }
                hashMap.put(tag.getId(), businessHours);
            }
        });

    }

    /**
     * Requests the picker options, sending only the bounds that are non-empty; the picker appears
     * only once the response arrives.
     */
    private void getTime(String stime, String ltime) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(stime)) {
                jsonObject.put("stime", stime);
            }
            if (!TextUtils.isEmpty(ltime)) {
                jsonObject.put("ltime", ltime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/common/getTime", jsonObject.toString(), new HttpRequestCallbackWithGenericity<BaseResponse<List<GetTimeModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GetTimeModel>> response) {
                super.onSuccess(response);
                data = response.getData();
                // Both lists are rebuilt together from the same entries, keeping index i of each
                // paired.
                timeList = new ArrayList<>();
                strtimeList = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    timeList.add(data.get(i).getTime());
                    strtimeList.add(data.get(i).getStrtime());
                }
                pvOrderTime.setPicker(strtimeList);
                // No wheel wraps around, so scrolling stops at the first and last options.
                pvOrderTime.setCyclic(false, false, false);
                pvOrderTime.show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure nothing is shown, and the picker keeps its previous options.
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Override
    public void showLoading() {
        // Shows the loading state of multiStateView; showBussTime switches it back to content.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);

    }

    @Override
    public void showBussTime(BussTimeMode timeMode) {
        // Each code returned by the server ticks the day carrying the same code from getWeekData;
        // unknown codes match nothing.
        List<String> yy_weeks = timeMode.getYy_weeks();
        if (yy_weeks != null && yy_weeks.size() > 0){
            for (int i = 0; i < yy_weeks.size(); i++) {
                for (int j = 0; j < weekData.size(); j++) {
                    if(yy_weeks.get(i).equals(weekData.get(j).getYy_weeks())){
                        weekData.get(j).setSelect(true);
                    }
                }

            }
            weekAdapter.notifyDataSetChanged();
        }

        List<BussTimeMode.YyPeitimeBean> yy_peitime = timeMode.getYy_peitime();
        if (yy_peitime != null && yy_peitime.size() > 0){
            for (int i = 0; i < yy_peitime.size(); i++) {
                // Each saved period becomes a prefilled row with its own id; these rows are not
                // checked against the three-row cap.
                childView = inflater.inflate(R.layout.child_view, null);
                llAllPeriod.addView(childView, ls_vh.size());
                mark++;
                saveViewInstance(childView,yy_peitime.get(i));
            }
        }
        // Content is shown even when both lists are null or empty.
        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }
}
