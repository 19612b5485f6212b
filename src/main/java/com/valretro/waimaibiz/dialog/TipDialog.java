/*
 * A yes/no dialog built from dialog_confirm. Its title is always shown, and the message row stays
 * hidden until setText fills it. Callers set the text and attach both listeners. Neither button
 * closes the dialog unless its listener calls dismiss.
 */
package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

/**
 * A question with a title, a message and 取消 / 确定; the listeners decide what the buttons do,
 * including dismissing.
 */
public class TipDialog extends Dialog {

    private final TextView title;
    private final TextView message;
    private final TextView negative;
    private final TextView positive;

    public TipDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_confirm);
        // Called after setContentView, once the window holds its content. Width is the screen
        // width less 60 px, and height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        negative = (TextView) findViewById(R.id.negative);
        positive = (TextView) findViewById(R.id.positive);
        negative.setText(R.string.取消);
        positive.setText(R.string.确定);
        // Hidden at first, so a dialog with only a title has no empty gap.
        findViewById(R.id.msgLayout).setVisibility(View.GONE);
    }

    /**
     * The title.
     */
    public void setContent(String content) {
        title.setText(content);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /**
     * The message below the title.
     */
    public void setText(String text) {
        message.setText(text);
        // Once a message is set, the row stays visible.
        findViewById(R.id.msgLayout).setVisibility(View.VISIBLE);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }
}
