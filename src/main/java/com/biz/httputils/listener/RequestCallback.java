package com.biz.httputils.listener;

import com.biz.httputils.mode.BizResponse;

/**
 * Answer of one request: onSuccess with the parsed answer when its error is "0", onFailure with a
 * code and message otherwise, goLogin when the token is no longer accepted.
 */
public interface RequestCallback {
    /**
     * On the main thread, for any parsed 200 answer, whatever its error.
     */
    void onSuccess(BizResponse response);

    void onFailure(int errorCode, String msg);

    void goLogin();
}
