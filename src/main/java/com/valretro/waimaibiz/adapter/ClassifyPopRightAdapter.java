package com.valretro.waimaibiz.adapter;

import android.content.Context;

import com.biz.httputils.mode.Childrens;

/**
 * Second level of the category filter popup: the sub-categories of the chosen category, the one
 * whose id was last set shown in blue.
 */
public class ClassifyPopRightAdapter extends ChoiceAdp<Childrens> {

    /**
     * -1 until setId: no row is chosen unless its cate_id is "-1".
     */
    private int id = -1;

    public ClassifyPopRightAdapter(Context context) {
        super(context);
    }

    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence text(int i) {
        return datas.get(i).title;
    }

    @Override
    protected boolean chosen(int i) {
        // Compared as text, because cate_id is a String: id 12 matches "12" only, not "012".
        return String.valueOf(id).equals(datas.get(i).cate_id);
    }
}
