package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * An order as the pickup-code check answers it; money values are strings.
 */
public class Order implements Serializable {
    /**
     * Field names are the server's JSON keys; renaming one stops Gson filling it.
     */
    public String order_id;
    public String dateline;
    public String spend_number;
    public String contact;
    public String mobile;
    public String intro;
    public String amount;
    public String coupon;
    public String total_price;
    public String first_youhui;
    public String hongbao;
    public String order_youhui;
}
