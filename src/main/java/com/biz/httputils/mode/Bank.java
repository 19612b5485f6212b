package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * The shop's withdrawal account, as biz/shop/shop/my_bank answers it.
 */
public class Bank implements Serializable {
    /**
     * Gson maps each key to the field of the same name.
     */
    public String account_type;
    public String account_name;
    public String account_number;
}
