package com.biz.httputils.listener;

/**
 * Like RequestCallback, but onSuccess receives the answer parsed as T.
 */
public interface RequestCallbackWithGenericity<T> {
    /**
     * On the main thread, for any parsed 200 answer, error unchecked.
     */
    void onSuccess(T response);

    void onFailure(int errorCode, String msg);

    void goLogin();
}
