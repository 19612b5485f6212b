package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;

import java.util.List;

/**
 * First level of the category filter popup: row 0 is "all", the others are the shop's categories
 * by title. The chosen row is shown white with blue text.
 */
public class ClassifyPopLeftAdapter extends BaseAdp<Item> {

    private int position = 0;

    public ClassifyPopLeftAdapter(Context context) {
        super(context);
    }

    public void setData(List<Item> datas) {
        setDatas(datas);
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        TextView text = (TextView) convertView;
        text.setText(i == 0 ? context.getString(R.string.全部) : datas.get(i).title);
        boolean chosen = i == position;
        text.setTextColor(ContextCompat.getColor(context, chosen ? R.color.sky_blu_color : R.color.text_black));
        text.setBackgroundColor(chosen ? ContextCompat.getColor(context, R.color.white) : 0);
        return convertView;
    }
}
