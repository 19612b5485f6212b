/*
 * Plain serializable holder for one review record: every field is a public string, and there is no
 * logic. The staff_id and name fields let the same type carry staff details, as Item.staff does.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

public class Comment implements Serializable {
    public String lat;
    public String reply_time;
    public String reply;
    public String clientip;
    public String g_comment;
    public String pei_time_label;
    public String comment_id;
    public String lng;
    /**
     * The score fields are strings, so callers must parse them before any numeric comparison or
     * arithmetic.
     */
    public String score_fuwu;
    public String score_kouwei;
    public String shop_id;
    public String uid;
    public String order_id;
    public String z_comment;
    public String pei_time;
    public String closed;
    public String contact;
    public String dateline;
    public String b_comment;
    public String all_comment;
    public String have_photo;
    public String content;
    public String mobile;
    public String face;
    public String score;


    public String staff_id;
    public String name;

}
