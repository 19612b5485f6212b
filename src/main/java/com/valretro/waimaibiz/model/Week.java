package com.valretro.waimaibiz.model;

/**
 * One day of the opening-days grid: its label, whether it is ticked, and its server code
 * ("1".."6" for Monday..Saturday, "0" for Sunday).
 */
public class Week {
    private String day;
    private boolean select;
    /**
     * Compare days by this code, not by the label; Sunday's "0" sorts before Monday's "1".
     */
    private String yy_weeks;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getYy_weeks() {
        return yy_weeks;
    }

    public void setYy_weeks(String yy_weeks) {
        this.yy_weeks = yy_weeks;
    }
}
