/*
 * Supplies list rows for orders that are waiting to be accepted or have been accepted, drawing
 * each row from an Item in datas. The owner fills the list with setDatas or appendDatas and picks
 * the mode with setType. getView reuses a ButterKnife-bound ViewHolder for each row view and fills
 * in the contact, product lines, fee and discount rows, address, note and payment labels. The
 * selected map keeps each order's collapse state across redraws, keyed by order_id. Cancel and
 * accept taps go out through OnChangeListener; dialing and map navigation start directly from the
 * row.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待接单、已接单
 *
 */
public class AdvanceOrderAdapter extends BaseAdapter {
    /**
     * The context is used for inflating rows and showing toasts, and also for colors, strings,
     * dialing and starting the map screens.
     */
    private Context context;
    /**
     * datas starts as an empty list, so getCount returns 0 before any data arrives. setDatas
     * stores the caller's list reference, and appendDatas adds to whatever list is currently held.
     */
    protected List<Item> datas = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * The starting value -1 behaves like 1 in getView, because only 0 shows the accept button.
     */
    private int type = -1;//0待接单 1已接单
    private final NumberFormatUtils nf;

    /**
     * A value of true means the order's product info is collapsed, and a missing key counts as
     * expanded. Entries are only ever put, never removed, so an order's state survives setDatas.
     */
    HashMap<String, Boolean> selected = new HashMap<>();

