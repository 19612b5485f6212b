package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * A customer of the shop with the totals of their orders.
 */
public class Custom implements Serializable {
    public String uid;
    public String face;
    public String nickname;
    public String mobile;
    /**
     * Totals stay strings as sent; parse them before doing arithmetic.
     */
    public String total_order;
    public String total_amount;
}
