/*
 * Shows each Attr as a row with its key and value, and passes taps on a row's modify or delete
 * button to listeners that the host sets. The adapter itself never changes the list, so the host
 * has to change it and refresh the rows.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Attr;
import com.valretro.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The attributes of one product, each a name with its values, and buttons to edit or delete it.
 */
public class AddAttrAdapter extends RecyclerView.Adapter<AddAttrAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty so that getItemCount returns 0 before setData is first called.
     */
    private List<Attr> datas = new ArrayList<>();
    private OnDeteleListener onDeteleListener;
    private OnNotifyListener onNotifyListener;

    public AddAttrAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public interface OnDeteleListener {
        void delete(int position);
    }

    public interface OnNotifyListener {
        void notify(int position);
    }

    public void setOnDeteleListener(OnDeteleListener onDeteleListener) {
        this.onDeteleListener = onDeteleListener;
    }

    public void setOnNotifyListener(OnNotifyListener onNotifyListener) {
        this.onNotifyListener = onNotifyListener;
    }

    /**
     * Shows these attributes in place of the ones before; null shows none.
     */
    public void setData(List<Attr> datas) {
        // Keeps the caller's list object itself, so a later change made through that list shows
        // only after a notify call.
        this.datas = datas == null ? new ArrayList<Attr>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_add_attr, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Attr attr = datas.get(position);
        holder.tvKey.setText(attr.key);
        holder.tvVal.setText(attr.val);
        // The click reads holder.getAdapterPosition() at tap time, not the bound position, so a
        // row that has moved since binding reports its current index. RecyclerView gives
        // NO_POSITION (-1) while a change is still pending.
        holder.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap, because it is called here without
                // a check.
                onNotifyListener.notify(holder.getAdapterPosition());
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeteleListener.delete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the four views that are found once for each inflated row, so rebinding a recycled row
     * does not search its layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey;
        TextView tvVal;
        TextView tvModify;
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            tvKey = (TextView) view.findViewById(R.id.tv_attr_key);
            tvVal = (TextView) view.findViewById(R.id.tv_attr_val);
            tvModify = (TextView) view.findViewById(R.id.tv_attr_modify);
            tvDelete = (TextView) view.findViewById(R.id.tv_attr_delete);
        }
    }
}
