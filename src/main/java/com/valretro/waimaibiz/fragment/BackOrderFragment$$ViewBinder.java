/*
 * Fills the listView, refreshLayout and llNoData fields of a BackOrderFragment from a view tree.
 * It also sends debounced clicks on the bt_refresh view to the fragment's onClick. bind returns an
 * InnerUnbinder that holds the target and the clicked view. Its unbind nulls those three fields
 * and removes the click listener, and a second unbind call throws.
 */
package com.valretro.waimaibiz.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class BackOrderFragment$$ViewBinder<T extends BackOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can return its own InnerUnbinder subclass here.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    // The view is kept on the unbinder because unbind must later clear its listener, and the
    // fragment has no field holding this view.
    unbinder.view2131558909 = view;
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

  protected static class InnerUnbinder<T extends BackOrderFragment> implements Unbinder {
    private T target;

    View view2131558909;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call throws instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      view2131558909.setOnClickListener(null);
    }
  }
}
