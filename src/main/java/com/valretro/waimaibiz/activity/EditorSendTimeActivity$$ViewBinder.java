/*
 * Wires EditorSendTimeActivity's layout to its fields and click handler through Butter Knife. bind
 * looks up each view by id, stores three text views on the activity, and routes four clickable
 * views to the activity's single onClick. It keeps those four views in the returned unbinder.
 * Calling unbind on that unbinder clears the fields and listeners, and a second call throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class EditorSendTimeActivity$$ViewBinder<T extends EditorSendTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the quoted field or method, when the layout lacks the id, so
    // a missing or renamed id stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    // The activity has no fields for the click targets, so they are kept on the unbinder, which
    // needs them later to detach listeners.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_keep, "method 'onClick'");
    unbinder.btKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    unbinder.llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    unbinder.llEndTimeView = view;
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

  /**
   * Holds the target and the four click views while the binding lives; a null target marks the
   * binding as already released.
   */
  protected static class InnerUnbinder<T extends EditorSendTimeActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View btKeepView;

    View llStartTimeView;

    View llEndTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the text view fields and detaches every click listener, so the views stop calling into
     * the activity after it is gone.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvStartTime = null;
      target.tvEndTime = null;

      titleBackView.setOnClickListener(null);
      btKeepView.setOnClickListener(null);
      llStartTimeView.setOnClickListener(null);
      llEndTimeView.setOnClickListener(null);
    }
  }
}
