package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Toast;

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
     * Replaces the rows; null leaves none, the adapter's own list keeps them.
     */
    public void setDatas(List<T> datas) {
        // Without this, clear would empty the given list before addAll copies it.
        if (datas == this.datas) {
            return;
        }
        // Copies the elements, so later changes to the passed list do not show here.
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /**
     * Replaces the rows and redraws them.
     */
    public void setData(List<T> datas) {
        setDatas(datas);
        notifyDataSetChanged();
    }

    /**
     * Adds a page of rows after the ones already held; an empty page only says there is no more.
     */
    public void appendDatas(List<T> datas) {
        // Neither this nor setDatas redraws; the caller notifies afterwards, as setData does.
        if (datas == null || datas.isEmpty()) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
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
        // The id is the position, so ids are not stable when rows are added or removed.
        return position;
    }
}
