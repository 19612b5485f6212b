/*
 * Binds the view fields and click handlers of WaimaiResumeActivity for Butter Knife. bind looks up
 * each required view by id in source and casts it into the matching field of the target. It also
 * wires three views to the target's single onClick through debouncing listeners. The returned
 * InnerUnbinder keeps those three clickable views so that unbind can remove their listeners and
 * null every bound field, and it allows exactly one unbind per binding.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.widget.NoScrollListView;

/**
 * Each call to bind produces its own InnerUnbinder, so one binder can serve several activity
 * instances as long as each result is unbound separately.
 */
public class WaimaiResumeActivity$$ViewBinder<T extends com.valretro.waimaibiz.activity.WaimaiResumeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure; every field here is required, none is optional.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    // castView checks that the found view fits the declared field type, so a layout that uses a
    // different widget class for this id fails here and not later.
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.ll_no_scroll_list_view, "field 'llNoScrollListView'");
    target.llNoScrollListView = finder.castView(view, R.id.ll_no_scroll_list_view, "field 'llNoScrollListView'");
    view = finder.findRequiredView(source, R.id.tv_package_price, "field 'tvPackagePrice'");
    target.tvPackagePrice = finder.castView(view, R.id.tv_package_price, "field 'tvPackagePrice'");
    view = finder.findRequiredView(source, R.id.ll_package_price, "field 'llPackagePrice'");
    target.llPackagePrice = finder.castView(view, R.id.ll_package_price, "field 'llPackagePrice'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = finder.castView(view, R.id.tv_first, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.tv_hong_bag, "field 'tvHongBag'");
    target.tvHongBag = finder.castView(view, R.id.tv_hong_bag, "field 'tvHongBag'");
    view = finder.findRequiredView(source, R.id.tv_man_jian, "field 'tvManJian'");
    target.tvManJian = finder.castView(view, R.id.tv_man_jian, "field 'tvManJian'");
    view = finder.findRequiredView(source, R.id.tv_actual_amount, "field 'tvActualAmount'");
    target.tvActualAmount = finder.castView(view, R.id.tv_actual_amount, "field 'tvActualAmount'");
    view = finder.findRequiredView(source, R.id.tv_youhui_price, "field 'tvYouhuiPrice'");
    target.tvYouhuiPrice = finder.castView(view, R.id.tv_youhui_price, "field 'tvYouhuiPrice'");
    // title_back, tv_cancel and tv_confirm all route to the same target.onClick, which tells them
    // apart by view id; the view is kept in the unbinder only so its listener can be detached.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.view2131558698 = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap on confirm
    // reaches onClick once instead of sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    unbinder.view2131558827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    unbinder.view2131558828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder and call unbind once when the views go away.
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return an unbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * This holds the target and the three clickable views between bind and unbind; a null target
   * marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.valretro.waimaibiz.activity.WaimaiResumeActivity> implements Unbinder {
    View view2131558698;

    View view2131558827;

    View view2131558828;

    /**
     * This is nulled after unbinding, which both releases the activity and makes a second unbind
     * detectable.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // It is cleared only after the fields are nulled, so a failure inside unbind(target) leaves
      // the state unchanged for another attempt.
      target = null;
    }

    /**
     * The fields are nulled so views are no longer reachable through the activity, and listeners
     * are detached because each one captures the target.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.llBottom = null;
      target.rbOpen = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvCode = null;
      target.tvDate = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvNote = null;
      target.llNoScrollListView = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvTotalAmount = null;
      target.tvFirst = null;
      target.tvHongBag = null;
      target.tvManJian = null;
      target.tvActualAmount = null;
      target.tvYouhuiPrice = null;
      view2131558698.setOnClickListener(null);
      view2131558827.setOnClickListener(null);
      view2131558828.setOnClickListener(null);
    }
  }
}
