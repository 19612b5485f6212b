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
 * Choices of one review filter dropdown; the chosen one (the first until setSelected) is marked.
 */
public class EvaCommonAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> data = new ArrayList<String>();
    private int selected = 0;

    public EvaCommonAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_eva_common, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(data.get(position));
        tvName.setSelected(position == selected);
        return convertView;
    }
}
