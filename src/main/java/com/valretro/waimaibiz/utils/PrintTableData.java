package com.valretro.waimaibiz.utils;

import java.util.List;
import java.util.Map;

/**
 * A table for a receipt: its column headers and its rows, each row a map from a header's key to
 * the cell text. BtPrintUtil gives each column a share of the paper width by its width units.
 */
public class PrintTableData {

    /**
     * The list's order is the column order, left to right.
     */
    private List<HeaderLable> headers;
    /**
     * A row without a header's key prints an empty cell there.
     */
    private List<Map<String, String>> dataList;

    public List<HeaderLable> getHeaders() {
        return headers;
    }

    public void setHeaders(List<HeaderLable> headers) {
        this.headers = headers;
    }

    public List<Map<String, String>> getDataList() {
        return dataList;
    }

    public void setDataList(List<Map<String, String>> dataList) {
        this.dataList = dataList;
    }

    /**
     * One column: the title printed in the header row, the key of its cells in each row, and its
     * width in units relative to the other columns.
     */
    public static class HeaderLable {

        private final String title;
        /**
         * Keys should differ between columns: two columns with one key show the same cell and, in
         * the header row, the same title.
         */
        private final String key;
        private final int widthUnits;

        public HeaderLable(String title, String key, int widthUnits) {
            this.title = title;
            this.key = key;
            this.widthUnits = widthUnits;
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public int getWidthUnits() {
            return widthUnits;
        }
    }
}
