/*
 * Binds the image pager of a LookLocalImageActivity by id and returns an unbinder that clears that
 * field once. Calling unbind again on a cleared unbinder throws IllegalStateException.
 */
package com.valretro.waimaibiz.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class LookLocalImageActivity$$ViewBinder<T extends LookLocalImageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws if look_img_pager is absent from source; the quoted text names the field in the
    // error.
    view = finder.findRequiredView(source, R.id.look_img_pager, "field 'lookImgPager'");
    target.lookImgPager = finder.castView(view, R.id.look_img_pager, "field 'lookImgPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LookLocalImageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target means the binding was already cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lookImgPager = null;
    }
  }
}
