package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One entry of the shop's money log.
 */
public class Logs implements Serializable {
    public String log_id;
    /**
     * Money as the server's string, not converted to a number here.
     */
    public String money;
    public String dateline;
    public String intro;
}
