/*
 * Binds the message-center screen's views to fields of the target activity and returns an unbinder
 * that later clears them. bind looks up each required view in source by id and casts it into the
 * matching field. The back button also gets a debouncing click listener that forwards to
 * target.onClick, and its view is stored in the unbinder. The unbinder holds the target until
 * unbind is called once; a second call throws because the target has been cleared. createUnbinder
 * is the hook through which a subclass can supply its own unbinder.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valretro.waimaibiz.R;

public class MessageManagerActivity$$ViewBinder<T extends com.valretro.waimaibiz.activity.MessageManagerActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws rather than returning null when the id is absent from the layout;
    // the description string names both the field and the click method so the error points at the
    // missing binding.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is kept in the unbinder so unbind can still remove the click listener after the
    // target's field has been nulled.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap on back does not call
    // onClick twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.orderInfo_msg, "field 'orderInfoMsg'");
    target.orderInfoMsg = finder.castView(view, R.id.orderInfo_msg, "field 'orderInfoMsg'");
    view = finder.findRequiredView(source, R.id.orderInfo, "field 'orderInfo'");
    target.orderInfo = finder.castView(view, R.id.orderInfo, "field 'orderInfo'");
    view = finder.findRequiredView(source, R.id.evaluateInfo_msg, "field 'evaluateInfoMsg'");
    target.evaluateInfoMsg = finder.castView(view, R.id.evaluateInfo_msg, "field 'evaluateInfoMsg'");
    view = finder.findRequiredView(source, R.id.evaluateInfo, "field 'evaluateInfo'");
    target.evaluateInfo = finder.castView(view, R.id.evaluateInfo, "field 'evaluateInfo'");
    view = finder.findRequiredView(source, R.id.complaintInfo_msg, "field 'complaintInfoMsg'");
    target.complaintInfoMsg = finder.castView(view, R.id.complaintInfo_msg, "field 'complaintInfoMsg'");
    view = finder.findRequiredView(source, R.id.complaintInfo, "field 'complaintInfo'");
    target.complaintInfo = finder.castView(view, R.id.complaintInfo, "field 'complaintInfo'");
    view = finder.findRequiredView(source, R.id.systemInfo_msg, "field 'systemInfoMsg'");
    target.systemInfoMsg = finder.castView(view, R.id.systemInfo_msg, "field 'systemInfoMsg'");
    view = finder.findRequiredView(source, R.id.systemInfo, "field 'systemInfo'");
    target.systemInfo = finder.castView(view, R.id.systemInfo, "field 'systemInfo'");
    // castView casts the found view to the field's declared type, so the layout must hold a
    // NoSlideViewPager under this id or the cast fails.
    view = finder.findRequiredView(source, R.id.info_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.info_viewpager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * Overridable factory; bind always obtains its unbinder through here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valretro.waimaibiz.activity.MessageManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so this guard makes unbinding single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference also lets the activity be collected even if the unbinder is still
      // held.
      target = null;
    }

    protected void unbind(T target) {
      // The listener is detached first so the forwarding closure, which captures the target, no
      // longer fires after the fields are gone.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.orderInfoMsg = null;
      target.orderInfo = null;
      target.evaluateInfoMsg = null;
      target.evaluateInfo = null;
      target.complaintInfoMsg = null;
      target.complaintInfo = null;
      target.systemInfoMsg = null;
      target.systemInfo = null;
      target.viewPager = null;
    }
  }
}
