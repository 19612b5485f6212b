/*
 * Holds an int id and two TextView references for the start and end times of one row. The fields
 * are public and also reachable through getters and setters, and both routes act on the same
 * state.
 */
package com.valretro.waimaibiz.model;

import android.widget.TextView;

import java.io.Serializable;


public class ViewHolder implements Serializable{
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TextView getTvEndTime() {
        return tvEndTime;
    }

    public void setTvEndTime(TextView tvEndTime) {
        this.tvEndTime = tvEndTime;
    }

    public TextView getTvStartTime() {
        return tvStartTime;
    }

    public void setTvStartTime(TextView tvStartTime) {
        this.tvStartTime = tvStartTime;
    }

    /**
     * These TextViews stay null until they are set, directly or through the setters.
     */
    public TextView tvEndTime;
    public TextView tvStartTime;

}
