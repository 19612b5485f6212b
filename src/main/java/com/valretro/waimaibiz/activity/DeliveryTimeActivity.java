/*
 * Screen where a shop chooses between its business hours and custom delivery periods, then saves
 * that choice to the server. onCreate binds the views and asks TimePresenter to load the current
 * settings, which come back through showLoading and showBussTime. saveViewInstance wires each
 * loaded or added row. Tapping a row's start or end text calls getTime, whose response fills a
 * shared picker; the picked value updates the row text and its BusinessHours entry in hashMap,
 * keyed by the row id taken from mark. Commit joins the row texts with getPeiTime and posts them,
 * together with the toggle's type, in updatePeiTime.
 */
package com.valretro.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.valretro.waimaibiz.model.BusinessHours;
import com.valretro.waimaibiz.model.BussTimeMode;
import com.valretro.waimaibiz.model.IBussTimeView;
import com.valretro.waimaibiz.model.ViewHolder;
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
 * 可配送时间界面
 */
public class DeliveryTimeActivity extends BaseActivity implements IBussTimeView {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_all_period)
    LinearLayout llAllPeriod;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.add_time)
    Button addTime;
    @BindView(R.id.tb_custom_time)
    ToggleButton tbCustomTime;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    /**
     * One picker serves every start and end choice: showTimePicker swaps its title and listener,
     * and getTime swaps its items before showing it.
     */
    private OptionsPickerView pvOrderTime;
    private LayoutInflater inflater;
    private View childView;
    /**
     * Id counter for rows. Callers increment it before calling saveViewInstance, so the first row
     * gets id 1.
     */
    private int mark = 0;
    /**
     * timeList holds raw time values and strtimeList the display text from the last getTime
     * response, in the same order, so one picker position reads both.
     */
    private ArrayList<String> timeList;
    /**
     * ViewHolders of the rows currently in llAllPeriod. Its size caps added rows at 3 and gives
     * the insert index for new rows.
     */
    private ArrayList<ViewHolder> ls_vh;
    private DeliveryTimeActivity mContext;
    private static final int BUSINESS_TIME_SET_TYPE = 1;
    private static final int CUSTOM_TIME_SET_TYPE = 0;

    private List<GetTimeModel> data;
    private ArrayList<String> strtimeList;
    /**
     * The last entry built by the picker listener, which then stores it in hashMap.
     */
    BusinessHours businessHours = null;

    /**
     * Maps a row id to that row's chosen times. An entry exists once a row has been loaded from
     * the server or has had a time picked.
     */
    private HashMap<Integer, BusinessHours> hashMap = new HashMap<>();
    private int currentTimeSetType;

    /**
     * Opened for a result with request code 0; the caller gets RESULT_OK only after a successful
     * save.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DeliveryTimeActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_time);
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    private void initData() {
        // Row and add-button visibility change only through this listener, which runs when the
        // checked state changes, including when showBussTime sets it.
        tbCustomTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //自定义可配送时间
                llAllPeriod.setVisibility(View.VISIBLE);
                addTime.setVisibility(View.VISIBLE);
                tvMark.setText(R.string.自定义可配送时间段只能设置3条);
            } else {
                //营业时间
                llAllPeriod.setVisibility(View.GONE);
                addTime.setVisibility(View.GONE);
                tvMark.setText(R.string.使用营业时间);
            }
        });
        titleName.setText(R.string.可配送时间);
        initTimeView();
        // Loading starts after initTimeView, so inflater and ls_vh already exist when the loaded
        // rows are built.
        new TimePresenter(this).fetch();
    }

    /**
     * 初始化PickTimeView
     */
    private void initTimeView() {
        inflater = LayoutInflater.from(this);
        ls_vh = new ArrayList<>();

        pvOrderTime = new OptionsPickerView(this);
        pvOrderTime.setCancelable(false);
        pvOrderTime.setTitle("可配送时间");
    }


    @OnClick({R.id.bt_commit, R.id.add_time, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // Holds the joined row texts, or null when there are no rows.
                final String
                        peiTime = getPeiTime();
                updatePeiTime("0", peiTime);
                break;
            case R.id.add_time:
                // Deleting a row also removes it from ls_vh, so the delete frees a slot under this
                // cap.
                if (ls_vh.size() >= 3) {
                    ToastUtil.show(this, "可配送时间段只能设置3条");
                    return;
                }
                childView = inflater.inflate(R.layout.child_view, null);
                // Inserting at index ls_vh.size() places the new row after the existing rows.
                llAllPeriod.addView(childView, ls_vh.size());
                // mark becomes the row's id in hashMap. It only grows, so no two rows share an id
                // or a hashMap entry.
                mark++;
                saveViewInstance(childView, null);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Joins every row of llAllPeriod as start-end, separated by commas, and cuts the trailing
     * comma; for example, rows A to B and C to D give "A-B,C-D". With no rows the buffer stays
     * empty and the method returns null. Hidden rows are read too.
     */
    public String getPeiTime() {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < llAllPeriod.getChildCount(); i++) {
            final View childAt = llAllPeriod.getChildAt(i);
            final TextView startTime = (TextView) childAt.findViewById(R.id.tv_start_time);
            final TextView endTime = (TextView) childAt.findViewById(R.id.tv_end_time);
            sb.append(startTime.getText().toString().trim())
                    .append("-")
                    .append(endTime.getText().toString().trim()).append(",");
        }
        return TextUtils.isEmpty(sb.toString()) ? null : sb.substring(0, sb.toString().length() - 1);
    }

    /**
     * 设置可配送时间
     */
    private void updatePeiTime(String pstime_type, String peiTime) {
        final JSONObject object = new JSONObject();
        try {
            // Custom type 0 also sends ps_time. Business-hours type 1 sends only the type, so rows
            // kept while the toggle is off are not saved.
            object.put("pstime_type", getTimeSetType());
            if (getTimeSetType() == CUSTOM_TIME_SET_TYPE) {
                //自定义
                object.put("ps_time", peiTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/v3/shop/shop/update_ps_time",
                object.toString(), new HttpRequestCallbackWithGenericity<BaseResponse<BizResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<BizResponse> response) {
                        super.onSuccess(response);
                        ProgressDialogUtil.dismiss();
                        // Only error "0" sets RESULT_OK and closes the screen. The server message
                        // is shown on every success callback, including when the server reports an
                        // error.
                        if ("0".equals(response.getError())) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        ToastUtil.show(mContext, response.getMessage());
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the dialog closes but the screen stays open, and the message
                        // is only logged.
                        super.onFailure(errorCode, msg);
                        ProgressDialogUtil.dismiss();
                        Log.e("onFailure", "msg" + msg);
                    }
                });
    }

    /**
     * 获取时间设置类型 0：自定义 1：使用营业时间
     */
    private int getTimeSetType() {
        return tbCustomTime.isChecked() ? CUSTOM_TIME_SET_TYPE : BUSINESS_TIME_SET_TYPE;
    }

    /**
     * Wires one period row. psTimeBean is non-null only for periods loaded from the server, and
     * its values fill the row and its hashMap entry until the user picks new ones.
     */
    private void saveViewInstance(View inflatView, final BussTimeMode.PsTimeBean psTimeBean) {
        // The id is mark after the caller's increment, so no other row shares it.
        final ViewHolder vh = new ViewHolder();
        vh.setId(mark);
        final TextView tvStartTime = (TextView) inflatView.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) inflatView.findViewById(R.id.tv_end_time);
        final ImageView ivDelete = (ImageView) inflatView.findViewById(R.id.iv_delete);

        if (psTimeBean != null) {
            tvStartTime.setText(psTimeBean.getStime());
            tvEndTime.setText(psTimeBean.getLtime());
            // Seeded from the loaded period: the raw values fill the start and end fields, and the
            // display text fills the string fields, in the constructor order that showTimePicker
            // also uses.
            hashMap.put(vh.getId(), new BusinessHours(psTimeBean.getStime_time(), psTimeBean.getLtime_time(), psTimeBean.getStime(), psTimeBean.getLtime()));
        }

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TextView tv = (TextView) v;
                // The tag must be set before showTimePicker runs, because it reads the row's
                // ViewHolder from the tag.
                tv.setTag(vh);
                showTimePicker(getString(R.string.开始时间), tv);
                String endTime = null;
                // The row's current end, whether picked or loaded, bounds the start choices
                // requested by getTime. A null end sends no bound.
                if (hashMap.get(vh.getId()) != null) {
                    endTime = hashMap.get(vh.getId()).getEndTime();
                } else {
                    if (psTimeBean != null) {
                        endTime = psTimeBean.getLtime_time();
                    }
                }
                // The picker opens only when this request succeeds.
                getTime(null, endTime);
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TextView tv = (TextView) v;
                tv.setTag(vh);
                showTimePicker(getString(R.string.结束时间), tv);
                String startTime = null;
                if (hashMap.get(vh.getId()) != null) {
                    startTime = hashMap.get(vh.getId()).getStartTime();
                } else {
                    if (psTimeBean != null) {
                        startTime = psTimeBean.getStime_time();
                    }
                }

                // The end choices are requested with the row's start as their lower bound.
                getTime(startTime, null);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row's hashMap entry stays, but its id is never given to another row.
                llAllPeriod.removeView(inflatView);
                ls_vh.remove(vh);
            }
        });
        vh.setTvStartTime(tvStartTime);
        vh.setTvEndTime(tvEndTime);
        ls_vh.add(vh);
    }

    private void showTimePicker(final String title, final TextView tv) {
        final ViewHolder tag = (ViewHolder) tv.getTag();
        pvOrderTime.setTitle(title);
        // Setting this listener replaces the one from any earlier tap, so a selection updates only
        // the row tapped last.
        pvOrderTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the lists from the latest getTime response, which also filled
                // the picker.
                tv.setText(strtimeList.get(options1));


                String startTime = null;
                String endTime = null;
                String startStrTime = null;
                String endStrTime = null;

                // Copies the row's other side so that picking one end keeps the other. Empty
                // strings become null.
                final BusinessHours hours = hashMap.get(tag.getId());
                if (hours != null) {

                    if (TextUtils.isEmpty(hours.getStartTime())) {
                    } else {
                        startTime = hours.getStartTime();
                    }
                    if (TextUtils.isEmpty(hours.getEndTime())) {
                    } else {
                        endTime = hours.getEndTime();
                    }
                    if (TextUtils.isEmpty(hours.getStartStrTime())) {
                    } else {
                        startStrTime = hours.getStartStrTime();
                    }
                    if (TextUtils.isEmpty(hours.getEndStrTime())) {
                    } else {
                        endStrTime = hours.getEndStrTime();
                    }
                }

                // The title decides which side is replaced. For example, entry (t1, t2, s1, s2)
                // with a start pick at index 3 becomes (timeList[3], t2, strtimeList[3], s2).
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
     * Asks the server for selectable times, sending only the non-empty bounds. On success it
     * rebuilds timeList and strtimeList, loads them into the non-cyclic picker and shows it.
     */
    private void getTime(String stime, String ltime) {
        final JSONObject object = new JSONObject();

        try {
            if (!TextUtils.isEmpty(stime)) {
                object.put("stime", stime);
            }
            if (!TextUtils.isEmpty(ltime)) {
                object.put("ltime", ltime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/common/getTime", object.toString(), new
                HttpRequestCallbackWithGenericity<BaseResponse<List<GetTimeModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetTimeModel>> response) {
                        super.onSuccess(response);
                        data = response.getData();
                        timeList = new ArrayList<>();
                        strtimeList = new ArrayList<>();
                        // Both lists are filled from the same entries, so their positions stay
                        // aligned.
                        for (int i = 0; i < data.size(); i++) {
                            timeList.add(data.get(i).getTime());
                            strtimeList.add(data.get(i).getStrtime());
                        }
                        pvOrderTime.setPicker(strtimeList);
                        pvOrderTime.setCyclic(false, false, false);

                        pvOrderTime.show();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the picker is not shown and both lists keep their earlier
                        // values.
                        super.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    @Override
    public void showBussTime(BussTimeMode timeMode) {
        final List<BussTimeMode.PsTimeBean> ps_time = timeMode.getPs_time();
        if (null != ps_time && ps_time.size() > 0) {
            for (int i = 0; i < ps_time.size(); i++) {
                childView = inflater.inflate(R.layout.child_view, null);
                llAllPeriod.addView(childView, ls_vh.size());
                // Each loaded period takes the next mark id, the same way an added row does.
                mark++;
                saveViewInstance(childView, ps_time.get(i));
            }
        }
        // A missing or unparsable type stays 0 and selects custom mode. For example, "1" unchecks
        // the toggle, which selects business hours.
        int timeSetType = 0;
        try {
            timeSetType = Integer.parseInt(timeMode.getPstime_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timeSetType == CUSTOM_TIME_SET_TYPE) {
            tbCustomTime.setChecked(true);
        } else {
            tbCustomTime.setChecked(false);
        }
        // The content view is shown only after the rows and the toggle state are in place.
        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }
}
