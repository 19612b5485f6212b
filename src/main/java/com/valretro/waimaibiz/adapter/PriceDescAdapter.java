/*
 * Shows price lines in a RecyclerView, each with a name from getKey and an amount from getVal. The
 * constructor converts 12dp to pixels and reads the currency symbol once, and onBindViewHolder
 * reuses both for every row. Every row after the first gets that gap as a top margin. getPriceStr
 * turns the raw amount into symbol-prefixed text.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.PriceItemModel;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;

import java.util.List;

public class PriceDescAdapter extends RecyclerView.Adapter<PriceDescAdapter.ItemViewHolder> {
    private LayoutInflater layoutInflater;
    private List<PriceItemModel> data;
    private int marginSize;
    private String rmbSymbol;

    public PriceDescAdapter(Context context, List<PriceItemModel> data) {
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
        // Example: on a screen with density 2.0, 12dp becomes 24 pixels.
        marginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        rmbSymbol = NumberFormatUtils.getInstance().getSymbol();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_item_price_desc_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        // Both branches set the margin because a holder bound at position 0 can later be reused
        // for another row.
        if (position == 0){
            lp.setMargins(0,0,0,0);
        }else {
            lp.setMargins(0,marginSize,0,0);
        }
        holder.itemView.setLayoutParams(lp);
        PriceItemModel priceItemModel = data.get(position);
        holder.tvPrice.setText(getPriceStr(priceItemModel.getVal()));
        holder.tvName.setText(priceItemModel.getKey());
    }

    /**
     * 生成价格文本
     */
    private String getPriceStr(String price) {
        // Puts the symbol before the amount and a leading minus before the symbol. With symbol S,
        // "-3.5" gives "-S3.5", "8" gives "S8", and null or "" gives "S0".
        StringBuilder sb = new StringBuilder(rmbSymbol);
        try {
            if (TextUtils.isEmpty(price)) {
                sb.append("0");
            } else if (price.startsWith("-")) {
                // Drops the minus from the amount and reinserts it at index 0, ahead of the
                // symbol.
                sb.append(price.substring(1));
                sb.insert(0, "-");
            } else {
                sb.append(price);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return rmbSymbol + "0";
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
