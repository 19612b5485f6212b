package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shop's customers or fans: picture, name, phone and the date of their last order or
 * of following the shop.
 */
public class CustomerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<Item> datas = new ArrayList<Item>();

    public CustomerAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<Item> datas) {
        this.datas = datas;
    }

    public void appendDatas(List<Item> datas) {
        if (datas.size() == 0) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            this.datas.addAll(datas);
        }
    }

    public List<Item> getDatas() {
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
            convertView = mInflater.inflate(R.layout.adapter_customer, null);
        }
        Item item = datas.get(position);
        Utils.setImg(context, (ImageView) convertView.findViewById(R.id.iv_head), "" + item.face);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.nickname);
        ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(item.mobile);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd"));
        return convertView;
    }
}
