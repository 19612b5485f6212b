// Stand-in for DialogUI's TieBean (com.dou361.dialogui.bean), not served by any registry here.
package com.dou361.dialogui.bean;

/**
 * One row of a DialogUIUtils sheet: its text.
 */
public class TieBean {

    private final String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
