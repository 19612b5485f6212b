/*
 * Event holding a single message string that is fixed at construction.
 */
package com.valretro.waimaibiz.model;


public class EvaRefreshEvent {
    private String mMsg;
    public EvaRefreshEvent(String s){
        this.mMsg = s;
    }
    public String getmMsg(){
        return mMsg;
    }
}
