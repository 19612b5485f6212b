package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.ProductList;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.Utils;

import java.util.List;

/**
 * List adapter for the product lines of an order; each row shows the name, the quantity and the
 * line price (unit price times quantity).
 */
public class CommonAdapter extends BaseAdp<ProductList> {

    /**
     * type names the kind of order the lines belong to; the only caller passes "ziti" (pickup) and
     * every kind shows the same rows.
     */
    public CommonAdapter(Context context, String type) {
        super(context);
    }

    /**
     * Same as setData; here for the callers that pass a product list.
     */
    public void setResult(List<ProductList> result) {
        setData(result);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params are dropped and the row takes
            // the list's defaults.
            convertView = mInflater.inflate(R.layout.adapter_product, null);
        }
        // The price shown is the line total: price "12.5" and number "2" give 25.0 before
        // formatting.
        ProductList product = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_selected_classify)).setText(product.product_name);
        ((TextView) convertView.findViewById(R.id.tv_product_num)).setText("x" + product.product_number);
        ((TextView) convertView.findViewById(R.id.tv_product_price)).setText(NumberFormatUtils.getInstance()
                .format(Utils.parseDouble(product.product_price) * Utils.parseInt(product.product_number)));
        return convertView;
    }
}
