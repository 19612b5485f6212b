package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a review's photos, one image a cell, loaded from their addresses.
 */
public class PhotoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> datas = new ArrayList<String>();

    public PhotoAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public List<String> getDatas() {
        return datas;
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
            convertView = mInflater.inflate(R.layout.adapter_photo, null);
        }
        Utils.setImg(context, (ImageView) convertView.findViewById(R.id.iv_photo), datas.get(position));
        return convertView;
    }
}
