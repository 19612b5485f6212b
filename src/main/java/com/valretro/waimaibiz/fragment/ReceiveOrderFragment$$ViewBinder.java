/*
 * Binds ReceiveOrderFragment's list, refresh layout, empty-state layout and top layout from the
 * source view into its fields, and routes taps on the refresh button to the fragment's onClick. It
 * returns an unbinder that clears those fields and detaches the listener. The unbinder keeps its
 * own reference to the button because the fragment has no field for it.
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

public class ReceiveOrderFragment$$ViewBinder<T extends ReceiveOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so every field
    // assigned here is non-null once bind returns. The quoted description names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.layout, "field 'Toplayout'");
    target.Toplayout = finder.castView(view, R.id.layout, "field 'Toplayout'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    unbinder.btRefresh = view;
    // The debouncing wrapper lets one of several taps delivered together through to the fragment's
    // onClick.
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

  protected static class InnerUnbinder<T extends ReceiveOrderFragment> implements Unbinder {
    private T target;

    View btRefresh;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call is what makes a second unbind throw rather than clear
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;
      target.Toplayout = null;

      btRefresh.setOnClickListener(null);
    }
  }
}
