/*
 * Fills a list with one order card per Item in datas. getView inflates adapter_order_take only
 * when no recycled row is given, keeps its views in a ViewHolder bound by ButterKnife, and wires a
 * per-row expand/collapse toggle for the product section. On every call it then writes the
 * contact, the address and one inflated adapter_product row per ProductInfo. It also writes the
 * income, order number, time and note, and shows each fee or discount row only when its amount
 * parses above zero. Tapping tv_receive reports "verifi" and the row position to the
 * OnChangeListener given through setChangeListener.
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

public class OrderTakeAdapter extends BaseAdapter {

    /**
     * getCount treats a null list as zero rows. setDatas stores the caller's list itself, so later
     * appendDatas calls add into that same list.
     */
    protected List<Item> datas = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context context;
    private NumberFormatUtils nf;

    public OrderTakeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        nf = NumberFormatUtils.getInstance();
    }

    /**
     * Must be set before any receive tap, because the click handler calls it without a null check.
     */
    OnChangeListener changeListener;

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * type names the action ("verifi" from the receive button), and position is the index into
     * getDatas().
     */
    public interface OnChangeListener {
        void change(String type, int position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Returns the position rather than the Item, so callers reach the order through
     * getDatas().get(position).
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(List<Item> datas) {
        this.datas = datas;
    }

    /**
     * An empty page leaves the list untouched and shows a short toast saying there is no more
     * data. A non-empty page is appended after the current rows, and the view is not notified
     * here.
     */
    public void appendDatas(List<Item> datas) {
        if (datas.size() == 0) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            this.datas.addAll(datas);
        }
    }

    public List<Item> getDatas() {
        return datas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {

            // Inflating without a parent means the root's layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.adapter_order_take, null);
            holder = new ViewHolder(convertView);

            //延伸或收回
            final LinearLayout llExtend = (LinearLayout) convertView.findViewById(R.id.ll_extend);
            final ImageView ivExtend = (ImageView) convertView.findViewById(R.id.iv_extend);
            final LinearLayout llProductInfo = (LinearLayout) convertView.findViewById(R.id.ll_product_info);
            // Rows start expanded, matching isExtend's initial true and the visible product
            // section.
            ivExtend.setSelected(true);

            llExtend.setOnClickListener(new View.OnClickListener() {

                // The expanded flag belongs to the row view, not to an Item, so a recycled row
                // keeps whatever state it had when it shows a different order.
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

            // The tag carries the holder, so recycled rows reuse the bound views instead of
            // inflating again.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Item item = datas.get(position);
        holder.tvContact.setText(item.contact);
        holder.tvMobile.setText(item.mobile);

        // With no house, only addr is shown. With both present they are joined with no separator.
        // With house but no addr, house alone is shown.
        if (TextUtils.isEmpty(item.house)) {
            holder.tvAddr.setText(item.addr);
        } else {
            if (!TextUtils.isEmpty(item.addr)) {
                holder.tvAddr.setText(item.addr + item.house);
            } else {
                holder.tvAddr.setText(item.house);
            }
        }

        holder.tvDistance.setText(item.juli);
        holder.tvSendTime.setText(item.pei_time_label);

        // A recycled row still holds the previous order's product rows; without clearing them,
        // they would pile up under the new ones.
        holder.llProduct.removeAllViews();
        // item.products must be non-null. An empty list leaves the product section blank.
        for (int i = 0; i < item.products.size(); i++) {

            ProductInfo productInfo = item.products.get(i);
            LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.adapter_product, null);
            TextView tvName = (TextView) linearLayout.findViewById(R.id.tv_selected_classify);
            TextView tvNum = (TextView) linearLayout.findViewById(R.id.tv_product_num);
            TextView tvPrice = (TextView) linearLayout.findViewById(R.id.tv_product_price);

            tvName.setText(productInfo.product_name);
            // The quantity shows as "x" followed by the raw string, e.g. "x3".
            tvNum.setText("x" + productInfo.product_number);
            // Shows the unit price formatted, not price times quantity.
            tvPrice.setText(nf.format(productInfo.product_price));

            holder.llProduct.addView(linearLayout);

        }

        // All five fee and discount rows follow the same rule. A row is shown with its formatted
        // amount only when the string is non-empty and parses above zero: "2.5" shows, while "0",
        // "0.00", null or "" hide it. Both branches set visibility because a recycled row may
        // carry the previous order's state. A non-numeric string makes parseDouble throw.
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

        holder.tvIncome.setText(nf.format(item.shop_amount));
        holder.tvOrderNum.setText(item.order_id);

        // dateline is turned by Utils.convertDate into year-month-day hour:minute text.
        String time = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvOrderTime.setText(time);

        // An empty or null note shows the string resource 无 instead of blank text.
        if (TextUtils.isEmpty(item.intro)) {
            holder.tvNote.setText(R.string.无);
        } else {
            holder.tvNote.setText(item.intro);
        }

        // The listener is replaced on every call so that it captures this call's position. Keeping
        // the first one would report the position the row was first built for.
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("verifi", position);
            }
        });

        return convertView;
    }

    /**
     * Holds the views of one order card. ButterKnife.bind fills the fields in the constructor, and
     * the holder stays attached to the row through its tag.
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
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_note)
        TextView tvNote;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
