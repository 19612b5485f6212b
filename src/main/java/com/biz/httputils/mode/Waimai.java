package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * The pickup order a redeem code belongs to.
 */
public class Waimai implements Serializable {
    /**
     * Null when the answer has no order key.
     */
    public Order order;
}
