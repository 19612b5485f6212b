/*
 * Binds BusinessHoursSettingActivity to its layout through ButterKnife's ViewBinder contract. bind
 * looks up each required view by id, stores the four text and state views in the activity's
 * fields, and gives four clickable rows debouncing listeners that all forward to onViewClicked.
 * Each view that gets a listener is also recorded on an InnerUnbinder so the listener can be
 * detached later. unbind clears the fields and listeners and may run only once.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

public class BusinessHoursSettingActivity$$ViewBinder<T extends BusinessHoursSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each listener-bearing view can be recorded
    // on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the target member in the error raised when the id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_time_set, "field 'tvTimeSet'");
    target.tvTimeSet = finder.castView(view, R.id.tv_time_set, "field 'tvTimeSet'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    // title_back has no field, only a click handler, so the unbinder is the only place that keeps
    // hold of this view.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    unbinder.viewTitleBack = view;
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time_set, "method 'onViewClicked'");
    unbinder.viewLlTimeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delivery_time, "method 'onViewClicked'");
    unbinder.viewLlDeliveryTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_time, "method 'onViewClicked'");
    unbinder.viewLlOrderTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory, so a binder for a subclass of the activity can supply an
   * unbinder that also clears its own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessHoursSettingActivity> implements Unbinder {
    private T target;

    View viewTitleBack;

    View viewLlTimeSet;

    View viewLlDeliveryTime;

    View viewLlOrderTime;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first successful unbind, so any second call fails here instead
      // of touching the views again.
      if (this.target == null)  throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clearing the fields releases the activity's references to the views, and removing the
     * listeners drops the anonymous objects that capture target.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvTimeSet = null;
      target.tvDeliveryTime = null;
      target.tvOrderTime = null;
      target.multiStateView = null;

      viewTitleBack.setOnClickListener(null);
      viewLlTimeSet.setOnClickListener(null);
      viewLlDeliveryTime.setOnClickListener(null);
      viewLlOrderTime.setOnClickListener(null);
    }
  }
}
