/*
 * No-op RequestCallback whose three callbacks do nothing, so subclasses override only the ones
 * they need.
 */
package com.biz.httputils.listener;

import com.biz.httputils.mode.BizResponse;

public class HttpRequestCallback implements RequestCallback {

    @Override
    public void onSuccess(BizResponse response) {

    }

    @Override
    public void onFailure(int errorCode, String msg) {

    }

    @Override
    public void goLogin() {

    }

}
