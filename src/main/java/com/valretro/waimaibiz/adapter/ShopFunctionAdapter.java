/*
 * Backs a grid with two parallel arrays given at construction. titles decides the count and the
 * object getItem returns, and imgs gives the icon at the same index, so imgs needs at least as
 * many entries as titles.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * Cells of the shop tab's shortcut grid: one icon over one title per position.
 */
public class ShopFunctionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int[] imgs;
    private String[] titles;

    public ShopFunctionAdapter(Context context, int[] imgs, String[] titles) {
        inflater = LayoutInflater.from(context);
        this.imgs = imgs;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        return titles[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, since the arrays hold no ids of their own.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_shop_function, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(imgs[position]);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(titles[position]);
        return convertView;
    }
}
