/*
 * Lists products with one adapter_product row per ProductInfo, showing name, quantity and line
 * total. getView inflates a row only when no recycled view is given. It keeps the row's TextViews
 * in a ViewHolder bound by ButterKnife and stored as the view's tag. Unlike the product rows in
 * OrderTakeAdapter, the price column shows price times quantity.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ProductInfo;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private List<ProductInfo> productInfos;

    private Context context;
    private LayoutInflater mInflater;

    public ProductAdapter(Context context, List<ProductInfo> productInfos) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.productInfos = productInfos;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return productInfos == null ? 0 : productInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ProductInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.adapter_product, null);
            holder = new ViewHolder(convertView);

            // The tag carries the holder, so a recycled row skips inflation and binding.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvProductName.setText(productInfos.get(position).product_name);
        holder.tvProductNum.setText("x" + productInfos.get(position).product_number);
        // Line total: product_price "12.5" and product_number "2" give format(25.0). Both strings
        // must parse as numbers, or parseDouble throws while the row is drawn.
        holder.tvProductPrice.setText(NumberFormatUtils.getInstance().format(Double.parseDouble(productInfos.get(position).product_price)* Double.parseDouble(productInfos.get(position).product_number)));

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_selected_classify)
        TextView tvProductName;
        @BindView(R.id.tv_product_num)
        TextView tvProductNum;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
