/*
 * Builds on the base list adapter and adds one trailing cell. Positions below the list size bind a
 * photo from its URL, and the last position binds a local add icon. The edit flag takes effect
 * only on cells drawn after it is set.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

import java.util.List;

/**
 * Cells of the shop album grid: one per photo, then one "add" cell at position photos.size(). In
 * edit mode each photo shows a check box, ticked by the grid's multiple-choice state.
 */
public class AlbumAdapter extends BaseAdp<Item> {
    private boolean checkboxStatus = false;

    public AlbumAdapter(Context context) {
        super(context);
    }

    /**
     * Goes through setDatas, which copies the photos into the adapter's own list without
     * redrawing, so the caller still has to call notifyDataSetChanged.
     */
    public void setPhotoData(List<Item> photos) {
        setDatas(photos);
    }

    public void setCheckboxStatus(boolean checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }

    @Override
    public int getCount() {
        // With 3 photos this returns 4, and position 3 is the add cell. An empty album still shows
        // that one cell.
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return i < datas.size() ? datas.get(i) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_album, viewGroup, false);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        View checkbox = convertView.findViewById(R.id.checkbox);
        // convertView is reused across positions, so both branches set the checkbox visibility.
        // Otherwise a recycled add cell could keep a photo's checkbox showing.
        if (position < datas.size()) {
            Utils.setImg(context, ivPhoto, datas.get(position).photo + "");
            checkbox.setVisibility(checkboxStatus ? View.VISIBLE : View.GONE);
        } else {
            Utils.setLocalImg(context, ivPhoto, R.mipmap.ic_shop_add);
            checkbox.setVisibility(View.GONE);
        }
        return convertView;
    }
}
