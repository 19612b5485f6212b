package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks a withdrawal account may be opened at, one name a row, for the bank drop-down.
 */
public class ChooseBankItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> datas = new ArrayList<>();

    public ChooseBankItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_bank, parent, false);
        }
        ((TextView) convertView).setText(datas.get(position));
        return convertView;
    }
}
