/*
 * Shows ClassifyModel items as a multi-select list in a dialog. A checked row shows the item's
 * title with a tick, a highlighted text colour and a blue border; an unchecked row uses grey
 * styling. Tapping a row flips that item's checked flag in the shared list and redraws only that
 * row, so other rows keep their state. The caller can read the selections from the list it passed
 * in.
 */
package com.valretro.waimaibiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ClassifyModel;
import com.valretro.waimaibiz.R;

import java.util.ArrayList;

public class ClassifyDialogListAdapter extends android.support.v7.widget.RecyclerView.Adapter<ClassifyDialogListAdapter.NormalViewHolder> {

	private final LayoutInflater layoutInflater;
	/**
	 * This is the caller's own list, stored as passed, so toggles made here are visible to the
	 * caller.
	 */
	private ArrayList<ClassifyModel> mData;
	private Context context;

	public ClassifyDialogListAdapter(Context context, ArrayList<ClassifyModel> data) {

		layoutInflater = LayoutInflater.from(context);
		mData = data;
		this.context = context;
	}

	@Override
	public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = layoutInflater.inflate(R.layout.list_item_dialog_classify, parent, false);
		return new NormalViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(NormalViewHolder holder, final int position) {
		final ClassifyModel classifyModel = mData.get(position);
		holder.tvClassifyName.setText(classifyModel.getTitle());
		if (classifyModel.isChecked()) {
			holder.ivSelectTag.setVisibility(View.VISIBLE);
			// Colours are stored as hex strings in string resources and parsed on each bind; a
			// malformed string would make parseColor throw.
			holder.tvClassifyName.setTextColor(Color.parseColor(context.getString(R.string.string_color_14C0CC)));
			holder.fmContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_border_4dp));
		} else {
			holder.ivSelectTag.setVisibility(View.GONE);
			holder.tvClassifyName.setTextColor(Color.parseColor(context.getString(R.string.string_color_333333)));
			holder.fmContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_border_4dp));
		}

		// Flipping the model and calling notifyItemChanged re-runs onBindViewHolder for this row,
		// which applies the new styling; an unchecked row becomes checked with its tick visible.
		holder.fmContainer.setOnClickListener((v) -> {
			boolean oldCheck =  classifyModel.isChecked();
			classifyModel.setChecked(!oldCheck);
			notifyItemChanged(position);
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mData == null ? 0 : mData.size();
	}

	static class NormalViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_classity_name)
		TextView tvClassifyName;
		@BindView(R.id.iv_select_tag)
		ImageView ivSelectTag;
		@BindView(R.id.fm_container)
		FrameLayout fmContainer;

		public NormalViewHolder(View itemView) {
			super(itemView);
			// Fills the three annotated fields through the binder for this holder class.
			ButterKnife.bind(this, itemView);
		}
	}
}
