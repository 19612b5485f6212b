package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * The shop's verification: state (-1 none, 0 being checked, 1 passed, 2 refused) and what was sent.
 */
public class Verify implements Serializable {
    /**
     * A string: CateringLicenseActivity compares it with "0" and "1" only.
     */
    public String verify;
    public String id_name;
    public String id_number;
    public String id_photo;
    public String shop_photo;
    public String yz_number;
    public String company_name;
    public String yz_photo;
}
