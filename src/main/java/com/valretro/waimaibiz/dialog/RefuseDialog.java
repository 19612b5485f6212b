package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * Dialog with a free-text field and two action buttons; callers attach the click handlers and must
 * dismiss it themselves, since nothing here closes it.
 */
public class RefuseDialog extends Dialog {

    private Context context;

    private EditText etConent;
    private TextView tvNo;

    private TextView tvOk;

    public RefuseDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_refuse, null);
        // 自定义布局
        etConent = (EditText) mView.findViewById(R.id.et_refuse_content);
        tvNo = (TextView) mView.findViewById(R.id.tv_no);
        tvOk = (TextView) mView.findViewById(R.id.tv_ok);
        super.setContentView(mView);
    }

    /**
     * Leading and trailing whitespace is dropped, so input of only spaces comes back as an empty
     * string.
     */
    public String getContent(){
        return etConent.getText().toString().trim();
    }

    public void setOnPositiveListener(View.OnClickListener listener){
        tvOk.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener){
        tvNo.setOnClickListener(listener);
    }

}
