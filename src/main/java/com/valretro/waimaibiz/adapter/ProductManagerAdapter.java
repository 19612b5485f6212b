/*
 * Shows product rows with photo, name, checked category names, formatted price, stock, sales
 * count, creation time and shelf status. Each row's four action text views report a status string
 * and the row position to OnChangeListener. The shelf button's text and action depend on
 * is_onsale. The checkbox is shown or hidden by the flag set through setCheckboxStatus.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理
 */

public class ProductManagerAdapter extends BaseAdp<Item> {
    /**
     * Only decides whether the row checkbox is visible. Nothing in this adapter tracks which
     * products are checked.
     */
    private boolean flage = false;

    OnChangeListener changeListener;

    public ProductManagerAdapter(Context context) {
        super(context);
    }

    public interface OnChangeListener {
        /**
         * status: off_shelf   on_shelf   repair   add_spec  add_attr
         */
        void change(String status, int index);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_product_manager, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (flage) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        Item item = getDatas().get(position);
        // Appending "" turns a null photo into the text "null" rather than passing null to
        // Utils.setImg.
        Utils.setImg(context, holder.ivGroupPhoto, item.photo + "");

        holder.tvProductName.setText(item.title);
        // Only categories whose isChecked is true are named. See getCatesName.
        String catesName = getCatesName(item.cate_list);
        holder.tvProductType.setText(catesName);
        holder.tvActualPrice.setText(NumberFormatUtils.getInstance().format(item.price));
        holder.tvStock.setText(item.sale_sku);

        // Formats dateline with the pattern "yyyy-MM-dd HH:mm" through Utils.convertDate.
        String time = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvCreateTime.setText(time);
        // "1" means on shelf, and tvTwo then offers taking the product off. "0" means off shelf,
        // and tvTwo offers putting it on. For any other value neither branch runs, so the status
        // text and tvTwo keep whatever a reused view showed before.
        if (item.is_onsale.equals("1")) {
            holder.tvShelveBtn.setText(R.string.已上架);
            holder.tvTwo.setText(R.string.下架);
            holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setChangeListener must be
                    // called before any row button can be tapped.
                    changeListener.change("off_shelf", position);
                }
            });
        } else if (item.is_onsale.equals("0")) {
            holder.tvShelveBtn.setText(R.string.未上架);
            holder.tvTwo.setText(R.string.上架);
            holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeListener.change("on_shelf", position);
                }
            });
        }
        holder.tvSalesNum.setText(item.sales);


        // Action mapping: tvOne sends "add_spec", tvTwo sends "on_shelf" or "off_shelf", tvThree
        // sends "repair" and tvFour sends "add_attr". Each is sent with the row position.
        holder.tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("repair", position);
            }
        });
        holder.tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("add_spec", position);
            }
        });
        holder.tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.change("add_attr", position);
            }
        });
        return convertView;
    }

    /**
     * Joins the titles of checked categories with commas and drops the trailing comma. For
     * example, A checked, B unchecked and C checked gives "A,C," and then "A,C". A null list, an
     * empty list or no checked entries gives "".
     */
    private String getCatesName(List<ClassifyModel> datas) {
        if (datas == null || datas.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < datas.size(); i++) {
            ClassifyModel classifyModel = datas.get(i);
            if (classifyModel.isChecked()){
                sb.append(classifyModel.getTitle());
                sb.append(",");
            }
        }
        String name = "";
        if (sb.length() > 0) {
            name = sb.substring(0, sb.length() - 1);
        }
        return name;
    }

    public void request(String status, String ids) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the flag and does not call notifyDataSetChanged, so visible rows change on their
     * next redraw.
     */
    public void setCheckboxStatus(boolean flage) {
        this.flage = flage;
    }

    static class ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.iv_group_photo)
        ImageView ivGroupPhoto;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_type)
        TextView tvProductType;
        @BindView(R.id.tv_actual_price)
        TextView tvActualPrice;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.tv_sales_num)
        TextView tvSalesNum;
        @BindView(R.id.tv_shelve_btn)
        TextView tvShelveBtn;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.tv_three)
        TextView tvThree;
        @BindView(R.id.tv_four)
        TextView tvFour;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
