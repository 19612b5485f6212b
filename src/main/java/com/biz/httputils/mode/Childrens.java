package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * A sub-category under a product category.
 */
public class Childrens implements Serializable {
    /**
     * The id is kept as the text the server sends.
     */
    public String cate_id;
    public String title;
}
