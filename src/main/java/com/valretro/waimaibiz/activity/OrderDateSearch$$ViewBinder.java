/*
 * Binds the date-search screen's tab layout, view pager and title onto an OrderDateSearch, and
 * later releases them. bind looks up and casts each field, then attaches a debouncing click
 * listener on the back title that forwards to target.onClick. The returned InnerUnbinder keeps
 * that back view so its listener can be removed. unbind nulls the three fields and the listener,
 * then drops the target, so a repeat call throws.
 */
package com.valretro.waimaibiz.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class OrderDateSearch$$ViewBinder<T extends OrderDateSearch> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tableLayout, "field 'tableLayout'");
    target.tableLayout = finder.castView(view, R.id.tableLayout, "field 'tableLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // The back view has no activity field; only the unbinder keeps it, for detaching its listener.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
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

  protected static class InnerUnbinder<T extends OrderDateSearch> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once the target is cleared, any further unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tableLayout = null;
      target.viewPager = null;
      target.titleName = null;

      // Removed through the unbinder's reference, because the activity never held this view.
      titleBackView.setOnClickListener(null);
    }
  }
}
