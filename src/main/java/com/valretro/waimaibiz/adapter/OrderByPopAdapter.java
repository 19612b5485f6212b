/*
 * Gives ChoiceAdp the list's plain strings as row texts and marks the row whose index equals
 * position, which starts at the first row.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;

/**
 * Rows of the shelf-state popup, the chosen one in blue.
 */
public class OrderByPopAdapter extends ChoiceAdp<String> {

    private int position = 0;

    public OrderByPopAdapter(Context context) {
        super(context);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected CharSequence text(int i) {
        return datas.get(i);
    }

    @Override
    protected boolean chosen(int i) {
        return i == position;
    }
}
