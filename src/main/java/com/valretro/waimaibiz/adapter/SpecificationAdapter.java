/*
 * Fills one row for each spec Item of BaseAdp's list. Taps on edit and delete go to a single
 * OnChangeListener as the strings "repair" and "delete", together with the row's position. The
 * adapter itself changes no data.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.Utils;

/**
 * The specs of one product: photo, name, price with packing price, stock, and the edit and
 * delete buttons.
 */
public class SpecificationAdapter extends BaseAdp<Item> {

    /**
     * Set through setChangeListener; the tap handlers call it directly, so it has to be set before
     * any row can be tapped.
     */
    private OnChangeListener changeListener;

    public SpecificationAdapter(Context context) {
        super(context);
    }

    /**
     * type: repair  delete
     */
    public interface OnChangeListener {
        void change(String type, int position);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_specification, viewGroup, false);
        }
        Item item = datas.get(position);
        // Price and packing price go through the shared formatter. Stock shows sale_sku only when
        // sale_type is "1" and an unlimited label otherwise.
        NumberFormatUtils nf = NumberFormatUtils.getInstance();
        // Appending "" turns a null spec_photo into the text "null" before it reaches
        // Utils.setImg.
        Utils.setImg(context, (ImageView) convertView.findViewById(R.id.iv_spec_photo), item.spec_photo + "");
        ((TextView) convertView.findViewById(R.id.tv_spec_name)).setText(item.spec_name);
        ((TextView) convertView.findViewById(R.id.tv_spec_price)).setText(
                nf.format(item.price) + "  餐盒费 " + nf.format(item.package_price));
        ((TextView) convertView.findViewById(R.id.tv_spec_stock)).setText(
                "1".equals(item.sale_type) ? "库存 " + item.sale_sku : "库存 无限");
        // Both handlers are set again on every bind, so a reused row reports its current position
        // rather than an earlier one.
        convertView.findViewById(R.id.tv_spec_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("repair", position);
            }
        });
        convertView.findViewById(R.id.tv_spec_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("delete", position);
            }
        });
        return convertView;
    }
}
