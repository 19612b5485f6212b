/*
 * Bottom-anchored dialog, half the screen tall, that shows ClassifyModel items in a four-column
 * grid with cancel and confirm buttons. setClassifyDatas must run before the first show, because
 * onCreate hands the list to the adapter once, and data set later is not shown. Confirm calls the
 * optional listener with the clicked view and then dismisses; cancel only dismisses.
 */
package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.ClassifyModel;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.ClassifyDialogListAdapter;
import com.valretro.waimaibiz.utils.Utils;

import java.util.ArrayList;

public class ClassifyDialog extends Dialog {

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private OnConfirmClickListener listener;
    private ArrayList<ClassifyModel> mData;

    public ClassifyDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classify);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;

        // Height is half of Utils.getScreenH; for example, 1920 gives 960.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT , Utils.getScreenH(getContext()) / 2);

        getWindow().setAttributes(lp);

        // Binding happens after setContentView, because the views must already be in the window.
        ButterKnife.bind(this);

        // Receives the list exactly as set by setClassifyDatas; if it was never set, this is null.
        ClassifyDialogListAdapter adapter = new ClassifyDialogListAdapter(getContext(), mData);
        rvList.setAdapter(adapter);
        // Four columns per row, so ten items fill two full rows and two cells of a third.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    public ArrayList<ClassifyModel> getmData() {
        return mData;
    }

    /**
     * 设置数据
     */
    public void setClassifyDatas(ArrayList<ClassifyModel> datas){
        mData = datas;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener is optional; the dialog is dismissed whether or not one is set.
                if(listener != null){
                    listener.onConfirmClick(view);
                }
                dismiss();
                break;

        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener){
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }


}
