package com.biz.httputils.mode;

import java.util.List;

/**
 * A data object that holds a list of items.
 */
public class BaseDataModel<T> {
    /**
     * Null when the data object has no items key.
     */
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
