package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;

/**
 * First level of the category filter popup: row 0 is "all", the others are the shop's categories
 * by title. The chosen row is shown white with blue text.
 */
public class ClassifyPopLeftAdapter extends ChoiceAdp<Item> {

    /**
     * Index of the chosen row: 0, the "all" row, until setPosition.
     */
    private int position = 0;

    public ClassifyPopLeftAdapter(Context context) {
        super(context);
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence text(int i) {
        // Row 0 always reads "all", so datas.get(0) is never shown; row i shows the title at index
        // i.
        return i == 0 ? context.getString(R.string.全部) : datas.get(i).title;
    }

    @Override
    protected boolean chosen(int i) {
        return i == position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = super.getView(i, convertView, viewGroup);
        // Unchosen rows are reset to transparent too, so a recycled row never stays white.
        view.setBackgroundColor(chosen(i) ? ContextCompat.getColor(context, R.color.white) : Color.TRANSPARENT);
        return view;
    }
}
