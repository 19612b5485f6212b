/*
 * Holds process-wide API settings. The host and scheme are read from system properties when the
 * class loads, falling back to defaults, and are joined into the api.php base URL. It also holds
 * fixed client identity strings, the relative endpoint paths that are handed to the HTTP helper,
 * and mutable static fields for tokens and web page addresses. appInfo must run before IDENTIFY,
 * RECONCILIATION, ACTIVITYCENTER or DISTRIBUTIONCOOPERATION are read, or they are still null.
 */
package com.valretro.waimaibiz.model;

public class Api {
    public static String BASE_URL_NOHTTP = System.getProperty("waimaibiz.host", "www.bizapi.example");
    public static String BASE_URL = System.getProperty("waimaibiz.scheme", "https") + "://" + BASE_URL_NOHTTP + "/api.php";

    public static final String CITY_ID = "0551";

    public static final String CLIENT_OS = "ANDROID";
    public static final String CLIENT_API = "BIZ";
    public static final String CLIENT_VER = "1.0";

    public static final String BASE_PIC_URL = "";
    public static String TOKEN = "";
    public static String UPLOAD_TOKEN = "";
    public static String GAODE = "GAODE";
    public static String GOOGLE = "GOOGLE";

    public static final String API_GET_CLASSIFY_LIST = "biz/waimai/product/cate/all";
    public static final String API_POST_CLASSIFY_UPDATE = "biz/waimai/product/cate/update";
    public static final String API_POST_CLASSIFY_CREATE = "biz/waimai/product/cate/create";
    public static final String API_POST_CLASSIFY_DELETE = "biz/v3/waimai/cate/delete";

    public static final String API_POST_PRODUCT_UPDATE = "biz/v3/waimai/product/update";
    public static final String API_POST_PRODUCT_CREATE = "biz/v3/waimai/product/create";
    public static final String API_POST_PRODUCT_DELETE = "biz/v3/waimai/product/delete";

    public static final String API_GET_TIME = "biz/common/getTime";

    public static final String API_GET_BUSINESS = "biz/v3/shop/shop/get_business";
    public static final String API_UPDATE_PS_TIME = "biz/v3/shop/shop/update_ps_time";
    public static final String API_UPDATE_YY_PEITIME = "biz/v3/shop/shop/update_yy_peitime";
    public static final String API_UPDATE_YY_DAY = "biz/v3/shop/shop/update_yuyue_day";


    /**
     * This and the three fields below stay null until appInfo assigns them.
     */
    public static String IDENTIFY;

    public static String RECONCILIATION;

    public static String ACTIVITYCENTER;

    public static String DISTRIBUTIONCOOPERATION;

    /**
     * Each address is wmbizurl plus a fixed path, for example "X" gives "X/webview/hezuo"; a null
     * wmbizurl becomes the text "null" through string concatenation.
     */
    public static void appInfo(String siteurl, String wmbizurl, String attachurl) {
        IDENTIFY = wmbizurl + "/webview/index";
        RECONCILIATION = wmbizurl + "/webview/bills/bills";
        ACTIVITYCENTER = wmbizurl + "/webview/huodong/index";
        DISTRIBUTIONCOOPERATION = wmbizurl + "/webview/hezuo";
    }
}
