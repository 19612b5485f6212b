package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * The banks a withdrawal account may be opened at, one name a row, for the bank drop-down.
 */
public class ChooseBankItemAdapter extends BaseAdp<String> {

    public ChooseBankItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below takes the root of item_choose_bank to be a TextView itself; a wrapping
        // layout would throw ClassCastException.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_bank, parent, false);
        }
        ((TextView) convertView).setText(datas.get(position));
        return convertView;
    }
}
