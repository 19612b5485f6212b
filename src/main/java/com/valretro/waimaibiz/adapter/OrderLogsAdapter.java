/*
 * Binds each OrderLogs entry of BaseAdp's list to a row. The two text views are cached in a
 * ViewHolder stored as the row's tag, so a reused row is filled without findViewById.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.OrderLogs;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

/**
 * List adapter for an order's log: each row shows one step and when it happened.
 */
public class OrderLogsAdapter extends BaseAdp<OrderLogs> {

    public OrderLogsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are dropped,
            // and the holder is attached here once per new row.
            convertView = mInflater.inflate(R.layout.adapter_order_logs, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderLogs log = datas.get(position);
        holder.tvLog.setText(log.log);
        // The step time is formatted to the minute through Utils.convertDate.
        holder.tvTime.setText(Utils.convertDate(log.dateline, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class ViewHolder {
        TextView tvLog;
        TextView tvTime;

        ViewHolder(View view) {
            tvLog = (TextView) view.findViewById(R.id.tv_log);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
