package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

/**
 * Asks for a category's name and order under a given parent, with 取消 / 确定; the listeners
 * read the fields and decide about dismissing.
 */
public class ManageDialog extends Dialog {

    private final TextView tvParent;
    private final EditText etName;
    private final EditText etOrderby;

    public ManageDialog(Context context, String title) {
        super(context, R.style.DialogTheme);
        // The layout must be set before the findViewById calls below, which look in it.
        setContentView(R.layout.dialog_manage);
        // Width in pixels: 60 px narrower than the screen, e.g. 1020 on a 1080 px wide screen; the
        // height follows the content.
        getWindow().setLayout(Utils.getScreenW(context) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_manage_title)).setText(title);
        tvParent = (TextView) findViewById(R.id.tv_manage_parent);
        etName = (EditText) findViewById(R.id.et_manage_name);
        etOrderby = (EditText) findViewById(R.id.et_manage_orderby);
    }

    /**
     * The parent category's title.
     */
    public void showTitle(String father) {
        tvParent.setText(getContext().getString(R.string.上级分类, father));
    }

    public void setHintContent(String hint) {
        etName.setHint(hint);
    }

    /**
     * Fills in the name and order being edited.
     */
    public void setTextContent(String title, String orderby) {
        etName.setText(title);
        etOrderby.setText(orderby);
    }

    /**
     * Clicks do not dismiss the dialog; the listener calls dismiss() once the input is accepted.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.tv_manage_confirm).setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.tv_manage_cancel).setOnClickListener(listener);
    }

    /**
     * The name field.
     */
    public EditText getNameEditText() {
        return etName;
    }

    /**
     * The order field.
     */
    public EditText getOrderbyEditText() {
        return etOrderby;
    }
}
