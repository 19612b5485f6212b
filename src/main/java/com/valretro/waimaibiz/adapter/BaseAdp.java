package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that keep their rows in one list of T: subclasses only bind a row in
 * getView. The list is the adapter's own, filled by setDatas and appendDatas.
 */
public abstract class BaseAdp<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> datas = new ArrayList<>();

    public BaseAdp(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * The rows themselves, not a copy: removing from it removes the row at the next refresh.
     */
    public List<T> getDatas() {
        return datas;
    }

    /**
     * Replaces the rows; null leaves none.
     */
    public void setDatas(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /**
     * Adds a page of rows after the ones already held.
     */
    public void appendDatas(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
