package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * The customer's refund request on an order.
 */
public class RefundInfo implements Serializable {
    /**
     * Gson fills both by key name; a missing key leaves null.
     */
    public String reason;
    public String dateline;
}
