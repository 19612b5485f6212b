package com.valretro.waimaibiz.model;

/**
 * The two ends of one period row as picked: the server values (startTime, endTime) and the texts
 * shown (startStrTime, endStrTime); an end not picked yet is null.
 */
public class BusinessHours {
    private String startTime;
    private String endTime;
    private String startStrTime;
    private String endStrTime;

    /**
     * Arguments come as server start, server end, display start, display end.
     */
    public BusinessHours(String startTime, String endTime, String startStrTime, String endStrTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startStrTime = startStrTime;
        this.endStrTime = endStrTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartStrTime() {
        return startStrTime;
    }

    public String getEndStrTime() {
        return endStrTime;
    }
}
