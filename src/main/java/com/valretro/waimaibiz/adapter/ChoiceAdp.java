package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * Base of the choice lists of the product filter popups: one line of text a row, the chosen row's
 * text in blue.
 */
public abstract class ChoiceAdp<T> extends BaseAdp<T> {

    /**
     * Uses the shared BaseAdp; subclasses supply only each row's text and whether it is chosen.
     */
    public ChoiceAdp(Context context) {
        super(context);
    }

    protected abstract CharSequence text(int i);

    protected abstract boolean chosen(int i);

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Every row is the single TextView of simple_list_item_1, so the cast below always holds.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        TextView text = (TextView) convertView;
        text.setText(text(i));
        // The colour is set on every bind, chosen or not, so a recycled row never keeps the blue
        // of the row it showed before.
        text.setTextColor(ContextCompat.getColor(context, chosen(i) ? R.color.sky_blu_color : R.color.text_black));
        return convertView;
    }
}
