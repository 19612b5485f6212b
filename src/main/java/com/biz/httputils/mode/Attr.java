package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One attribute of a product, a key with its values.
 */
public class Attr implements Serializable {
    /**
     * Field names are the JSON keys; Gson fills them by name.
     */
    public String key;
    public String val;
}
