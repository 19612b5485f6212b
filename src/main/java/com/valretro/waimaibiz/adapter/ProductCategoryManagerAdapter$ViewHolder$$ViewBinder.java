/*
 * Binds the four views of a category row (checkbox, category text, edit icon, display-setting
 * text) into ProductCategoryManagerAdapter.ViewHolder fields by resource id. It returns an
 * unbinder that later sets those same fields back to null.
 */
package com.valretro.waimaibiz.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class ProductCategoryManagerAdapter$ViewHolder$$ViewBinder<T extends ProductCategoryManagerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup and keeps the holder, so that unbind can clear the
    // fields assigned below.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A required lookup. If the inflated row has no view with this id, binding stops with an error
    // that names the field in the description string.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.iv_modify, "field 'ivModify'");
    target.ivModify = finder.castView(view, R.id.iv_modify, "field 'ivModify'");
    view = finder.findRequiredView(source, R.id.tv_display_setting, "field 'tvDisplaySetting'");
    target.tvDisplaySetting = finder.castView(view, R.id.tv_display_setting, "field 'tvDisplaySetting'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ProductCategoryManagerAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls target after clearing, so a second call fails here instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned. A field added to bind must also be nulled
     * here, or the holder keeps a reference to its view.
     */
    protected void unbind(T target) {
      target.checkbox = null;
      target.tvCategory = null;
      target.ivModify = null;
      target.tvDisplaySetting = null;
    }
  }
}
