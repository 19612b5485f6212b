/*
 * Binds each photo address string of BaseAdp's list to the single image of a new or reused cell
 * and leaves the loading to Utils.setImg.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

/**
 * Grid of a review's photos, one image a cell, loaded from their addresses.
 */
public class PhotoAdapter extends BaseAdp<String> {

    public PhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the grid but not attached, so the cell's own layout parameters are
            // kept.
            convertView = mInflater.inflate(R.layout.adapter_photo, parent, false);
        }
        Utils.setImg(context, (ImageView) convertView.findViewById(R.id.iv_photo), datas.get(position));
        return convertView;
    }
}
