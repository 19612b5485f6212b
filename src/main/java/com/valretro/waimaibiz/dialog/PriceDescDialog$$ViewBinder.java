/*
 * Connects a PriceDescDialog's three list views and its close icon to the views found in a source,
 * and later undoes that. bind looks up each required view, casts it and stores it on the target.
 * Only the close icon gets a debouncing listener, which calls onViewClicked without an argument,
 * and only that view is kept in the unbinder. unbind may run once: it nulls the fields, clears the
 * listener and drops the target.
 */
package com.valretro.waimaibiz.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class PriceDescDialog$$ViewBinder<T extends PriceDescDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_1, "field 'rv1'");
    target.rv1 = finder.castView(view, R.id.rv_1, "field 'rv1'");
    view = finder.findRequiredView(source, R.id.rv_2, "field 'rv2'");
    target.rv2 = finder.castView(view, R.id.rv_2, "field 'rv2'");
    view = finder.findRequiredView(source, R.id.rv_3, "field 'rv3'");
    target.rv3 = finder.castView(view, R.id.rv_3, "field 'rv3'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    unbinder.view2131558947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no parameter, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PriceDescDialog> implements Unbinder {
    private T target;

    View view2131558947;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The lists had no listener, so only their fields are cleared.
      target.rv1 = null;
      target.rv2 = null;
      target.rv3 = null;
      view2131558947.setOnClickListener(null);
      target.ivClose = null;
    }
  }
}
