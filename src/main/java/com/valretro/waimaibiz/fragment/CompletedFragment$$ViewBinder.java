/*
 * Binds the fragment's order list, refresh layout and empty-data panel from the inflated view by
 * id, and routes clicks on the refresh button to the fragment's onClick through a debouncing
 * listener. bind returns an unbinder that keeps the button view, so that unbind can clear the
 * three fields and remove the button's listener. The unbinder works only once; a second unbind
 * throws, because the target reference is dropped after the first.
 */
package com.valretro.waimaibiz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class CompletedFragment$$ViewBinder<T extends CompletedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    // The button is stored on the unbinder, not on the fragment, because unbind must later detach
    // its click listener.
    view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    unbinder.btRefreshView = view;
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

  protected static class InnerUnbinder<T extends CompletedFragment> implements Unbinder {
    private T target;

    View btRefreshView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null at the end of the first unbind, so this check turns any repeat call
      // into an error instead of a second clearing pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      btRefreshView.setOnClickListener(null);
    }
  }
}
