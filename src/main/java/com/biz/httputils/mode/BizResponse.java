package com.biz.httputils.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer: error "0" is success, message is for the user, data holds the payload.
 * Some APIs put a list at the top level as well.
 */
public class BizResponse {
    public String error;
    public String message;
    /**
     * Null when data came as [] or "", which the parse drops before retrying.
     */
    public Data data;
    public ArrayList<String> datas;
    public List<Attr> items;
    public List<PeiTime> yy_peitime;
}
