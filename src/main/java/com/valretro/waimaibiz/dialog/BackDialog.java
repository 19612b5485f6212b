/*
 * Builds a dialog from a fixed layout that holds two amount labels, a text field and two buttons.
 * The constructor inflates the layout and looks up every view, so the setters can be called before
 * the dialog is shown. setContent formats one string and writes it to both labels, and getContent
 * reads the typed text. The two listener setters attach the caller's handlers to the buttons;
 * nothing here dismisses the dialog when they are clicked.
 */
package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.NumberFormatUtils;

public class BackDialog extends Dialog {
    private TextView tvReceiveMoney;
    private TextView tvBackMoney;
    private EditText etConent;
    private TextView tvOk;
    private TextView tvNo;
    private Context context;

    public BackDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setCustomDialog();
    }

    /**
     * Runs from the constructor rather than onCreate, so the views exist as soon as the object is
     * built.
     */
    private void setCustomDialog() {
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_back, null);
        etConent = (EditText) myView.findViewById(R.id.et_content);
        tvReceiveMoney = (TextView) myView.findViewById(R.id.tv_receive_moeny);
        tvBackMoney = (TextView) myView.findViewById(R.id.tv_back_money);
        tvNo = (TextView) myView.findViewById(R.id.tv_no);
        tvOk = (TextView) myView.findViewById(R.id.tv_ok);
        super.setContentView(myView);
    }

    public String getContent() {
        return etConent.getText().toString();
    }

    public void setContent(String s) {
        // The same formatted value goes to both labels; formatting is left to the
        // NumberFormatUtils singleton.
        tvReceiveMoney.setText(NumberFormatUtils.getInstance().format(s));
        tvBackMoney.setText(NumberFormatUtils.getInstance().format(s));
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        tvNo.setOnClickListener(listener);
    }

}
