/*
 * Binds the money-management screen's views onto a MoneyManagerActivity and later releases them.
 * bind fills five view fields, then attaches debouncing click listeners to three clickable views
 * (back title, withdraw entry, bill entry), each forwarding to the same target.onClick, which
 * tells them apart by id. The returned InnerUnbinder keeps those three views, since the activity
 * has no fields for them. Its unbind runs once: it nulls the activity fields, removes the three
 * listeners and drops the target, so a repeat call throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.xdj.view.SimpleMultiStateView;

public class MoneyManagerActivity$$ViewBinder<T extends MoneyManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    // All three clickable views forward to a single onClick; the activity switches on the view id.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The withdraw entry is kept only on the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.ll_withdraw_list, "method 'onClick'");
    unbinder.llWithdrawListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bill entry is handled in the same way as the other two clickable views.
    view = finder.findRequiredView(source, R.id.ll_bill_list, "method 'onClick'");
    unbinder.llBillListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MoneyManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View llWithdrawListView;

    View llBillListView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already cleared and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.tvBalance = null;
      target.lvMessage = null;
      target.refreshLayout = null;
      target.multiStateView = null;

      // The three listeners are removed through the unbinder's own references, since the activity
      // does not hold these views.
      titleBackView.setOnClickListener(null);
      llWithdrawListView.setOnClickListener(null);
      llBillListView.setOnClickListener(null);
    }
  }
}
