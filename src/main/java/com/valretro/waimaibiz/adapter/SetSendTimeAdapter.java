/*
 * Lists delivery time ranges as "start-end" rows. In edit mode each row shows a delete button in
 * place of an arrow. The delete button reports "delete" with the row position to OnChangeListener.
 * Callers supply the list through setData and the mode through setEditor, and must refresh the
 * list themselves after either call.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.PeiTime;
import com.valretro.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送时间
 */

public class SetSendTimeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is replaced by the caller's list in setData. getCount treats a null list as
     * zero rows.
     */
    private List<PeiTime> peiTimes = new ArrayList<>();
    private boolean editor = false;
    OnChangeListener changeListener;
    public SetSendTimeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not redraw. Rows switch between arrow and delete only on their next getView.
     */
    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public interface OnChangeListener{
        void change(String action,int pos);
    }


    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        return peiTimes == null ? 0 : peiTimes.size();
    }

    /**
     * Returns the position itself, not the PeiTime at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the caller's list instead of copying it, so later changes to that list show up on the
     * next redraw. The caller must call notifyDataSetChanged.
     */
    public void setData(List<PeiTime> peiTimes){
        this.peiTimes = peiTimes;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_send_time, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PeiTime peiTime = peiTimes.get(position);
        // Shows the start and end times joined by a hyphen.
        holder.tvTime.setText(peiTime.stime+"-"+peiTime.ltime);

        if (editor){
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
        }else {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
        }

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be set before any delete button
                // is tapped.
                changeListener.change("delete",position);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
