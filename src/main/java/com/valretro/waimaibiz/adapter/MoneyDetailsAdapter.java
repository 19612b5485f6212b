/*
 * Turns each entry Item of BaseAdp's list into a row. The row's three text views are cached in a
 * ViewHolder stored as the view's tag, so a reused row skips the lookups. The sign and colour of
 * the amount are derived from the amount on every bind.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

/**
 * The shop's money log: one row per entry with its note, time and amount (income with "+" in the
 * accent colour, expense as sent).
 */
public class MoneyDetailsAdapter extends BaseAdp<Item> {

    public MoneyDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_money_details, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = datas.get(position);
        holder.tvTitle.setText(item.intro);
        holder.tvTime.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        // Only a positive amount counts as income: "12.50" shows "+12.50" in the accent colour,
        // while "0" and "-3.00" are shown as sent.
        boolean income = Utils.parseDouble(item.money) > 0;
        holder.tvMoney.setText(income ? "+" + item.money : item.money);
        // The colour is set on both branches, so a reused row never keeps the previous entry's
        // colour.
        holder.tvMoney.setTextColor(context.getResources().getColor(income ? R.color.colorAccent : R.color.text_black));
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
