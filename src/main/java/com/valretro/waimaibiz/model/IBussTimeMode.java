package com.valretro.waimaibiz.model;


public interface IBussTimeMode {
    void loadGirl(BussTimeOnLoadListener loadListener);

    interface BussTimeOnLoadListener {
        void onComplete(BussTimeMode data);
    }
}
