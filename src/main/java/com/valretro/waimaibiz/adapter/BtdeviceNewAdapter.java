/*
 * Lists Bluetooth devices for printing, each row with a print-count stepper and a toggle that
 * marks the currently connected device. Counts are kept in Hawk storage keyed by device address,
 * with a default of 1. The connected device's count is also copied to the "print_num" key. Binding
 * a row records in isOpen whether its address equals connectedAddress, and getIsOpen reads that
 * record. A tap on the toggle is forwarded to the registered listener together with the row
 * position.
 */
package com.valretro.waimaibiz.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valretro.waimaibiz.R;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;

public class BtdeviceNewAdapter extends RecyclerView.Adapter<BtdeviceNewAdapter.MyViewHolder> {

    private final LayoutInflater layoutInflater;
    private List<BluetoothDevice> bluetoothDevices;
    private Context context;
    /**
     * Rows already on screen keep the state they were bound with until they are bound again after
     * this address changes.
     */
    private String connectedAddress;

    /**
     * Keyed by device address and filled only as rows are bound.
     */
    private HashMap<String, Boolean> isOpen = new HashMap<>();

    private OnBlueCheckedChangeListener listener;

    public void setConnectedAddress(String connectedAddress) {
        this.connectedAddress = connectedAddress;
    }

    public boolean getIsOpen(int pos) {
        // A row that was never bound has no entry and reads as false; a position outside the list
        // throws from List.get.
        return isOpen.get(bluetoothDevices.get(pos).getAddress()) == null ? false : isOpen.get(bluetoothDevices.get(pos).getAddress());
    }

    public BtdeviceNewAdapter(Context context, List<BluetoothDevice> bluetoothDevices, String connectedAddress) {
        this.context = context;
        this.bluetoothDevices = bluetoothDevices;
        this.connectedAddress = connectedAddress;

        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_new_btdevice, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        viewHolder.BindData(position);

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the list slot rather than the device.
        return position;
    }

    @Override
    public int getItemCount() {
        return bluetoothDevices == null ? 0 : bluetoothDevices.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBluName;
        private ImageView tvBluJian;
        private TextView tvBluNum;
        private ImageView tvBluJia;
        private ImageView tbBluetoothPrint;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvBluName = (TextView) itemView.findViewById(R.id.tv_blu_name);
            tvBluJian = (ImageView) itemView.findViewById(R.id.tv_blu_jian);
            tvBluNum = (TextView) itemView.findViewById(R.id.tv_blu_num);
            tvBluJia = (ImageView) itemView.findViewById(R.id.tv_blu_jia);
            tbBluetoothPrint = (ImageView) itemView.findViewById(R.id.tb_bluetooth_print);
        }


        /**
         * The click listeners capture this position and look the device up again when tapped,
         * reading the list as it is at that moment.
         */
        public void BindData(final int position) {
            tvBluName.setText(bluetoothDevices.get(position).getName());
            // A device whose count was never saved reads as 1.
            int num = Hawk.get(bluetoothDevices.get(position).getAddress(), 1);
            tvBluNum.setText(String.valueOf(num));

            // Only the connected device gets a selected toggle and an enabled stepper, and its
            // stored count is written to "print_num" on every bind.
            if (bluetoothDevices.get(position).getAddress().equals(connectedAddress)) {
                isOpen.put(bluetoothDevices.get(position).getAddress(), true);
                Hawk.put("print_num",num);
                tbBluetoothPrint.setSelected(true);
                tvBluJia.setSelected(true);
                tvBluJian.setSelected(true);
                tvBluJia.setEnabled(true);
                tvBluJian.setEnabled(true);

            } else {
                // Other rows get disabled steppers, and disabled views deliver no clicks, so in
                // practice only the connected row's buttons change counts and "print_num".
                isOpen.put(bluetoothDevices.get(position).getAddress(), false);
                tbBluetoothPrint.setSelected(false);
                tvBluJia.setSelected(false);
                tvBluJia.setEnabled(false);
                tvBluJian.setEnabled(false);
                tvBluJian.setSelected(false);
            }


            if (isOpen.get(bluetoothDevices.get(position).getAddress()) != null && isOpen.get(bluetoothDevices.get(position).getAddress())) {
                tbBluetoothPrint.setSelected(true);
            } else {
                tbBluetoothPrint.setSelected(false);
            }

            // The toggle's state is not changed here; the tap is only forwarded, and nothing
            // happens when no listener is set.
            tbBluetoothPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.OnBlueChecked(view, position);
                    }
                }
            });

            tvBluJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the stored count rather than the label and never goes below 1: a count
                    // of 2 becomes 1, and a further tap does nothing.
                    int num = Hawk.get(bluetoothDevices.get(position).getAddress(), 1);
                    if (num > 1) {
                        num--;
                        Hawk.put(bluetoothDevices.get(position).getAddress(), num);
                        tvBluNum.setText(String.valueOf(num));
                        Hawk.put("print_num", num);
                    }
                }
            });

            tvBluJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = Hawk.get(bluetoothDevices.get(position).getAddress(), 1);
                    // Has no upper limit: each tap saves count+1 under the address and mirrors it
                    // to "print_num", so 1 becomes 2.
                    num++;
                    Hawk.put(bluetoothDevices.get(position).getAddress(), num);
                    tvBluNum.setText(String.valueOf(num));
                    Hawk.put("print_num", num);
                }
            });

        }

    }


    public void setOnBlueCheckedChangeListener(OnBlueCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped toggle view and the row position of that tap.
     */
    public interface OnBlueCheckedChangeListener {
        void OnBlueChecked(View view, int position);
    }
}