    public AdvanceOrderAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        nf = NumberFormatUtils.getInstance();
    }

    /**
     * The adapter redraws at once because button visibility in every row depends on type.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the boxed position, not the Item; callers needing the order should use
        // getDatas().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(List<Item> datas) {
        // No notifyDataSetChanged here, so the caller must trigger the redraw.
        this.datas = datas;
    }

    public void appendDatas(List<Item> datas) {
        // An empty page only shows a toast and leaves datas alone. A non-empty page is appended
        // without a redraw. A null argument throws NullPointerException on size().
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
        // Row views are recycled with the holder kept in the tag. So every view touched below must
        // be set on each branch, or it shows what the previous order left.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_advance_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Item item = datas.get(position);
        holder.tvContact.setText(item.contact);
        //新用户标签
        if (!TextUtils.isEmpty(item.is_new)) {
            if (item.is_new.equals("0")) {
                holder.ivLabelNewUser.setVisibility(View.GONE);
            } else {
                holder.ivLabelNewUser.setVisibility(View.VISIBLE);
            }
        }

        holder.tvOrderStatusLabel.setText(item.order_status_label);
        holder.tvSendTime.setText(item.pei_time_label);

        // A stored true hides llProductInfo, marks the arrow selected and shows the 展开 text. Null
        // or false shows the info with the 收起 text.
        if (selected.get(item.order_id) != null && selected.get(item.order_id)) {
            holder.llProductInfo.setVisibility(View.GONE);
            holder.iv_extend.setSelected(true);
            holder.tvExtendStatus.setText(R.string.展开);
        } else {
            holder.llProductInfo.setVisibility(View.VISIBLE);
            holder.iv_extend.setSelected(false);
            holder.tvExtendStatus.setText(R.string.收起);
        }

        // A new listener is set on every bind so it captures this row's item. The first tap on an
        // order with no entry stores true and collapses it; later taps flip the value. The full
        // redraw then lets getView apply the change.
        holder.llExtend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.get(item.order_id) != null) {
                    selected.put(item.order_id, !selected.get(item.order_id));
                } else {
                    selected.put(item.order_id, true);
                }
                AdvanceOrderAdapter.this.notifyDataSetChanged();
            }
        });

        // A recycled row still holds the previous order's product lines; without this clear the
        // lines would pile up.
        holder.llProduct.removeAllViews();
        //产品
        LinearLayout linearLayout;
        TextView tvName, tvNum, tvPrice;
        // One line is inflated per product, showing the name, "x" plus the quantity, and the price
        // formatted by nf. For example, product_number 2 shows "x2".
        for (int i = 0; i < item.products.size(); i++) {
            ProductInfo productInfo = item.products.get(i);
            linearLayout = (LinearLayout) mInflater.inflate(R.layout.adapter_product, null);
            tvName = (TextView) linearLayout.findViewById(R.id.tv_selected_classify);
            tvNum = (TextView) linearLayout.findViewById(R.id.tv_product_num);
            tvPrice = (TextView) linearLayout.findViewById(R.id.tv_product_price);

            tvName.setText(productInfo.product_name);
            tvNum.setText("x" + productInfo.product_number);
            tvPrice.setText(nf.format(productInfo.product_price));

            holder.llProduct.addView(linearLayout);
        }

        //打包费
        if (!TextUtils.isEmpty(item.package_price) && Double.parseDouble(item.package_price) > 0) {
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
        //首单减
        if (!TextUtils.isEmpty(item.first_youhui) && Double.parseDouble(item.first_youhui) > 0) {
            holder.llFirstDiscount.setVisibility(View.VISIBLE);
            holder.tvFirstDiscount.setText("-" + nf.format(item.first_youhui));
        } else {
            holder.llFirstDiscount.setVisibility(View.GONE);
        }
        //红包抵扣
        if (!TextUtils.isEmpty(item.hongbao) && Double.parseDouble(item.hongbao) > 0) {
            holder.llRedPacketDiscount.setVisibility(View.VISIBLE);
            holder.tvRedPacketDiscount.setText("-" + nf.format(item.hongbao));
        } else {
            holder.llRedPacketDiscount.setVisibility(View.GONE);
        }
        //满减优惠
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
        //实收金额
        holder.tvIncome.setText(nf.format(item.amount));

        holder.tvOrderNum.setText(item.order_id);
        // dateline is rendered through Utils.convertDate using the pattern yyyy-MM-dd HH:mm.
        String time = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvOrderTime.setText(time);

        // The accept button's style is reset here so a recycled row always starts with the blue
        // background and white text.
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        holder.tvReceive.setTextColor(ContextCompat.getColor(context, R.color.white));

        //打电话
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.dialPhone receives a confirmation prompt along with the customer's mobile
                // number.
                Utils.dialPhone(context, context.getString(R.string.你确定要拨打客户电话吗), item.mobile);
            }
        });

        //导航
        holder.ivAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both branches pass the same "lat" and "lng" extras; MyApplication.MAP only
                // decides which map screen opens.
                if (MyApplication.MAP.equals(Api.GAODE)) {//高德
                    intent.setClass(context, ShopMapActivity.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                } else if (MyApplication.MAP.equals(Api.GOOGLE)) {//谷歌
                    intent.setClass(context, ShopMapActivityGMS.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                }
                context.startActivity(intent);
            }
        });

        //备注
        if (TextUtils.isEmpty(item.intro)) {
            holder.tvNote.setText(R.string.无);
        } else {
            holder.tvNote.setText(item.intro);
        }


        //配送类型 自提：3
        if (item.pei_type.equals("3")) {
            //地址
            holder.tvAddress.setText("自提地址:");
            holder.tvAddr.setText("店内自提");

            holder.llDistance.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setText("收货地址:");
            // With house empty, only addr is shown. With both present, addr and house are joined
            // directly with no separator. With only house present, house alone is shown.
            if (TextUtils.isEmpty(item.house)) {
                holder.tvAddr.setText(item.addr);
            } else {
                if (!TextUtils.isEmpty(item.addr)) {
                    holder.tvAddr.setText(item.addr + item.house);
                } else {
                    holder.tvAddr.setText(item.house);
                }

            }

            holder.llDistance.setVisibility(View.VISIBLE);
            //距离
            holder.tvDistance.setText(item.juli);

        }

        //按钮背景
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        //待接单：0  已接单：1
        if (type == 0) {
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvReceive.setVisibility(View.VISIBLE);
        } else {
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvReceive.setVisibility(View.GONE);
        }

        // The listeners capture the position at bind time and report it with "cancel" or "eatout".
        // If no listener is set, taps are ignored.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.change("cancel", position);
                }
            }
        });
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.change("eatout", position);
                }
            }
        });

        // Writing "1".equals avoids a NullPointerException on a null online_pay. Any value other
        // than "1" shows the 货到付款 label and "用户需支付".
        if ("1".equals(item.online_pay)) {//1在线支付
            holder.tvPayType.setText(R.string.在线支付);
            holder.tvUserStatus.setText("用户已支付");
        } else {
            holder.tvPayType.setText(R.string.货到付款);
            holder.tvUserStatus.setText("用户需支付");
        }
        return convertView;
    }

    /**
     * The fields are package-private so the binder class can assign them directly. The
     * constructor's ButterKnife.bind fills all of them from the inflated row.
     */
    static class ViewHolder {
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
        @BindView(R.id.tv_extend_status)
        TextView tvExtendStatus;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_youhui_discount)
        TextView tvYouhuiDiscount;
        @BindView(R.id.ll_youhui_discount)
        LinearLayout llYouhuiDiscount;
        @BindView(R.id.ll_distance)
        LinearLayout llDistance;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;

        @BindView(R.id.tv_userStatus)
        TextView tvUserStatus;
        @BindView(R.id.ll_allStatus)
        LinearLayout ll_AllStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This stays null until setChangeListener is called; the tap handlers check for null before
     * calling it.
     */
    OnChangeListener changeListener;

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * The first argument is the action string, "cancel" or "eatout". The second is the row's index
     * into datas as it was at bind time.
     */
    public interface OnChangeListener {
        /**
         * @param type     : cancel取消   eatout接单
         * @param position : position
         */
        void change(String type, int position);
    }
}
