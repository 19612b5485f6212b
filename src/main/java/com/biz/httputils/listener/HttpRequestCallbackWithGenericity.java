/*
 * Generic no-op callback whose typed success, failure and login methods are empty, so subclasses
 * override selectively.
 */
package com.biz.httputils.listener;

public class HttpRequestCallbackWithGenericity<T> implements RequestCallbackWithGenericity<T> {
    @Override
    public void onSuccess(T response) {

    }

    @Override
    public void onFailure(int errorCode, String msg) {

    }

    @Override
    public void goLogin() {

    }
}
