/*
 * Contract for loading business hours asynchronously, with the result delivered through
 * onComplete.
 */
package com.valretro.waimaibiz.model;


public interface IBussTimeMode {
    void loadBussTime(BussTimeOnLoadListener loadListener);

    interface BussTimeOnLoadListener {
        void onComplete(BussTimeMode data);
    }
}
