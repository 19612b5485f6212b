package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

import java.util.List;

/**
 * Rows of the shelf-state popup, the chosen one in blue.
 */
public class OrderByPopAdapter extends BaseAdp<String> {

    private int position = 0;

    public OrderByPopAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> datas) {
        setDatas(datas);
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        TextView text = (TextView) convertView;
        text.setText(datas.get(i));
        text.setTextColor(ContextCompat.getColor(context, i == position ? R.color.sky_blu_color : R.color.text_black));
        return convertView;
    }
}
