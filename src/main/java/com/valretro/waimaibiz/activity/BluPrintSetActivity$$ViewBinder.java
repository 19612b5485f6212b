/*
 * Connects BluPrintSetActivity's two text views and three click targets to the inflated layout,
 * and undoes that wiring later. bind looks up each required view in source and stores the two
 * TextViews in the target's fields. It gives the back, minus and plus views a debouncing listener
 * that forwards every click to the target's single onClick, which tells them apart by view id. The
 * returned InnerUnbinder keeps the three clickable views so unbind can detach their listeners, and
 * it allows only one unbind.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class BluPrintSetActivity$$ViewBinder<T extends BluPrintSetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.printer_num, "field 'printerNum'");
    target.printerNum = finder.castView(view, R.id.printer_num, "field 'printerNum'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    // The debouncing listener ignores a click that arrives before the previous accepted click has
    // been reset, so a fast double tap on minus or plus changes the count once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.printer_sub, "method 'onClick'");
    unbinder.printerSubView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.printer_add, "method 'onClick'");
    unbinder.printerAddView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    return unbinder;
  }

  /**
   * Kept as an overridable factory so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BluPrintSetActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View printerSubView;

    View printerAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of touching cleared state, and nulling target afterwards is
      // what marks the bindings as cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both view fields and all three listeners, so the activity neither holds these views
     * nor receives their clicks after unbinding.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.printerNum = null;
      titleBackView.setOnClickListener(null);
      printerSubView.setOnClickListener(null);
      printerAddView.setOnClickListener(null);
    }
  }
}
