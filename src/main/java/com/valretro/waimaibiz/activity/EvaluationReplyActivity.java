/*
 * Shows one customer review and lets the merchant post a reply to it. On creation the screen reads
 * "comment_id" from its intent and requests the review detail. The detail fills the reviewer's
 * name and avatar, star score, text, time and photo grid, and tapping a photo opens the full-size
 * viewer at that index. The confirm button trims the typed reply and, if it is not empty, posts it
 * with the comment id. On success an "eva_ok" RefreshEvent goes out on the default EventBus before
 * the screen closes, so screens listening for it can reload.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Member;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.PhotoAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.GridViewForScrollView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价回复页面
 */
public class EvaluationReplyActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.tv_eva_content)
    TextView tvEvaContent;
    @BindView(R.id.gv_photo)
    GridViewForScrollView gvPhoto;
    @BindView(R.id.tv_eva_time)
    TextView tvEvaTime;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;
    private PhotoAdapter photoAdapter;
    /**
     * Starts as the intent's id and is what onClick sends with the reply.
     */
    private String comment_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_evaluation_reply);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.评价回复);
        //防止第一次打开键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        photoAdapter = new PhotoAdapter(this);
        gvPhoto.setAdapter(photoAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer gets the adapter's current photo list plus the tapped index as
                // "page", so it opens on the picture that was tapped; the fade animation replaces
                // the default transition.
                ArrayList<String> photos = (ArrayList<String>) photoAdapter.getDatas();
                Intent i = new Intent(EvaluationReplyActivity.this, LookImageActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("pics", photos);
                i.putExtras(b);
                i.putExtra("page", position);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        comment_id = getIntent().getStringExtra("comment_id");
        // The detail request runs once per creation; nothing else refreshes the review while the
        // screen is open.
        requestData("biz/waimai/comment/comment/detail", comment_id);
    }

    /**
     * 获取相应的详情
     */
    public void requestData(String api, String commentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        ProgressDialogUtil.showProgressDialog(EvaluationReplyActivity.this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                Data data = response.data;
                Member member = data.member;
                // comment_id is taken from the detail response and is the id later sent with the
                // reply. If the detail request fails it keeps the id the screen was opened with.
                comment_id = data.comment_id;
                tvMobile.setText(member.nickname);
                // The face value is concatenated onto an empty string before loading, so it is
                // passed as a String whatever its declared type.
                Utils.setImg(EvaluationReplyActivity.this, ivHead, "" + member.face);
                // The score arrives as text and is parsed into the float the rating bar takes, for
                // example "4" becomes 4.0f.
                rbStar.setRating(Float.parseFloat(data.score));
                tvEvaContent.setText(data.content);
                // dateline is formatted as year-month-day hour:minute for display.
                String evaTime = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvEvaTime.setText(evaTime);
                // Replaces the grid's photos and then notifies the adapter, without which the grid
                // keeps showing its old (initially empty) content.
                photoAdapter.setDatas(data.photo_list);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(EvaluationReplyActivity.this);
            }
        });

    }

    /**
     * 评价回复
     *
     * @param comment_id 评论id
     * @param repley     回复内容
     */
    public void requestReply(String api, String comment_id, String repley) {
        // Sends the comment id and reply text as one JSON body; the progress dialog blocks the
        // screen until a callback dismisses it.
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", comment_id);
            object.put("reply", repley);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        ProgressDialogUtil.showProgressDialog(EvaluationReplyActivity.this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The refresh event is posted before finish() so listeners learn about the new
                // reply even though this screen is closing.
                EventBus.getDefault().post(new RefreshEvent("eva_ok"));
                ToastUtil.show(EvaluationReplyActivity.this, getString(R.string.回复成功));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog closes; the typed reply stays in the field so the
                // user can confirm again.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(EvaluationReplyActivity.this);
            }
        });

    }

    @OnClick({R.id.title_back, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                // Trimming makes a whitespace-only reply count as empty: "   " becomes "" and
                // shows the prompt instead of sending.
                String replyConent = etReplyContent.getText().toString().trim();
                if (TextUtils.isEmpty(replyConent)) {
                    ToastUtil.show(EvaluationReplyActivity.this, getString(R.string.请输入回复内容));
                } else {
                    requestReply("biz/waimai/comment/comment/reply", comment_id, replyConent);
                }
                break;
        }
    }
}
