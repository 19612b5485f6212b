/*
 * Shared currency formatter that prefixes "￥" to numbers, keeping at most two fraction digits and
 * grouping by the default locale. getInstance creates it lazily under a lock, so callers share one
 * instance.
 */
package com.valretro.waimaibiz.utils;

import android.text.TextUtils;

import java.text.NumberFormat;

public class NumberFormatUtils {
    static NumberFormatUtils instance;
    private String symbol = "￥";

    private NumberFormat numberFormat;

    public NumberFormatUtils() {
        numberFormat = NumberFormat.getNumberInstance();
        // For example, 3.456 prints as "￥3.46".
        numberFormat.setMaximumFractionDigits(2);
    }

    public static NumberFormatUtils getInstance() {
        if (instance == null) {
            synchronized (NumberFormat.class) {
                if (instance == null) {
                    instance = new NumberFormatUtils();
                }
            }
        }
        return instance;
    }


    public String format(double num) {
        return symbol + numberFormat.format(num);
    }

    public String format(String num) {
        // Null or empty input gives the zero amount; any other non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(num)) {
            return format(Double.parseDouble(num));
        }
        return format(Double.parseDouble("0"));
    }

    public String getSymbol() {
        return symbol;
    }
}
