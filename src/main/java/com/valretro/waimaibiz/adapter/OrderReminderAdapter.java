/*
 * Builds the rows of an order-reminder list from a list of Item, one row per order. Each row shows
 * the customer, address, the order's products, any positive fee or discount amounts, income, time,
 * note and a reminder button. getView reuses rows through a ViewHolder stored as the view's tag
 * and reads each order's collapse state from the selected map. The expand toggle flips that state
 * and redraws the list. The button state comes from JudgeOrderStatus.results, using the type given
 * to the constructor. A reply click reaches the OnChangeListener as "reminder" plus the row
 * position. Neither setDatas nor appendDatas calls notifyDataSetChanged, so callers refresh the
 * list themselves afterwards.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.valretro.waimaibiz.MyApplication;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.ShopMapActivity;
import com.valretro.waimaibiz.activity.ShopMapActivityGMS;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.JudgeOrderStatus;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderReminderAdapter extends BaseAdapter {
    /**
     * Rows in display order; getView indexes this list directly by position. setDatas stores the
     * caller's list reference itself, so later changes to that list show up here.
     */
    protected List<Item> datas = new ArrayList<>();
    /**
     * Collapse state keyed by order_id: true means the product info is hidden. A missing key
     * counts as expanded. Because the key is the order id rather than the position, the state
     * follows the order when the list is replaced or reordered.
     */
    HashMap<String, Boolean> selected = new HashMap<>();

    OnChangeListener changeListener;
    /**
     * Passed with each item to JudgeOrderStatus.results to choose which action button the row
     * shows.
     */
    private int type;
    private Context context;
    private LayoutInflater mInflater;
    private final NumberFormatUtils nf;

    public OrderReminderAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        nf = NumberFormatUtils.getInstance();
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        // A null list, possible after setDatas(null), reports zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Item; use getDatas().get(position) to get the order
        // itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(List<Item> datas) {
        this.datas = datas;
    }

    public void appendDatas(List<Item> datas) {
        // An empty page only shows a short toast and leaves the list unchanged. A null argument
        // throws at size().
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
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the ViewHolder kept
        // in the tag is reused, so every view below must be fully reset for the current item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_order_reminder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position comes from the list widget and must be below getCount(), so datas must be
        // non-null here.
        final Item item = datas.get(position);

        holder.tvOrderStatusLabel.setText(item.order_status_label);
        holder.tvDayNum.setText("#" + item.day_num);
        holder.tvContact.setText(item.contact);
        if (!TextUtils.isEmpty(item.is_new)) {
            // "0" hides the new-user badge; any other non-empty value shows it.
            if (item.is_new.equals("0")) {
                holder.ivLabelNewUser.setVisibility(View.GONE);
            } else {
                holder.ivLabelNewUser.setVisibility(View.VISIBLE);
            }
        }

        // Address with no house part shows addr alone. Otherwise addr and house are joined with no
        // separator: addr "12 Road" and house "Room 3" give "12 RoadRoom 3". A house with an empty
        // addr shows the house alone.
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


        // The null check comes first because unboxing a missing Boolean would throw. Collapsed
        // rows hide the product info and mark the arrow as selected.
        if (selected.get(item.order_id) != null && selected.get(item.order_id)) {
            holder.llProductInfo.setVisibility(View.GONE);
            holder.iv_extend.setSelected(true);
        } else {
            holder.llProductInfo.setVisibility(View.VISIBLE);
            holder.iv_extend.setSelected(false);
        }
        // The listener is set again on every bind so it captures this row's item rather than the
        // one the recycled view last showed.
        holder.llExtend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //状态改变
                if (selected.get(item.order_id) != null) {
                    // Flips the stored state. The first click on an order has no entry yet and
                    // stores true, collapsing it, because "absent" was already shown as expanded.
                    selected.put(item.order_id, !selected.get(item.order_id));
                } else {
                    selected.put(item.order_id, true);
                }

                // Redraws every visible row, and getView then reads the updated map.
                notifyDataSetChanged();
            }
        });

        //减少每次刷新商品详情重复添加view的现象
        holder.llProduct.removeAllViews();

        // Each product gets a freshly inflated line showing its name, "x" plus its quantity, and
        // the formatted price. The line is added after the container was emptied, so rebinding
        // does not stack old lines.
        for (int i = 0; i < item.products.size(); i++) {
            final ProductInfo productInfo = item.products.get(i);
            LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.adapter_product, null);
            TextView tvName = (TextView) linearLayout.findViewById(R.id.tv_selected_classify);
            TextView tvNum = (TextView) linearLayout.findViewById(R.id.tv_product_num);
            TextView tvPrice = (TextView) linearLayout.findViewById(R.id.tv_product_price);

            tvName.setText(productInfo.product_name);
            tvNum.setText("x" + productInfo.product_number);
            tvPrice.setText(nf.format(productInfo.product_price));
            holder.llProduct.addView(linearLayout);
        }

        //打包费
        if (!TextUtils.isEmpty(item.package_price) && Double.parseDouble(item.package_price) > 0) {
            // This and the five blocks below share one rule: the line is shown only when the
            // string parses to a value above zero. Empty, "0" or negative values hide it, and a
            // non-numeric string throws from parseDouble.
            holder.llPackagePrice.setVisibility(View.VISIBLE);
            holder.tvPackagePrice.setText(nf.format(item.package_price));
        } else {
            holder.llPackagePrice.setVisibility(View.GONE);
        }
        //配送费
        if (!TextUtils.isEmpty(item.freight) && Double.parseDouble(item.freight) > 0) {
            holder.llSendAmount.setVisibility(View.VISIBLE);
            holder.tvSendAmount.setText(nf.format(item.freight));
        } else {
            holder.llSendAmount.setVisibility(View.GONE);
        }
        //首单优惠
        if (!TextUtils.isEmpty(item.first_youhui) && Double.parseDouble(item.first_youhui) > 0) {
            holder.llFirstDiscount.setVisibility(View.VISIBLE);
            // Discount lines are prefixed with "-" before the formatted amount, while fees are
            // shown without a sign.
            holder.tvFirstDiscount.setText("-" + nf.format(item.first_youhui));
        } else {
            holder.llFirstDiscount.setVisibility(View.GONE);
        }
        //红包优惠
        if (!TextUtils.isEmpty(item.hongbao) && Double.parseDouble(item.hongbao) > 0) {
            holder.llRedPacketDiscount.setVisibility(View.VISIBLE);
            holder.tvRedPacketDiscount.setText("-" + nf.format(item.hongbao));
        } else {
            holder.llRedPacketDiscount.setVisibility(View.GONE);
        }
        //折扣优惠
        if (!TextUtils.isEmpty(item.order_youhui) && Double.parseDouble(item.order_youhui) > 0) {
            holder.llAbstractDiscount.setVisibility(View.VISIBLE);
            holder.tvAbstractDiscount.setText("-" + nf.format(item.order_youhui));
        } else {
            holder.llAbstractDiscount.setVisibility(View.GONE);
        }

        //优惠券
        if (!TextUtils.isEmpty(item.coupon) && Double.parseDouble(item.coupon) > 0) {
            holder.llYouhuiDiscount.setVisibility(View.VISIBLE);
            holder.tvYouhuiDiscount.setText("-" + nf.format(item.coupon));
        } else {
            holder.llYouhuiDiscount.setVisibility(View.GONE);
        }
        // Income is always shown, whatever the fee and discount lines above show.
        holder.tvIncome.setText(nf.format(item.amount));



        holder.tvOrderNum.setText(item.order_id);
        //去掉秒数 只显示到分钟
        String time = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        // The date pattern stops at minutes, so seconds in dateline are not displayed.
        holder.tvOrderTime.setText(time);

        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation with the string resource as prompt before dialling the
                // order's mobile number.
                Utils.dialPhone(context, context.getString(R.string.你确定要拨打客户电话吗), item.mobile);
            }
        });

        holder.ivAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // MyApplication.MAP picks which map activity opens. Both branches pass the same
                // "lat" and "lng" extras taken from the order.
                if (MyApplication.MAP.equals(Api.GAODE)) {
                    intent.setClass(context, ShopMapActivity.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                    intent.setClass(context, ShopMapActivityGMS.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                }

                context.startActivity(intent);
            }
        });
        //备注内容
        if (TextUtils.isEmpty(item.intro)) {
            // An empty note shows a placeholder string resource instead of blank text.
            holder.tvNote.setText(R.string.无);
        } else {
            holder.tvNote.setText(item.intro);
        }

        // The result depends on both this adapter's type and the item, so the same order can get a
        // different button in lists built with different types.
        int resultCode = JudgeOrderStatus.results(type, item);
        switch (resultCode) {

            // No action applies, so both the cancel and receive buttons are hidden.
            case JudgeOrderStatus.STATUS_NO:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.GONE);
                break;
            //回复催单按钮
            case JudgeOrderStatus.STATUS_REMINDERS_REPLY:
                // The reply button is blue and clickable. The listener is reassigned on each bind
                // so it reports this row's current position.
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText("回复催单");
                holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeListener != null) {
                            // The action string and position are all the listener gets; it looks
                            // the order up itself, for example via getDatas().get(position).
                            changeListener.change("reminder", position);
                        }
                    }
                });
                break;
            //已回复按钮
            case JudgeOrderStatus.STATUS_REMINDERS_ISREPLY:
                // Already replied: gray and not clickable. The listener is cleared so a recycled
                // row cannot keep a previous order's reply handler.
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText("已回复");
                holder.tvReceive.setOnClickListener(null);
                break;
            // Any other code leaves both buttons exactly as the reused row last had them.
            default:
                break;
        }
        // Only the exact string "1" counts as paid online. Null or any other value is treated as
        // cash on delivery, and putting the constant first keeps a null value from throwing.
        if ("1".equals(item.online_pay)) {
            holder.tvPayType.setText(R.string.在线支付);
            holder.tvUserStatus.setText("用户已支付");
        } else {
            holder.tvPayType.setText(R.string.货到付款);
            holder.tvUserStatus.setText("用户需支付");
        }


        return convertView;
    }

    /**
     * Holds one row's views; it is created once per inflated row and kept in the row's tag.
     */
    static class ViewHolder {

        @BindView(R.id.tv_userStatus)
        TextView tvUserStatus;
        @BindView(R.id.iv_label_newuser)
        ImageView ivLabelNewUser;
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
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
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
        @BindView(R.id.iv_call)
        ImageView ivCall;
        @BindView(R.id.iv_address)
        ImageView ivAddress;
        @BindView(R.id.ll_extend)
        LinearLayout llExtend;
        @BindView(R.id.ll_product_info)
        LinearLayout llProductInfo;
        @BindView(R.id.iv_extend)
        ImageView iv_extend;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_youhui_discount)
        TextView tvYouhuiDiscount;
        @BindView(R.id.ll_youhui_discount)
        LinearLayout llYouhuiDiscount;
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;

        ViewHolder(View view) {
            // Fills every annotated field from view through the matching binder and fails if any
            // listed id is missing from the row layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for row actions; getView only ever sends the action "reminder".
     */
    public interface OnChangeListener {
        void change(String action, int position);
    }
}
