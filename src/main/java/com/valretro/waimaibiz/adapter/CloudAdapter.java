/*
 * Lists cloud printers in a RecyclerView and keeps two kinds of state in Hawk. The first is the
 * global "cloud" flag, recomputed from every item's status on each setData call. The second is a
 * copy count per printer, keyed by its plat_id, which reads as 1 until it is first stored.
 * MyViewHolder.bindData enables the minus and plus buttons only for printers whose status is "1",
 * and it writes each count change straight to Hawk and to the row's text. The adapter never
 * changes a status itself: a switch tap goes to the registered listener, and a new state reaches
 * the list only through a later setData call.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.R;

import java.util.List;

/**
 * Lists the shop's cloud printers, each with its on/off switch and its copies, kept in Hawk under
 * its plat_id. Hawk "cloud" is true while any listed printer is on, so printing goes to the cloud.
 */
public class CloudAdapter extends RecyclerView.Adapter<CloudAdapter.MyViewHolder> {

    private final LayoutInflater layoutInflater;
    /**
     * Stays null until setData; getItemCount reports 0 until then.
     */
    private List<Item> items;
    private OnCloudCheckedChangeListener listener;

    public CloudAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<Item> items) {
        this.items = items;
        // Statuses "0", "1", "0" give true; an empty list or all "0" gives false, so the flag is
        // cleared whenever no listed printer is on.
        boolean anyOn = false;
        for (Item item : items) {
            anyOn |= "1".equals(item.status);
        }
        Hawk.put("cloud", anyOn);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_new_btdevice, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        viewHolder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivJian;
        private TextView tvNum;
        private ImageView ivJia;
        private ImageView tbPrint;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_blu_name);
            ivJian = (ImageView) itemView.findViewById(R.id.tv_blu_jian);
            tvNum = (TextView) itemView.findViewById(R.id.tv_blu_num);
            ivJia = (ImageView) itemView.findViewById(R.id.tv_blu_jia);
            tbPrint = (ImageView) itemView.findViewById(R.id.tb_bluetooth_print);
        }

        /** Copies can be changed only while the printer is on, and never go below 1. */
        void bindData(final int position) {
            final Item item = items.get(position);
            boolean on = "1".equals(item.status);
            tvName.setText(item.title);
            tvNum.setText(String.valueOf(Hawk.get(item.plat_id, 1)));
            // Selected state carries the on/off look of the switch and both buttons, and disabling
            // the buttons blocks their taps while the printer is off.
            tbPrint.setSelected(on);
            ivJian.setSelected(on);
            ivJian.setEnabled(on);
            ivJia.setSelected(on);
            ivJia.setEnabled(on);
            // Listeners are set again on each bind because the holder is reused for other
            // positions; each one captures this bind's position and item.
            tbPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the status the row was bound with, not a toggled value; the
                        // listener decides what to change.
                        listener.OnCloudChecked(view, position, item.status);
                    }
                }
            });
            ivJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = Hawk.get(item.plat_id, 1);
                    // A count of 1 stays 1, so the tap does nothing there; 3 becomes 2 and is
                    // stored before the text is updated.
                    if (num > 1) {
                        Hawk.put(item.plat_id, num - 1);
                        tvNum.setText(String.valueOf(num - 1));
                    }
                }
            });
            ivJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no upper bound; 4 becomes 5 and is saved at once, so the next bind
                    // of this printer shows 5.
                    int num = Hawk.get(item.plat_id, 1) + 1;
                    Hawk.put(item.plat_id, num);
                    tvNum.setText(String.valueOf(num));
                }
            });
        }
    }

    public void setOnCloudCheckedChangeListener(OnCloudCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCloudCheckedChangeListener {
        void OnCloudChecked(View view, int position, String status);
    }
}
