/*
 * Shows a list of strings in an AdapterView, one text cell per string, and highlights at most one
 * cell. The caller picks the highlighted index with setPostionFlag. Each getView call compares its
 * position with that index: the matching cell is marked selected with white text, and every other
 * cell is reset to unselected with black text. Cells are recycled through a holder kept in the
 * view tag, so the reset branch matters, because a reused view would otherwise keep an earlier
 * highlight.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

import java.util.ArrayList;

public class gridleAdapter extends BaseAdapter {
    /**
     * Index of the highlighted cell. The starting value -1 matches no position, so at first
     * nothing is highlighted. The setter does not refresh anything, so the change shows only on
     * the next getView pass.
     */
    private int postionFlag = -1;
    private  Context   context;
    private ArrayList<String> mdataList;

    public gridleAdapter(ArrayList<String> mdataList, Context context) {
        this.mdataList = mdataList;
        this.context = context;
    }

    public int getPostionFlag() {
        return postionFlag;
    }

    public void setPostionFlag(int postionFlag) {
        this.postionFlag = postionFlag;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids change when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder viewholder = null;

        if (view == null) {
            // Inflated with no parent; a holder is made only for new views, and recycled ones get
            // theirs back from the tag.
            view =  LayoutInflater.from(context).inflate(R.layout.item_gridview_adapter,null);
            viewholder = new viewholder(view);
            view.setTag(viewholder);
        } else {
            viewholder = (com.valretro.waimaibiz.adapter.gridleAdapter.viewholder) view.getTag();
        }

        viewholder.textView.setText(mdataList.get(i));
        // Both branches set selection and colour, so a recycled cell that was highlighted before
        // is cleared here.
        if (postionFlag == i) {
            viewholder.textView.setSelected(true);
            viewholder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewholder.textView.setSelected(false);
            viewholder.textView.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        return view;
    }

    class viewholder{
        TextView textView;

        public viewholder(View view) {
            textView = view.findViewById(R.id.text);
        }
    }
}
