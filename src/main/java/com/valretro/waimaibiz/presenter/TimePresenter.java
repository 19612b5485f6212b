/*
 * Links the business-hours view to its model. The constructor creates a BussTimeModeImp, and fetch
 * calls showLoading and then starts the load, forwarding the loaded data to showBussTime. When the
 * request fails the model never calls back, so nothing after showLoading happens for that fetch.
 */
package com.valretro.waimaibiz.presenter;

import com.valretro.waimaibiz.model.BussTimeMode;
import com.valretro.waimaibiz.model.BussTimeModeImp;
import com.valretro.waimaibiz.model.IBussTimeMode;
import com.valretro.waimaibiz.model.IBussTimeView;


public class TimePresenter {
    IBussTimeMode mBussTimeModel;
    IBussTimeView mBussTimeView;

    public TimePresenter(IBussTimeView mBussTimeView) {
        mBussTimeModel = new BussTimeModeImp();
        this.mBussTimeView = mBussTimeView;
    }

    public void fetch() {
        mBussTimeView.showLoading();
        if (mBussTimeModel != null) {
            mBussTimeModel.loadBussTime(new IBussTimeMode.BussTimeOnLoadListener() {
                @Override
                public void onComplete(BussTimeMode bussTimeModes) {
                    // Runs from the model's success callback and passes the data along unchanged,
                    // null included.
                    mBussTimeView.showBussTime(bussTimeModes);
                }
            });
        }
    }
}
