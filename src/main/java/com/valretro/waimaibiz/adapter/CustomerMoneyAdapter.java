/*
 * Binds each Item of BaseAdp's list to a row of the order history, reusing rows the list hands
 * back and keeping no state between calls.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.Utils;

/**
 * Rows of one customer's orders at the shop: order number, time, state and amount.
 */
public class CustomerMoneyAdapter extends BaseAdp<Item> {

    public CustomerMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.adapter_customer_money, null);
        }
        // The time is formatted to the minute, the amount goes through the shared
        // NumberFormatUtils instance, and the state text is shown as order_status_label already
        // holds it.
        Item item = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_id)).setText("订单号：" + item.order_id);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.order_status_label);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(NumberFormatUtils.getInstance().format(item.amount));
        return convertView;
    }
}
