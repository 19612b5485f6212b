/*
 * Connects the three view fields of a ProductAdapter.ViewHolder to views under a source view
 * through ButterKnife's Finder, and returns an Unbinder that nulls them again. Each field is found
 * with findRequiredView, which throws when the id is missing, and is cast to TextView.
 * tvProductName comes from the id tv_selected_classify. The unbinder works once, and a second
 * unbind throws.
 */
package com.valretro.waimaibiz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class ProductAdapter$ViewHolder$$ViewBinder<T extends ProductAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the exception raised if the id is missing or is
    // not a TextView.
    view = finder.findRequiredView(source, R.id.tv_selected_classify, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_selected_classify, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ProductAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same three fields bind set, so the holder no longer keeps its views reachable.
     */
    protected void unbind(T target) {
      target.tvProductName = null;
      target.tvProductNum = null;
      target.tvProductPrice = null;
    }
  }
}
