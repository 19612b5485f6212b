package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * A time period of a product's sale setting.
 */
public class SettingTimeModel implements Serializable {
    /**
     * AddOrModifyClassify shows both times in its fields unchanged.
     */
    private String stime;
    private String ltime;

    public String getStime() {
        return stime;
    }

    public String getLtime() {
        return ltime;
    }
}
