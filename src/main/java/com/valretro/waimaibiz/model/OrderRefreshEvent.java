/*
 * Event that carries an order id string and an int type. JPushBroadcast posts it on EventBus with
 * type 0 when a newOrder push arrives. The message is fixed at construction, while the type can be
 * changed through setType.
 */
package com.valretro.waimaibiz.model;

public class OrderRefreshEvent {
    private String mMsg;
    public OrderRefreshEvent(String s,int type){
        this.mMsg = s;
        this.type =type;
    }
    public String getmMsg(){
        return mMsg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private int type;

    @Override
    public String toString() {
        return "OrderRefreshEvent{" +
                "mMsg='" + mMsg + '\'' +
                ", type=" + type +
                '}';
    }
}
