/*
 * Shows delivery orders as list rows, one per Item. The data is set or extended through setDatas
 * and appendDatas. getView then inflates or reuses a row, fills its ViewHolder from the Item,
 * builds one product line per ProductInfo, and hides each fee or discount row whose amount is
 * empty or not above zero. The send and print buttons report back through OnChangeListener with an
 * action string and the row position, so a listener must be set before any row is tapped.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.ProductInfo;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderSendAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works before setDatas. setDatas may still replace it
     * with null, which getCount reports as zero rows.
     */
    protected List<Item> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Shared instance from NumberFormatUtils.getInstance, used to format every money value in the
     * row.
     */
    private final NumberFormatUtils nf;

    /**
     * Receives "send" or "print" with the tapped row's position.
     */
    OnChangeListener changeListener;

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public OrderSendAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        nf = NumberFormatUtils.getInstance();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Item; use getDatas().get(position) for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Stores the caller's list object itself, not a copy, and does not notify observers. The
     * caller must call notifyDataSetChanged afterwards.
     */
    public void setDatas(List<Item> datas) {
        this.datas = datas;
    }

    public List<Item> getDatas() {
        return datas;
    }

    /**
     * An empty batch only shows a short toast and leaves the list unchanged. A non-empty batch is
     * added to the end of the current list, which after setDatas is the caller's own list. No
     * notification is sent here either.
     */
    public void appendDatas(List<Item> datas) {
        if (datas.size() == 0) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            this.datas.addAll(datas);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row gets the expand toggle and a new holder. A recycled row takes
        // its holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_order_send, null);
            holder = new ViewHolder(convertView);

            final LinearLayout llExtend = (LinearLayout) convertView.findViewById(R.id.ll_extend);
            final ImageView ivExtend = (ImageView) convertView.findViewById(R.id.iv_extend);
            final LinearLayout llProductInfo = (LinearLayout) convertView.findViewById(R.id.ll_product_info);

            llProductInfo.setVisibility(View.VISIBLE);
            ivExtend.setSelected(true);

            // The toggle is attached once per inflated row, so isExtend belongs to the row view,
            // not to an Item. A reused row keeps its last expanded or collapsed state for the next
            // position it shows. Starting from true, the first tap hides the product info and the
            // second shows it again.
            llExtend.setOnClickListener(new View.OnClickListener() {
                private boolean isExtend = true;

                @Override
                public void onClick(View v) {
                    isExtend = !isExtend;
                    if (isExtend) {
                        ivExtend.setSelected(true);
                        llProductInfo.setVisibility(View.VISIBLE);
                    } else {
                        ivExtend.setSelected(false);
                        llProductInfo.setVisibility(View.GONE);
                    }

                }
            });

            // The tag keeps the holder so a recycled convertView skips the findViewById and bind
            // work.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Item item = datas.get(position);

        holder.tvContact.setText(item.contact);
        holder.tvMobile.setText(item.mobile);

        // With no house value the address alone is shown. With a house value but no address, the
        // house alone is shown.
        if (TextUtils.isEmpty(item.house)) {
            holder.tvAddr.setText(item.addr);
        } else {
            if (TextUtils.isEmpty(item.addr)) {
                holder.tvAddr.setText(item.house);
            } else {
                // The two are joined with no separator: addr "North Road" and house "Room 3" give
                // "North RoadRoom 3".
                holder.tvAddr.setText(item.addr + item.house);
            }
        }

        holder.tvDistance.setText(item.juli);
        holder.tvSendTime.setText(item.pei_time_label);

        // A recycled row still holds the product lines of the item it showed before, so they are
        // removed before this item's lines are added.
        holder.llProduct.removeAllViews();
        for (int i = 0; i < item.products.size(); i++) {
            ProductInfo productInfo = item.products.get(i);
            LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.adapter_product, null);
            TextView tvName = (TextView) linearLayout.findViewById(R.id.tv_selected_classify);
            TextView tvNum = (TextView) linearLayout.findViewById(R.id.tv_product_num);
            TextView tvPrice = (TextView) linearLayout.findViewById(R.id.tv_product_price);
            tvName.setText(productInfo.product_name);
            // The count gets an "x" prefix: product_number 2 shows as "x2".
            tvNum.setText("x" + productInfo.product_number);
            tvPrice.setText(nf.format(productInfo.product_price));

            holder.llProduct.addView(linearLayout);
        }

        // This rule also applies to the four fee and discount rows below. An empty value, "0" or a
        // negative value hides the row, while "2.5" shows it with nf's formatting. Only empty is
        // checked before parseDouble, so a non-numeric string throws NumberFormatException.
        if (!TextUtils.isEmpty(item.package_price) && Double.parseDouble(item.package_price) > 0) {
            holder.llPackagePrice.setVisibility(View.VISIBLE);
            holder.tvPackagePrice.setText(nf.format(item.package_price));
        } else {
            holder.llPackagePrice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.freight) && Double.parseDouble(item.freight) > 0) {
            holder.llSendAmount.setVisibility(View.VISIBLE);
            holder.tvSendAmount.setText(nf.format(item.freight));
        } else {
            holder.llSendAmount.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.first_youhui) && Double.parseDouble(item.first_youhui) > 0) {
            holder.llFirstDiscount.setVisibility(View.VISIBLE);
            holder.tvFirstDiscount.setText(nf.format(item.first_youhui));
        } else {
            holder.llFirstDiscount.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.hongbao) && Double.parseDouble(item.hongbao) > 0) {
            holder.llRedPacketDiscount.setVisibility(View.VISIBLE);
            holder.tvRedPacketDiscount.setText(nf.format(item.hongbao));
        } else {
            holder.llRedPacketDiscount.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.order_youhui) && Double.parseDouble(item.order_youhui) > 0) {
            holder.llAbstractDiscount.setVisibility(View.VISIBLE);
            holder.tvAbstractDiscount.setText(nf.format(item.order_youhui));
        } else {
            holder.llAbstractDiscount.setVisibility(View.GONE);
        }

        // The income line has no visibility rule and is shown even when the amount is zero.
        holder.tvIncome.setText(nf.format(item.shop_amount));
        holder.tvOrderNum.setText(item.order_id);
        String time = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvOrderTime.setText(time);

        // An empty or null intro shows the fallback string resource instead of leaving the note
        // blank.
        if (TextUtils.isEmpty(item.intro)) {
            holder.tvNote.setText(R.string.无);
        } else {
            holder.tvNote.setText(item.intro);
        }

        // Both button listeners are replaced on every bind so they capture this call's position.
        // Otherwise a recycled row would report the position it was first bound to.
        holder.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("send", position);
            }
        });

        holder.tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("print", position);
            }
        });

        return convertView;
    }

    /**
     * ButterKnife fills these fields in the constructor. Each id must exist in adapter_order_send,
     * or the bind fails while the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.tv_contact)
        TextView tvContact;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_send_time)
        TextView tvSendTime;
        @BindView(R.id.ll_product)
        LinearLayout llProduct;
        @BindView(R.id.tv_package_price)
        TextView tvPackagePrice;
        @BindView(R.id.ll_package_price)
        LinearLayout llPackagePrice;
        @BindView(R.id.tv_send_amount)
        TextView tvSendAmount;
        @BindView(R.id.ll_send_amount)
        LinearLayout llSendAmount;
        @BindView(R.id.tv_first_discount)
        TextView tvFirstDiscount;
        @BindView(R.id.ll_first_discount)
        LinearLayout llFirstDiscount;
        @BindView(R.id.tv_red_packet_discount)
        TextView tvRedPacketDiscount;
        @BindView(R.id.ll_red_packet_discount)
        LinearLayout llRedPacketDiscount;
        @BindView(R.id.tv_abstract_discount)
        TextView tvAbstractDiscount;
        @BindView(R.id.ll_abstract_discount)
        LinearLayout llAbstractDiscount;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.tv_print)
        TextView tvPrint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnChangeListener {
        /**
         * action is "send" or "print" in this adapter; position indexes into getDatas().
         */
        void change(String action, int position);
    }
}
