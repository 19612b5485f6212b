package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * A time the merchant may choose: the value sent back and the text shown.
 */
public class GetTimeModel implements Serializable {
    /**
     * Getters only: Gson sets these private fields by reflection.
     */
    private String time;
    private String strtime;

    public String getTime() {
        return time;
    }

    public String getStrtime() {
        return strtime;
    }
}
