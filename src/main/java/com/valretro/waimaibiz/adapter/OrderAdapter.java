package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.JudgeOrderStatus;

/**
 * Order rows of the order lists and of the search: the reminder list's row, with the buttons of
 * the list's type. type is the list's status (1-3, 6-8), or 0 for the search; the buttons follow
 * JudgeOrderStatus, its generic result() for the mixed lists 0 and 6. A tap on a button tells the
 * listener the action ("cancel", "receive", "shop_send", "complete", "verifi", "eva_reply",
 * "print") and the row's position.
 */
public class OrderAdapter extends OrderReminderAdapter {

    /**
     * Kept here as well as passed up, because showActions decides by it.
     */
    private final int type;

    public OrderAdapter(Context context, int type) {
        super(context, type);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Item item = getDatas().get(position);
        // Lists 0 and 6 hold orders of any status, so the status comes from the order's own
        // fields; other lists pass their type to results.
        int status = type == 0 || type == 6
                ? JudgeOrderStatus.result(item.order_status, item.refund_status, item.comment_info, item.pei_type)
                : JudgeOrderStatus.results(type, item);
        // The cast takes the row's tag to be the ViewHolder that holds tvCancel and tvReceive.
        showActions((ViewHolder) view.getTag(), status, position);
        return view;
    }

    /**
     * Sets both buttons of a row for its status: an action, a grey label, or nothing.
     */
    void showActions(ViewHolder holder, int status, int position) {
        // Both buttons are reset first because rows are recycled: cancel stays hidden unless a
        // case shows it, and receive stays shown unless a case hides it.
        holder.tvCancel.setVisibility(View.GONE);
        holder.tvReceive.setVisibility(View.VISIBLE);
        switch (status) {
            case JudgeOrderStatus.STATUS_RECEIVE:
                // Only list 1 offers refuse and accept. In any other list the row gets no buttons
                // at all, because the return skips the print button below.
                if (type == 1) {
                    button(holder.tvCancel, R.string.弃单, "cancel", position);
                    button(holder.tvReceive, R.string.接单, "receive", position);
                } else {
                    holder.tvReceive.setVisibility(View.GONE);
                }
                return;
            case JudgeOrderStatus.STATUS_START_SEND:
                button(holder.tvReceive, R.string.开始配送, "shop_send", position);
                break;
            case JudgeOrderStatus.STATUS_WILL_COMPLETE_SEND:
                button(holder.tvReceive, R.string.完成配送, "complete", position);
                break;
            case JudgeOrderStatus.STATUS_TAKE:
                button(holder.tvReceive, R.string.验证核销, "verifi", position);
                break;
            case JudgeOrderStatus.STATUS_WILL_REPLY:
                button(holder.tvReceive, R.string.回复评价, "eva_reply", position);
                break;
            case JudgeOrderStatus.STATUS_SEND_COMPLETED:
                // From here on the button is a grey label that has no action.
                button(holder.tvReceive, R.string.已配送, null, position);
                break;
            case JudgeOrderStatus.STATUS_COMPLETE_REPLY:
                button(holder.tvReceive, R.string.已回复, null, position);
                break;
            case JudgeOrderStatus.STATUS_WILL_COMMENT:
                button(holder.tvReceive, R.string.待评价, null, position);
                break;
            case JudgeOrderStatus.STATUS_CANCEL:
                button(holder.tvReceive, R.string.已取消, null, position);
                break;
            case JudgeOrderStatus.STATUS_REFUNDED:
                button(holder.tvReceive, R.string.已退款, null, position);
                break;
            case JudgeOrderStatus.STATUS_CANCEL__REFUND:
                button(holder.tvReceive, R.string.已拒绝, null, position);
                break;
            default:
                holder.tvReceive.setVisibility(View.GONE);
                break;
        }
        // In the mixed lists print takes the left button; every case that gets here has left it
        // hidden.
        if (type == 0 || type == 6) {
            button(holder.tvCancel, R.string.打印订单, "print", position);
        }
    }

    /**
     * Shows a button that tells the listener action, or a grey label when action is null.
     */
    void button(TextView view, int text, final String action, final int position) {
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        // Clearing the listener stops a recycled row's old action from firing on a label.
        if (action == null) {
            view.setBackgroundResource(R.drawable.bg_gray);
            view.setOnClickListener(null);
            return;
        }
        // The background follows the slot, not the action: tv_cancel is orange and the other
        // button blue.
        view.setBackgroundResource(view.getId() == R.id.tv_cancel ? R.color.bg_orange : R.drawable.bg_common_blu);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position as bound, to the changeListener that comes from the
                // superclass.
                if (changeListener != null) {
                    changeListener.change(action, position);
                }
            }
        });
    }
}
