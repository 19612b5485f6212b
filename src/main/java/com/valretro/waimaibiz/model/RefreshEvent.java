/*
 * Event holding a single message string that is fixed at construction.
 */
package com.valretro.waimaibiz.model;


public class RefreshEvent {
    private String mMsg;
    public RefreshEvent(String s){
        this.mMsg = s;
    }
    public String getmMsg(){
        return mMsg;
    }
}
