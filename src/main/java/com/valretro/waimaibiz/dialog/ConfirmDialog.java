/*
 * Confirmation dialog built by chaining calls. setCaption, setMessage, setPositiveButton and
 * setNegativeButton only record values and return this, and onCreate applies them when the dialog
 * is first shown, so later calls have no effect. A title or message that is null or empty hides
 * its row. A button whose setter was never called is hidden along with the divider line. Each
 * button runs its listener, if one is set, and then dismisses the dialog.
 */
package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

public class ConfirmDialog extends Dialog {
    /**
     * Set only by setPositiveButton, and bNo only by setNegativeButton; each decides whether its
     * button is shown.
     */
    private boolean bYes;
    private boolean bNo;
    private LinearLayout titleLayout, msgLayout;
    private CharSequence titleStr,msgStr;
    private CharSequence positiveStr,negativeStr;
    private View.OnClickListener positiveListener,negativeListener;
    private TextView title;
    private TextView message;
    private View line;
    private TextView negative;
    private TextView positive;
    private Context context;

    public ConfirmDialog(Context c) {
        super(c, R.style.DialogTheme);
        this.context = c;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);
        // Width is 60 less than Utils.getScreenW; for example, 1080 gives 1020.
        getWindow().setLayout(Utils.getScreenW(context) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleLayout = findViewById(R.id.titleLayout);
        msgLayout = findViewById(R.id.msgLayout);

        title = findViewById(R.id.title);
        // Both null and an empty string hide the whole title row.
        if( titleStr == null || Utils.isEmpty(titleStr.toString()) ) {
            titleLayout.setVisibility(View.GONE);
        }else{
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        }

        message = findViewById(R.id.message);
        if( msgStr == null || Utils.isEmpty(msgStr.toString()) ) {
            msgLayout.setVisibility(View.GONE);
        }else{
            message.setText(msgStr);
        }

        line = findViewById(R.id.line);

        negative = findViewById(R.id.negative);
        // A null label shows as an empty string and does not throw.
        negative.setText(negativeStr == null ? "": negativeStr);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( negativeListener != null ) negativeListener.onClick(v);
                // Dismisses after the listener runs, so the listener cannot keep the dialog open.
                ConfirmDialog.this.dismiss();
            }
        });

        positive = (TextView) findViewById(R.id.positive);
        positive.setText(positiveStr == null ? "": positiveStr);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( positiveListener != null ) positiveListener.onClick(v);
                ConfirmDialog.this.dismiss();
            }
        });

        // The divider is hidden when either button is missing, so it shows only when both buttons
        // were set.
        if( !bYes ) {
            positive.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        if( !bNo ) {
            negative.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    public ConfirmDialog setCaption( CharSequence str ) {
        titleStr = str;
        return this;
    }

    public ConfirmDialog setMessage( CharSequence str ) {
        msgStr = str;
        return this;
    }

    /**
     * A null listener is allowed: the button still shows and still dismisses.
     */
    public ConfirmDialog setPositiveButton( CharSequence text, View.OnClickListener l ) {
        bYes = true;
        positiveStr = text;
        positiveListener = l;
        return this;
    }

    public ConfirmDialog setNegativeButton( CharSequence text, View.OnClickListener l ) {
        bNo = true;
        negativeStr = text;
        negativeListener = l;
        return this;
    }
}
