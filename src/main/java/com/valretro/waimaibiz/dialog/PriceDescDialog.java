/*
 * Full-screen dialog that shows up to three groups of PriceItemModel rows, each group in its own
 * RecyclerView. setData appends groups to an internal list. onCreate then maps them in order onto
 * the three lists, giving each list its own linear layout manager and PriceDescAdapter. Groups
 * past the third are never shown. The close icon dismisses the dialog.
 */
package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.biz.httputils.mode.PriceItemModel;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.PriceDescAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriceDescDialog extends Dialog {

    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    @BindView(R.id.rv_3)
    RecyclerView rv3;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private Unbinder unbinder;
    private Context context;

    private List<List<PriceItemModel>> data;

    public PriceDescDialog(@NonNull Context context) {
        super(context, com.valretro.waimaibiz.R.style.DialogTheme);
        this.context = context;
        // The list starts empty, so a dialog shown without setData leaves all three lists unset.
        data = new ArrayList<>(10);
    }

    public PriceDescDialog setData(List<List<PriceItemModel>> datas){
        // Null or empty input is ignored. Later calls append rather than replace: two calls of two
        // groups each give four groups, of which only three are shown.
        if(datas != null && datas.size() > 0){
            data.addAll(datas);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price_desc_layout);
        // The dialog is both the target and the source of the view lookups.
        unbinder = ButterKnife.bind(this, this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Stops at the first index with no matching view. With four groups, index 3 returns null
        // and the loop breaks.
        for (int i = 0; i < data.size(); i++) {
            RecyclerView list = getList(i);
            if(list != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                PriceDescAdapter adapter = new PriceDescAdapter(context, data.get(i));
                list.setLayoutManager(layoutManager);
                list.setAdapter(adapter);
            }else{
                break;
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Maps 0, 1 and 2 to the three lists; any other index returns null.
     */
    private RecyclerView getList(int num){
        RecyclerView recyclerView = null;
        switch (num){
            case 0:
                recyclerView = rv1;
                break;
            case 1:
                recyclerView = rv2;
                break;
            case 2:
                recyclerView = rv3;
                break;
        }

        return recyclerView;
    }
}
