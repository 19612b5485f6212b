/*
 * Binds a ClassifyDialogListAdapter row holder's container, name label and selection mark from the
 * row view. It returns an unbinder that clears those three fields. Unbinding twice throws, because
 * the first call drops the holder reference.
 */
package com.valretro.waimaibiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class ClassifyDialogListAdapter$NormalViewHolder$$ViewBinder
		<T extends com.valretro.waimaibiz.adapter.ClassifyDialogListAdapter.NormalViewHolder>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// A missing id fails here, and the error names the quoted field.
		view = finder.findRequiredView(source, R.id.fm_container, "field 'fmContainer'");
		target.fmContainer = finder.castView(view, R.id.fm_container, "field 'fmContainer'");
		view = finder.findRequiredView(source, R.id.tv_classity_name, "field 'tvClassifyName'");
		target.tvClassifyName = finder.castView(view, R.id.tv_classity_name, "field 'tvClassifyName'");
		view = finder.findRequiredView(source, R.id.iv_select_tag, "field 'ivSelectTag'");
		target.ivSelectTag = finder.castView(view, R.id.iv_select_tag, "field 'ivSelectTag'");
		return unbinder;
	}

	/**
	 * Protected so that a subclass can return an unbinder that clears more fields.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends com.valretro.waimaibiz.adapter.ClassifyDialogListAdapter.NormalViewHolder>
			implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;

		}

		/**
		 * Only nulls the holder's fields; bind sets no listeners, so none need removing.
		 */
		protected void unbind(T target) {
			target.fmContainer = null;
			target.tvClassifyName = null;
			target.ivSelectTag = null;
		}
	}
}
