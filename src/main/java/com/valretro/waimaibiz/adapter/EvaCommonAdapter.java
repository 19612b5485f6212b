/*
 * Shows each string of BaseAdp's list as one choice row and marks at most one of them through the
 * text view's selected state.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * Choices of one review filter dropdown; the chosen one (the first until setSelected) is marked.
 */
public class EvaCommonAdapter extends BaseAdp<String> {
    /**
     * An index into the list; a value outside 0 to size-1 marks no row.
     */
    private int selected = 0;

    public EvaCommonAdapter(Context context) {
        super(context);
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_eva_common, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(datas.get(position));
        // Set on every bind, so a reused row that was marked before is cleared unless it is the
        // chosen position.
        tvName.setSelected(position == selected);
        return convertView;
    }
}
