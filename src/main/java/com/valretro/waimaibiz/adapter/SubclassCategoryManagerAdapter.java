package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;

/**
 * The sub-categories of one category: title, parent and order, an edit button, and in edit mode
 * a checkbox, which the list's multiple choice marks through the row's activated state.
 */
public class SubclassCategoryManagerAdapter extends BaseAdp<Item> {

    private OnChangeListener changeListener;
    private String father;
    /**
     * Checkboxes start hidden; rows show them only after setCheckboxStatus(true) and a rebind.
     */
    private boolean flage = false;

    public SubclassCategoryManagerAdapter(Context context) {
        super(context);
    }

    /**
     * type: repair
     */
    public interface OnChangeListener {
        void change(String type, int position);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * The parent category's title, shown on every row.
     */
    public void setfater(String father) {
        this.father = father;
    }

    /**
     * Shows or hides the checkboxes; call notifyDataSetChanged afterwards.
     */
    public void setCheckboxStatus(boolean flage) {
        this.flage = flage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A recycled row still holds the previous item's texts, checkbox visibility and click
        // listener, so everything below is set again on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_product_category, viewGroup, false);
        }
        Item item = datas.get(position);
        convertView.findViewById(R.id.checkbox).setVisibility(flage ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_category)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_display_setting)).setText(
                context.getString(R.string.上级分类, father) + "  排序：" + item.orderby);
        // A new listener each time, so the captured position is this row's and not the one the
        // recycled view showed before.
        convertView.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("repair", position);
            }
        });
        return convertView;
    }
}
