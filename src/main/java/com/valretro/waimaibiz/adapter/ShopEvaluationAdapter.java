/*
 * Binds each review Item of BaseAdp's list to a row and decides, per row, whether to show the
 * shop's reply or a reply button. The button starts EvaluationReplyActivity from the adapter's
 * context with the review's comment_id as its only extra. The list itself is not changed here, so
 * a new reply appears only after new data is set.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.EvaluationReplyActivity;
import com.valretro.waimaibiz.utils.Utils;

/**
 * Rows of the shop's reviews: the customer, stars, text and time, then the shop's reply, or a
 * button that opens EvaluationReplyActivity for a review not replied to yet.
 */
public class ShopEvaluationAdapter extends BaseAdp<Item> {

    public ShopEvaluationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_shop_evaluation, null);
        }
        final Item item = datas.get(position);
        // Name and picture are filled only when the review carries a member.
        if (item.member != null) {
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.member.nickname);
            // Prefixing "" turns a null face into the string "null" before it reaches
            // Utils.setImg.
            Utils.setImg(context, (ImageView) convertView.findViewById(R.id.iv_head), "" + item.member.face);
        }
        ((RatingBar) convertView.findViewById(R.id.rb_star)).setRating((float) Utils.parseDouble(item.score));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        TextView tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
        TextView tvToReply = (TextView) convertView.findViewById(R.id.tv_to_reply);
        // Both branches set the visibility of both views, so a reused row never keeps the previous
        // review's mix of reply and button.
        if (Utils.isEmpty(item.reply)) {
            tvReply.setVisibility(View.GONE);
            tvToReply.setVisibility(View.VISIBLE);
            // The listener captures this row's item, so a tap opens the reply screen for the
            // review last bound to the row.
            tvToReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EvaluationReplyActivity.class);
                    intent.putExtra("comment_id", item.comment_id);
                    context.startActivity(intent);
                }
            });
        } else {
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText("商家回复：" + item.reply);
            tvToReply.setVisibility(View.GONE);
        }
        return convertView;
    }
}
