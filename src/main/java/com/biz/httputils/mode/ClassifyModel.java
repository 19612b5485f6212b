/*
 * Holds one category row with two separate selection flags: a plain boolean, and a string flag
 * stored as "1" or "0" with boolean accessors over it. getDispalySettingStr turns the show_type
 * code and the optional time window into display text. clone copies an instance, and toString
 * prints every field.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

public class ClassifyModel implements Serializable, Cloneable {
    /**
     * This boolean is separate from is_check, so setting one never changes the other.
     */
    private boolean selected;//是否被选中
    private String cate_id;
    private String parent_id;
    private String title;
    private String orderby;
    private String show_type;//是否是时令菜品 0=》无时令展示 -1 =》无 1 =》按时令展示
    private SettingTimeModel settime;
    private String is_check;//是否已选择

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    /**
     * Only the exact string "1" counts as checked; null, "0" or any other value gives false.
     */
    public boolean isChecked() {
        return "1".equals(is_check);
    }

    /**
     * Always writes "1" or "0", so after this call getIs_check returns one of those two values.
     */
    public void setChecked(boolean is_check) {
        if (is_check) this.is_check = "1";
        else this.is_check = "0";
    }

    /**
     * Code "0" returns the fixed all-day label and "-1" the no-display label. Code "1" joins the
     * start and end times with a tilde, so stime 10:00 and ltime 14:00 give 10:00~14:00. Code "1"
     * with no settime, a null code or any other code returns the empty string.
     */
    public String getDispalySettingStr() {
        if ("0".equals(show_type)) return "全天展示";
        else if ("-1".equals(show_type)) return "不展示";
        else if ("1".equals(show_type) && settime != null) {
            return settime.getStime() + "~" + settime.getLtime();
        }
        return "";
    }

    @Override
    public ClassifyModel clone() {
        // Object.clone makes a shallow copy, so the copy shares the same SettingTimeModel instance
        // and changes to its times show in both objects.
        try {
            return (ClassifyModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public SettingTimeModel getSettime() {
        return settime;
    }

    public void setSettime(SettingTimeModel settime) {
        this.settime = settime;
    }

    @Override
    public String toString() {
        return "ClassifyModel{" +
                "selected=" + selected +
                ", cate_id='" + cate_id + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", title='" + title + '\'' +
                ", orderby='" + orderby + '\'' +
                ", show_type='" + show_type + '\'' +
                ", settime=" + settime +
                ", is_check='" + is_check + '\'' +
                '}';
    }
}
