package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Childrens;
import com.valretro.waimaibiz.R;

import java.util.List;

/**
 * Second level of the category filter popup: the sub-categories of the chosen category, the one
 * whose id was last set shown in blue.
 */
public class ClassifyPopRightAdapter extends BaseAdp<Childrens> {

    private int id = -1;

    public ClassifyPopRightAdapter(Context context) {
        super(context);
    }

    public void setData(List<Childrens> datas) {
        setDatas(datas);
        notifyDataSetChanged();
    }

    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        TextView text = (TextView) convertView;
        Childrens children = datas.get(i);
        text.setText(children.title);
        boolean chosen = String.valueOf(id).equals(children.cate_id);
        text.setTextColor(ContextCompat.getColor(context, chosen ? R.color.sky_blu_color : R.color.text_black));
        return convertView;
    }
}
