/*
 * Serializable order line whose fields are all public strings, so prices and amounts are text and
 * need parsing before any arithmetic.
 */
package com.valretro.waimaibiz.model;

import java.io.Serializable;


public class Product implements Serializable{
    public String order_id;
    public String product_number;
    public String product_name;
    public String product_price;
    public String amount;
    public String product_id;
    public String pid;
    public String spec_id;
    public String package_price;
}
