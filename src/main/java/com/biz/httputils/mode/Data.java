/*
 * Collects, in one serializable class, the fields that many different response shapes may carry,
 * so a given response fills only some of them and leaves the rest null. Every field is public and
 * mutable, and scalar values, including counts and amounts, are held as strings. Nested objects
 * and lists hold related records, and StaffModel is the only type defined here with private fields
 * behind accessors.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable{
    public String addr;
    public String amount;
    public String code;
    public String comment_id;
    public String contact;
    public String coupon;
    public String cui_count;
    public String cate_id;
    public String dateline;
    public String day_num;
    public String face;
    public String father;
    public String first_youhui;
    public String freight;
    public String hongbao;
    public String house;
    public String info;
    /**
     * Two-level list in which each inner list is one group of PriceItemModel entries, so
     * infos.get(0).get(1) is the second entry of the first group.
     */
    public List<List<PriceItemModel>> infos;
    public String is_daofu;
    public String is_new;
    public String is_verify;
    public String is_ziti;
    public String juli;
    public String attachurl;
    public String lat;
    public String lng;
    public Logs log;
    public String logo;
    public Member member;
    public String mobile;
    public String money;
    public String msg;
    public String online_pay;
    public String open_daofu;
    public String order_id;
    public String order_status_label;
    public String order_status;
    public String order_youhui;
    public String package_price;
    public String pay_code;
    public String pay_status;
    public String pei_time;
    public String pei_time_label;
    public String pei_type;
    public String product_name;
    public String refund_status;
    public String phone;
    public String reply_time;
    public String score;
    public String shop_title;
    public String siteurl;
    public String sms_code;
    public String title;
    public String today_amount;
    public String today_order;
    public String token;
    /**
     * Counters such as total_count, today_order and the unread counts below are strings, so parse
     * them before adding or comparing, and expect null when a response omits them.
     */
    public String total_count;
    public String wmbizurl;
    public String yuji_price;
    public String yuyue_day;
    public String yy_status;
    public String content;
    public String complete_count;
    public String cancel_count;
    public String pijmsg_count;//评价未回复数量
    public String sysmsg_count;//公告未读数量
    public String tsumsg_count;//退款未回复数
    public String cate_str;
    public String delcare;
    public String apk_biz_version;
    public String apk_biz_packname;
    public String apk_biz_download;
    public String apk_biz_force_update;
    public String apk_biz_intro;
    public String intro;
    public List<ProductInfo> products;
    public List<PeiTime> yy_peitime;
    public StaffModel staff;
    public String odrmsg_count;//新订单数量
    /**
     * Declared as ArrayList rather than List, so only an ArrayList can be assigned to it.
     */
    public ArrayList<String> refuse;
    public List<Item> items;
    public List<OrderLogs> logs;
    /**
     * Uses the same Comment type that Item uses for both review and staff data.
     */
    public Comment comment_info;
    public Custom custom;
    public Verify verify;

    public List<ProductList> product_list;

    public Waimai waimai;

    public List<String> photo_list;

    public Bank my_bank;
    /**
     * my_bank is a single Bank record, while bank_list holds plain strings, and the two fields are
     * independent.
     */
    public List<String> bank_list;

    /**
     * A static nested class, so it holds no reference to an enclosing Data and can be created on
     * its own; it is the type of the staff field.
     */
    public static class StaffModel{
        private String staff_id;
        private String name;
        private String mobile;
        private String lat;
        private String lng;

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
