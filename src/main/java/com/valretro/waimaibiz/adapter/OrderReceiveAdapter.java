/*
 * Backs a list of incoming orders, turning each Item into one row. A row shows the customer's
 * contact details, address, distance and delivery time, the product lines, optional fee and
 * discount rows, shop income, order number, order time and note. The list is replaced with
 * setDatas or extended with appendDatas, and getView reads it by position, reusing row views
 * through a ViewHolder stored as the view tag. Tapping the cancel or receive button passes an
 * operation string and the row position to the OnChangeListener from setChangeListener, which must
 * be set before either button is pressed.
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

public class OrderReceiveAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context context;
    private int type=-1;

    /**
     * Starts as an empty list so getCount and appendDatas work before any setDatas call. setDatas
     * stores the caller's list object itself, so later appends add to that same list.
     */
    protected List<Item> datas = new ArrayList<Item>();
    private final NumberFormatUtils nf;

    OnChangeListener changeListener;

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public OrderReceiveAdapter(Context context,int type){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.type=type;
        nf = NumberFormatUtils.getInstance();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Neither setDatas nor appendDatas calls notifyDataSetChanged, so the caller must do so after
     * changing the data.
     */
    public void setDatas(List<Item> datas){
        this.datas = datas;
    }

    /**
     * An empty page is treated as the end of the data: a short toast is shown and the list is left
     * unchanged. A non-empty page is added after the existing items.
     */
    public void appendDatas(List<Item> datas){
        if(datas.size()==0){
            Toast.makeText(context,"没有更多数据了",Toast.LENGTH_SHORT).show();
        }else{
            this.datas.addAll(datas);
        }

    }

    public List<Item> getDatas(){
        return this.datas;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled. On first use the layout and holder are created
        // and the expand toggle is wired; on reuse only the holder is taken back from the tag.
        // Everything below the branch rebinds every field, so no text from the previous item
        // remains.
        ViewHolder holder;
        /**先找缓存**/
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_order_receive,
                    null);
            holder = new ViewHolder(convertView);

            LinearLayout llExtend= (LinearLayout) convertView.findViewById(R.id.ll_extend);
            final ImageView ivExtend= (ImageView) convertView.findViewById(R.id.iv_extend);
            final LinearLayout llProductInfo= (LinearLayout) convertView.findViewById(R.id.ll_product_info);
            /**
             *默认是展开的**/
            ivExtend.setSelected(true);


            // The isExtend flag belongs to this listener, which is created only when the row is
            // inflated. The expanded or collapsed state therefore stays with the row view when it
            // is reused for another position. Each click flips the flag: the first click turns the
            // initial true into false, which deselects the arrow and hides the product block.
            llExtend.setOnClickListener(new View.OnClickListener() {
                private boolean isExtend = true;

                @Override
                public void onClick(View v) {
                    isExtend = !isExtend;
                    if(isExtend ){
                        ivExtend.setSelected(true);
                        llProductInfo.setVisibility(View.VISIBLE);
                    }else{
                        ivExtend.setSelected(false);
                        llProductInfo.setVisibility(View.GONE);
                    }

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Item item = datas.get(position);
        holder.tvContact.setText(item.contact);
        holder.tvMobile.setText(item.mobile);
        // The house text is appended only when addr is present; with no house, addr is shown
        // alone, and with no addr, house alone.
        if(TextUtils.isEmpty(item.house)){
            holder.tvAddr.setText(item.addr);
        }else{
            if(!TextUtils.isEmpty(item.addr)){
                holder.tvAddr.setText(item.addr+item.house);
            }else{
                holder.tvAddr.setText(item.house);
            }
        }
        holder.tvDistance.setText(item.juli);
        holder.tvSendTime.setText(item.pei_time_label);


        holder.llProduct.removeAllViews();
        /**
         *避免重复添加产品
         * **/
        for (int i=0;i<item.products.size();i++){
            ProductInfo productInfo=item.products.get(i);
            LinearLayout linearLayout= (LinearLayout) mInflater.inflate(R.layout.adapter_product,null);
            TextView tvName= (TextView) linearLayout.findViewById(R.id.tv_selected_classify);
            TextView tvNum= (TextView) linearLayout.findViewById(R.id.tv_product_num);
            TextView tvPrice= (TextView) linearLayout.findViewById(R.id.tv_product_price);
            tvName.setText(productInfo.product_name);
            tvNum.setText("x"+productInfo.product_number);
            tvPrice.setText(nf.format(productInfo.product_price));
            holder.llProduct.addView(linearLayout);
        }
        // Each of the five money rows below is shown only when its string is non-empty and parses
        // to more than zero. For example, "0" or "0.00" hides the row while "2.5" shows it. The
        // else branch must hide the row again, because a recycled row may have shown it for an
        // earlier order. A non-numeric string makes Double.parseDouble throw
        // NumberFormatException.
        if(!TextUtils.isEmpty(item.package_price)&&(Double.parseDouble(item.package_price)>0)){
            holder.llPackagePrice.setVisibility(View.VISIBLE);
            holder.tvPackagePrice.setText(nf.format(item.package_price));
        }else {
            holder.llPackagePrice.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.freight)&&(Double.parseDouble(item.freight)>0)){
            holder.llSendAmount.setVisibility(View.VISIBLE);
            holder.tvSendAmount.setText(nf.format(item.freight));
        }else {
            holder.llSendAmount.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.first_youhui)&&(Double.parseDouble(item.first_youhui)>0)){
            holder.llFirstDiscount.setVisibility(View.VISIBLE);
            holder.tvFirstDiscount.setText(nf.format(item.first_youhui));
        }else {
            holder.llFirstDiscount.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.hongbao)&&(Double.parseDouble(item.hongbao)>0)){
            holder.llRedPacketDiscount.setVisibility(View.VISIBLE);
            holder.tvRedPacketDiscount.setText(nf.format(item.hongbao));
        }else {
            holder.llRedPacketDiscount.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(item.order_youhui)&&(Double.parseDouble(item.order_youhui)>0)){
            holder.llAbstractDiscount.setVisibility(View.VISIBLE);
            holder.tvAbstractDiscount.setText(nf.format(item.order_youhui));
        }else {
            holder.llAbstractDiscount.setVisibility(View.GONE);
        }


        // Income is set with no emptiness or zero check, unlike the optional rows above.
        holder.tvIncome.setText(nf.format(item.shop_amount));

        holder.tvOrderNum.setText(item.order_id);
        String time=Utils.convertDate(item.dateline,"yyyy-MM-dd HH:mm");
        holder.tvOrderTime.setText(time);
        // An empty or null intro shows the string resource instead, so the note never keeps the
        // previous order's text.
        if(TextUtils.isEmpty(item.intro)){
            holder.tvNote.setText(R.string.无);
        }else{
            holder.tvNote.setText(item.intro);
        }

        // The listeners are set on every bind so they capture this call's position. On a recycled
        // row they replace the listeners that pointed at the earlier position.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("give_up",position);
            }
        });

        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("receive",position);

            }
        });
        return convertView;
    }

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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     *每个订单的操作
     * **/
    public interface OnChangeListener{
        /**
         * operate is "give_up" for the cancel button and "receive" for the receive button;
         * position is the index into the adapter's data list.
         */
        void change(String operate, int position);
    }

}
