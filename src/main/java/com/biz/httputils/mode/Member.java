package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * The member a customer detail or message belongs to.
 */
public class Member implements Serializable {
    /**
     * Filled by Gson by key; keys the answer lacks stay null.
     */
    public String uid;
    public String face;
    public String nickname;
}
