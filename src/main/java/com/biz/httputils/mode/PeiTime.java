package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One delivery slot of the shop, start and end.
 */
public class PeiTime implements Serializable {
    /**
     * Read into BizResponse.yy_peitime; both times stay the server's strings.
     */
    public String stime;
    public String ltime;
}
