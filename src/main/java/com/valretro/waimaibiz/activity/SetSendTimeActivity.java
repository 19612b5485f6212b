/*
 * Shows the delivery time slots passed in as "pei_times" and lets the user add, edit or delete
 * them. The add button and row taps open EditorSendTimeActivity with the whole list, and its
 * result replaces the local list. A delete reported by the adapter sends the server the full list
 * minus that slot. The row is removed locally only after the server accepts it. Both exit paths,
 * the back key and the title back button, return the current list to the caller with RESULT_OK.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.SetSendTimeAdapter;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSendTimeActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.list_view)
    ListView listView;

    private List<PeiTime> peiTimes = new ArrayList<>();
    /**
     * Request code shared by the add and edit launches; onActivityResult matches on it.
     */
    private int REQUEST_TIME = 0x12C;
    /**
     * True while edit mode is on. It stops row taps from opening the editor and is passed to the
     * adapter on each toggle.
     */
    private boolean isEditor = false;

    private SetSendTimeAdapter adapter;
    /**
     * Index of the slot whose delete is in flight. requestUpdate removes it from peiTimes on
     * success.
     */
    private int deletePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_time);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.配送时间设置);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.编辑);

        peiTimes = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        adapter = new SetSendTimeAdapter(this);
        adapter.setChangeListener(new SetSendTimeAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                if ("delete".equals(type)) {
                    deletePosition = position;

                    // send the remaining times as "stime-ltime" joined by commas
                    List<PeiTime> temps = new ArrayList<>();
                    temps.clear();
                    // Works on a copy, so peiTimes keeps the slot until the server confirms the
                    // delete.
                    temps.addAll(peiTimes);
                    temps.remove(position);

                    // Each slot adds a leading comma, and the first comma is cut afterwards. With
                    // slots 08:00-10:00, 11:00-13:00, 17:00-19:00 and position 1, the result is
                    // 08:00-10:00,17:00-19:00.
                    String yy_peitime = "";
                    for (int i = 0; i < temps.size(); i++) {
                        PeiTime pt = temps.get(i);
                        yy_peitime +=  "," + pt.stime + "-" + pt.ltime;
                    }

                    // Deleting the only slot leaves the string empty. This check skips substring,
                    // which would throw on it, and an empty yy_peitime is sent.
                    if (!TextUtils.isEmpty(yy_peitime)) {
                        yy_peitime = yy_peitime.substring(1);
                    }

                    requestUpdate("biz/waimai/update/yytime", yy_peitime);
                }
            }
        });
        adapter.setData(peiTimes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode row taps do nothing. Otherwise the editor opens in "repair" mode
                // with the tapped position.
                if (!isEditor) {
                    Intent i = new Intent(SetSendTimeActivity.this, EditorSendTimeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pei_times", (Serializable) peiTimes);
                    i.putExtras(bundle);
                    i.putExtra("position", position);
                    i.putExtra("type", "repair");
                    startActivityForResult(i, REQUEST_TIME);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply that carries data is used, and it replaces the whole list rather
        // than merging.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK && data != null) {
            peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
            adapter.setData(peiTimes);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.bt_keep})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.title_back:
                // Same result as onBackPressed, so both exits hand back the possibly changed list.
                Intent iOne = new Intent();
                Bundle bundleOne = new Bundle();
                bundleOne.putSerializable("pei_times", (Serializable) peiTimes);
                iOne.putExtras(bundleOne);
                setResult(RESULT_OK, iOne);
                finish();
                break;
            case R.id.right_tv:
                // The label and the adapter flag flip together, then the list redraws.
                isEditor = !isEditor;
                if (isEditor) {
                    rightTv.setText(R.string.完成);
                    adapter.setEditor(true);
                    adapter.notifyDataSetChanged();
                } else {
                    rightTv.setText(R.string.编辑);
                    adapter.setEditor(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_keep:
                Intent i = new Intent(this, EditorSendTimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                i.putExtras(bundle);
                // Add mode passes the current list but no position.
                i.putExtra("type", "add");
                startActivityForResult(i, REQUEST_TIME);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent iOne = new Intent();
        Bundle bundleOne = new Bundle();
        bundleOne.putSerializable("pei_times", (Serializable) peiTimes);
        iOne.putExtras(bundleOne);
        setResult(RESULT_OK, iOne);
        finish();
    }

    public void requestUpdate(String api, String yy_peitime) {
        JSONObject object = new JSONObject();

        try {
            object.put("yy_peitime", yy_peitime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = object.toString();

        ProgressDialogUtil.showProgressDialog(this);

        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(SetSendTimeActivity.this, R.string.删除成功);
                // deletePosition indexes the list as it was when the delete started.
                peiTimes.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String message) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
