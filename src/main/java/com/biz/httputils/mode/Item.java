/*
 * Serves as a shared, serializable row type for many list-style records, with every field public
 * and most values held as strings; a given record fills only the fields it uses. It nests related
 * records such as products, children, member, refund information and category lists.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable {
    public String is_must;
    public String order_status_label;
    public String refund_status;
    public String nickname;
    public String money;//充值金额
    public String dateline;
    public String day;
    public String comment_id;
    public String parent_id;
    public String price;
    public String product_id;
    public List<ProductInfo> products;
    public List<String> photo_list;
    public String spec_id;
    public String photo_id;
    public String shop_amount;
    public List<Childrens> childrens;
    public String photo;

    public Member member;
    public String face;//头像
    public RefundInfo refund_info;
    public String addr;
    /**
     * Typed as Comment, whose staff_id and name fields carry the staff details.
     */
    public Comment staff;
    public String day_num;
    public String mobile;
    public String content;

    public String amount;
    public String order_status;
    public String order_id;
    public String reply;
    public String title;

    public String reply_time;
    public String juli;
    public String lat;
    public String coupon;

    public String score;
    public String pei_time;
    public String order_youhui;
    public String first_youhui;
    public String freight;
    public String hongbao;
    public String pei_type;
    public String sale_sku;//销售的规格商品数量
    /*分类相关*/
    public String status;
    /**
     * cate_id and cat_id are separate fields, as are cate_name and cat_name, so a value set in one
     * is not visible through the other.
     */
    public String cate_id;
    public String intro;
    public String lng;
    public String online_pay;
    public Comment comment_info;
    public String orderby;
    /*分类相关*/
    public String cat_id;
    public String cat_name;
    /**
     * The only boolean field; it starts false on each new Item.
     */
    public boolean isExtend = false;
    public String sale_count;
    public String sale_type;
    public String is_read;
    public String spec_name;

    public String log_id;
    public String pei_time_label;
    public String is_hot;
    public String spec_photo;
    public String uid;
    public String msg_id;
    public String cui_count;
    public String house;
    public String is_onsale;
    public String is_new;
    public String package_price;
    public String sales;
    public String pay_code;
    public String contact;
    public String cate_name;
    public String plat_id;
    public SettingTimeModel settime;
    public String show_type;
    public String unit;
    /**
     * Holds ClassifyModel entries, and copying them with clone still shares each entry's
     * SettingTimeModel.
     */
    public ArrayList<ClassifyModel> cate_list;
}
