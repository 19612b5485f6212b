package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * Dialog asking for the pickup code (核销码) of a self-pickup order, with a button that opens the
 * scan screen instead; callers attach the handlers and dismiss it themselves.
 */
public class SecondCodeDialog extends Dialog {

    private EditText etCode;
    private TextView tvScan;
    private TextView tvNo;
    private TextView tvOk;

    public SecondCodeDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Inflated without a parent, since the dialog's window is the view's only container; the
        // fields are found on this view before it becomes the content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_second_code, null);
        etCode = (EditText) view.findViewById(R.id.et_code);
        tvScan = (TextView) view.findViewById(R.id.tv_scan);
        tvNo = (TextView) view.findViewById(R.id.tv_no);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        super.setContentView(view);
    }

    /**
     * The code as typed, without surrounding blanks.
     */
    public String getcode() {
        // "" when nothing or only blanks were typed.
        return etCode.getText().toString().trim();
    }

    /**
     * None of the buttons dismisses the dialog by itself.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        tvNo.setOnClickListener(listener);
    }

    public void setScanListener(View.OnClickListener listener) {
        tvScan.setOnClickListener(listener);
    }
}
