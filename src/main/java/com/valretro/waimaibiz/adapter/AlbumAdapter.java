package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the shop album grid: one per photo, then one "add" cell at position photos.size(). In
 * edit mode each photo shows a check box, ticked by the grid's multiple-choice state.
 */
public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Item> photos = new ArrayList<>();
    private boolean checkboxStatus = false;

    public AlbumAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPhotoData(List<Item> photos) {
        this.photos = photos;
    }

    public void setCheckboxStatus(boolean checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }

    @Override
    public int getCount() {
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return i < photos.size() ? photos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_album, null);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        View checkbox = convertView.findViewById(R.id.checkbox);
        if (position < photos.size()) {
            Utils.setImg(context, ivPhoto, photos.get(position).photo + "");
            checkbox.setVisibility(checkboxStatus ? View.VISIBLE : View.GONE);
        } else {
            Utils.setLocalImg(context, ivPhoto, R.mipmap.ic_shop_add);
            checkbox.setVisibility(View.GONE);
        }
        return convertView;
    }
}
