/*
 * Lists dish categories as rows showing title, display-setting text and an edit icon, and offers
 * an optional select mode with checkboxes. In select mode, a row tap flips the model's selected
 * flag and moves selectCount up or down. The all-selected listener is told only when the selection
 * changes into or out of "every row selected". allSelecteOrNot, deleteSelectedItem and
 * setCheckboxStatus set selectCount directly or count it again, so it keeps matching the models'
 * flags.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ClassifyModel;
import com.valretro.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品分类管理
 */

public class ProductCategoryManagerAdapter extends BaseAdp<ClassifyModel> {


    /**
     * Number of selected rows, kept within 0..datas.size(). isSelecedAll compares it with the
     * size, so an empty list counts as all selected (0 == 0).
     */
    private int selectCount = 0;
    private OnSelectAllChangedListener onSelectAllChanged;
    /**
     * Select mode. When true, rows show checkboxes and respond to taps. Only setCheckboxStatus
     * changes it.
     */
    private boolean flage = false;
    OnChangeListener changeListener;
    public ProductCategoryManagerAdapter(Context context) {
        super(context);
    }

    public void setOnSelectAllChangedListener(OnSelectAllChangedListener onSelectAllChangedListener) {
        this.onSelectAllChanged = onSelectAllChangedListener;
    }

    public interface OnSelectAllChangedListener {
        void onSelectAll(boolean isSelect);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener{
        /**
         * Called from the edit icon with the action "repair", the row position and that row's
         * model.
         */
        void onModify(String action,int pos,ClassifyModel classifyModel);
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_product_category, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ClassifyModel classifyModel = (ClassifyModel) getItem(i);

        if (flage) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setChecked(classifyModel.isSelected());
            // A new listener is set on every bind, so a reused row view always acts on the model
            // and holder of its current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state is taken from the checkbox, not the model. The checkbox and
                    // the model flag are then set to the same inverted value.
                    boolean oldSelectedState = holder.checkbox.isChecked();
                    holder.checkbox.setChecked(!oldSelectedState);
                    classifyModel.setSelected(!oldSelectedState);
                    // The all-selected state is captured before the count changes, so the check
                    // below can detect a change in either direction.
                    boolean oldSelectedAll = false;
                    if (datas.size() == selectCount) {
                        oldSelectedAll = true;
                    }

                    // Example with 3 rows, 2 of them selected: tapping an unselected row raises
                    // the count to 3, which equals the size. selectAll becomes true while
                    // oldSelectedAll was false, so the listener receives true.
                    if (!oldSelectedState) {
                        selectCount++;
                        if (selectCount > datas.size()) {
                            selectCount = datas.size();
                        }
                    } else {
                        selectCount--;
                        if (selectCount < 0) {
                            selectCount = 0;
                        }
                    }

                    boolean selectAll = false;
                    if (datas.size() == selectCount) {
                        selectAll = true;
                    }

                    // The XOR is true only when the all-selected state actually changed, so taps
                    // that keep it the same send nothing.
                    if (onSelectAllChanged != null && selectAll ^ oldSelectedAll) {
                        onSelectAllChanged.onSelectAll(selectAll);
                    }
                }
            });
        } else {
            // Outside select mode the checkbox is hidden and the row tap listener is removed.
            holder.checkbox.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            // Not clickable, so the tap reaches the list's item click.
            holder.itemView.setClickable(false);
        }

        holder.tvCategory.setText(classifyModel.getTitle());
        holder.tvDisplaySetting.setText(classifyModel.getDispalySettingStr());

        // The lambda captures this row's index and model. The null check lets the adapter work
        // with no listener set.
        holder.ivModify.setOnClickListener(v->{
            if (changeListener != null){
                changeListener.onModify("repair",i,classifyModel);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.iv_modify)
        ImageView ivModify;
        @BindView(R.id.tv_display_setting)
        TextView tvDisplaySetting;

        /**
         * Keeps the row's root view so select-mode taps can be attached to the whole row.
         */
        View itemView;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    /**
     * Does nothing outside select mode. Otherwise it sets every model's flag and puts the count at
     * the size or at 0, which keeps the two in step without counting.
     */
    public void allSelecteOrNot(boolean isSelect) {
        if (flage) {
            for (ClassifyModel data : datas) {
                data.setSelected(isSelect);
            }
            if (isSelect) {
                selectCount = datas.size();
            } else {
                selectCount = 0;
            }
            notifyDataSetChanged();
        }
    }

    public boolean isSelecedAll() {
        return datas.size() == selectCount;
    }

    /**
     * Builds a new list on each call from the models' selected flags, not from selectCount.
     */
    @NonNull
    public List<ClassifyModel> getSelectedItem() {
        List<ClassifyModel> deleteItems = new ArrayList<>();
        for (ClassifyModel data : datas) {
            if (data.isSelected()) {
                deleteItems.add(data);
            }
        }
        return deleteItems;
    }

    /**
     * Removal matches ClassifyModel.equals, and selectCount is counted again from the rows left.
     */
    public void deleteSelectedItem(@NonNull List<ClassifyModel> deleteItems) {
        // A null or empty list returns early without a redraw.
        if (deleteItems == null || deleteItems.size() == 0) {
            return;
        }
        for (ClassifyModel deleteItem : deleteItems) {
            datas.remove(deleteItem);
        }
        selectCount = getSelectedItem().size();
        notifyDataSetChanged();
    }

    private void resetDataSelected() {
        for (ClassifyModel model : datas) {
            model.setSelected(false);
        }
    }

    /**
     * Every mode switch sets the count to 0. Leaving select mode also clears every model flag, so
     * on the next entry no row is shown checked and the count of 0 is correct.
     */
    public void setCheckboxStatus(boolean flage) {
        this.flage = flage;
        selectCount = 0;
        if (!flage) {
            resetDataSelected();
        }
        notifyDataSetChanged();
    }

    @Override
    public void setDatas( List<ClassifyModel> datas) {
        // Null or empty input is ignored, so the previous rows and selectCount stay as they were.
        // Otherwise the contents are copied into the adapter's own list.
        if(datas==null||datas.size()==0)return;
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

}
