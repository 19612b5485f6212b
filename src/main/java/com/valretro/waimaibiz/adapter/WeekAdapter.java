/*
 * Shows each Week of the list the caller passed as one grid cell and flips its select flag when
 * the cell is tapped. The list is kept by reference, so the ticks land on the caller's own Week
 * objects and can be read back from that list afterwards.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.Week;

import java.util.ArrayList;

/**
 * Grid of the opening days; a tap ticks or unticks the day (Week.select), which the list keeps.
 */
public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Week> data;

    public WeekAdapter(Context context, ArrayList<Week> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gridview_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so that the click listener changes this same Week object.
        final Week week = data.get(position);
        holder.textView.setText(week.getDay());
        holder.textView.setSelected(week.isSelect());
        // The colour is set for both states, so a recycled cell never keeps the previous day's
        // colour.
        holder.textView.setTextColor(context.getResources().getColor(week.isSelect() ? R.color.white : R.color.text_black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                week.setSelect(!week.isSelect());
                // Uses getAdapterPosition rather than the bound position, which can be out of date
                // after the cell moves. Only this one cell is rebound.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
