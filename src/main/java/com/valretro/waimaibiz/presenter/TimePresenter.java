package com.valretro.waimaibiz.presenter;

import com.valretro.waimaibiz.model.BussTimeMode;
import com.valretro.waimaibiz.model.BussTimeModeImp;
import com.valretro.waimaibiz.model.IBussTimeMode;
import com.valretro.waimaibiz.model.IBussTimeView;


public class TimePresenter {
    IBussTimeMode mGirlModel;
    IBussTimeView mBussTimeView;

    public TimePresenter(IBussTimeView mBussTimeView) {
        mGirlModel = new BussTimeModeImp();
        this.mBussTimeView = mBussTimeView;
    }

    public void fetch() {
        mBussTimeView.showLoading();
        if (mGirlModel != null) {
            mGirlModel.loadGirl(new IBussTimeMode.BussTimeOnLoadListener() {
                @Override
                public void onComplete(BussTimeMode bussTimeModes) {
                    mBussTimeView.showBussTime(bussTimeModes);
                }
            });
        }
    }
}
