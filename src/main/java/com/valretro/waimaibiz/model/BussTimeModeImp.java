/*
 * Loads business hours by requesting API_GET_BUSINESS with no parameters and passing the
 * response's data to the listener. On failure it only logs, and the listener is not called at all,
 * so a caller waiting on onComplete gets no signal.
 */
package com.valretro.waimaibiz.model;

import android.util.Log;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;


public class BussTimeModeImp implements IBussTimeMode {
    @Override
    public void loadBussTime(final BussTimeOnLoadListener loadListener) {
        HttpRequestUtil.httpRequestWithGenericity(Api.API_GET_BUSINESS, null, new HttpRequestCallbackWithGenericity<BaseResponse<BussTimeMode>>() {
            @Override
            public void onSuccess(BaseResponse<BussTimeMode> response) {
                super.onSuccess(response);
                Log.e("onFailure", "msgresponse" + response.getError());

                // Whatever getData returns, null included, goes straight to onComplete.
                BussTimeMode data = response.getData();
                loadListener.onComplete(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Log.e("onFailure", "msg" + msg);
            }
        });
    }
}
