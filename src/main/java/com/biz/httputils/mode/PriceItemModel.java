package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One line of an order's price breakdown.
 */
public class PriceItemModel implements Serializable {
    /**
     * No setters needed: Gson writes the private fields directly.
     */
    private String key;
    private String val;

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }
}
