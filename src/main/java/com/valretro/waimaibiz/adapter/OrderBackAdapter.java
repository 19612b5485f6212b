package com.valretro.waimaibiz.adapter;

import android.content.Context;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.JudgeOrderStatus;

/**
 * Order rows of the refund list (type 5): an order waiting for its refund offers "refuse" and
 * "back" (grant the refund); a refused or granted refund shows a grey label.
 */
public class OrderBackAdapter extends OrderAdapter {

    public OrderBackAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    void showActions(ViewHolder holder, int status, int position) {
        // Runs after the base so that, for a pending refund, refuse and back replace what the base
        // set; other statuses keep the base's buttons.
        super.showActions(holder, status, position);
        if (status == JudgeOrderStatus.STATUS_WILL_REFUND) {
            button(holder.tvCancel, R.string.拒绝, "refuse", position);
            button(holder.tvReceive, R.string.退款, "back", position);
        }
    }
}
