/*
 * Binds the delivery-time screen's views by resource id into the activity's fields and routes taps
 * on the add, back and commit views to onViewClicked through debouncing listeners. The returned
 * InnerUnbinder keeps the three clickable views so that unbind can detach their listeners and null
 * the fields. It can be used once: a second unbind throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class DeliveryTimeActivity$$ViewBinder<T extends DeliveryTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing view fails the whole bind, and the quoted text names the field or method that
    // needed it.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.ll_all_period, "field 'llAllPeriod'");
    target.llAllPeriod = finder.castView(view, R.id.ll_all_period, "field 'llAllPeriod'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.add_time, "field 'addTime' and method 'onViewClicked'");
    target.addTime = finder.castView(view, R.id.add_time, "field 'addTime'");
    // Stored so that unbind can detach the listener after the target's own field has been cleared.
    unbinder.addTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_custom_time, "field 'tbCustomTime'");
    target.tbCustomTime = finder.castView(view, R.id.tb_custom_time, "field 'tbCustomTime'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    // The back and commit views have no field on the target, so the unbinder's reference is the
    // only handle for clearing their listeners.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeliveryTimeActivity> implements Unbinder {
    private T target;

    View addTimeView;

    View titleBackView;

    View btCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later unbind call hit the IllegalStateException above.
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.llAllPeriod = null;
      target.multiStateView = null;
      addTimeView.setOnClickListener(null);
      target.addTime = null;
      target.tbCustomTime = null;
      target.tvMark = null;
      titleBackView.setOnClickListener(null);
      btCommitView.setOnClickListener(null);
    }
  }
}
