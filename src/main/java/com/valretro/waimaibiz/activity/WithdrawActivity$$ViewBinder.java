/*
 * Wires a WithdrawActivity's views to its fields and its three clickable views to its onClick
 * method, then returns an unbinder that reverses that work. bind looks up each id in the source
 * and casts the view into the matching field. For each clickable id it also keeps the view in the
 * unbinder, so the listener can be removed later. The unbinder is meant to be used once after
 * bind: a second unbind throws, because the first one clears the target reference.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class WithdrawActivity$$ViewBinder<T extends com.valretro.waimaibiz.activity.WithdrawActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is created first so that each click view can be stored on it as soon as it
		// is found.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// Each lookup fails at once if the id is absent from the source; the quoted text only
		// names the field or method in that error.
		view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
		target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
		view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
		target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
		view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
		target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
		view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
		target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
		view = finder.findRequiredView(source, R.id.tv_account_info, "field 'tvAccountInfo'");
		target.tvAccountInfo = finder.castView(view, R.id.tv_account_info, "field 'tvAccountInfo'");
		view = finder.findRequiredView(source, R.id.et_draw_money, "field 'etDrawMoney'");
		target.etDrawMoney = finder.castView(view, R.id.et_draw_money, "field 'etDrawMoney'");
		view = finder.findRequiredView(source, R.id.tv_withdraw_precent, "field 'tvWithdrawPrecent'");
		target.tvWithdrawPrecent = finder.castView(view, R.id.tv_withdraw_precent, "field 'tvWithdrawPrecent'");
		view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
		target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
		view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
		target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
		view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
		unbinder.titleBackView = view;
		// The debouncing listener drops repeat taps that arrive in quick succession, so a fast
		// double tap gives one onClick call. All three click views route to the same onClick,
		// which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_set_account, "method 'onClick'");
		unbinder.llSetAccountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
		unbinder.btConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		return unbinder;
	}

	/**
	 * Protected so that a subclass can supply its own unbinder that clears more state.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends com.valretro.waimaibiz.activity.WithdrawActivity>
			implements Unbinder {
		/**
		 * Set to null by unbind, which is how a repeated unbind is detected.
		 */
		private T target;

		View titleBackView;

		View llSetAccountView;

		View btConfirmView;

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
		 * Clears the nine view fields, then detaches the three click listeners so those views no
		 * longer reach the target through their anonymous listeners.
		 */
		protected void unbind(T target) {
			target.titleName = null;
			target.tvAmount = null;
			target.tvDesc = null;
			target.tvBankName = null;
			target.tvAccountInfo = null;
			target.etDrawMoney = null;
			target.tvWithdrawPrecent = null;
			target.etPassword = null;
			target.multiStateView = null;

			titleBackView.setOnClickListener(null);

			llSetAccountView.setOnClickListener(null);

            btConfirmView.setOnClickListener(null);
        }
    }
}
