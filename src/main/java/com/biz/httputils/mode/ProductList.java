package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One product line of an order, with its packing price.
 */
public class ProductList implements Serializable {
    public String product_name;
    public String product_number;
    public String product_price;
    /**
     * Packing price apart from product_price, a string as the server sends it.
     */
    public String package_price;
}
