// Stand-in for DialogUI's DialogUIUtils (com.dou361.dialogui), not served by any registry here.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

/**
 * Builds DialogUI's dialogs; here only the sheet: a full-width list of rows with a separate
 * bottom button.
 */
public class DialogUIUtils {

    private DialogUIUtils() {
    }

    /**
     * Builds (does not show) a sheet of the items' titles at the given window gravity, with
     * bottomTxt as its bottom button. A row tap closes the sheet and calls onItemClick with that
     * row's text and index; the bottom button closes it and calls onBottomBtnClick. cancelable
     * lets Back close it, outsideTouchable a tap outside.
     */
    public static Dialog showSheet(Context context, List<TieBean> datas, CharSequence bottomTxt,
                                   int gravity, boolean cancelable, boolean outsideTouchable,
                                   final DialogUIItemListener listener) {
        final Dialog dialog = new Dialog(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            final TextView row = row(context, datas.get(i).getTitle(), padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onItemClick(row.getText(), position);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A one-pixel gap between rows shows the grey background as a divider.
            params.topMargin = i == 0 ? 0 : 1;
            root.addView(row, params);
        }
        TextView bottom = row(context, bottomTxt, padding);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onBottomBtnClick();
            }
        });
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = padding / 2;
        root.addView(bottom, bottomParams);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView row(Context context, CharSequence text, int padding) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF333333);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
