/*
 * Fills one row of the customer list for each Item of BaseAdp's shared list, reusing a row when
 * the list hands one back.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

/**
 * Rows of the shop's customers or fans: picture, name, phone and the date of their last order or
 * of following the shop.
 */
public class CustomerAdapter extends BaseAdp<Item> {

    public CustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, so the root layout parameters from the
            // XML are kept.
            convertView = mInflater.inflate(R.layout.adapter_customer, parent, false);
        }
        Item item = datas.get(position);
        // Prefixing "" turns a null face into the string "null" rather than passing null to
        // Utils.setImg.
        Utils.setImg(context, (ImageView) convertView.findViewById(R.id.iv_head), "" + item.face);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.nickname);
        ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(item.mobile);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd"));
        return convertView;
    }
}
