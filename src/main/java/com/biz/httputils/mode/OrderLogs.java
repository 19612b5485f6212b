package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One step in an order's history.
 */
public class OrderLogs implements Serializable {
    public String log;
    /**
     * Time as the server sends it; nothing here converts it.
     */
    public String dateline;
}
