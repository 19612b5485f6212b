/*
 * Binds the activity's views and click handlers for its layout, and returns a handle that undoes
 * those bindings. bind looks up each required view in source, casts it into the matching target
 * field, and for the four clickable views attaches a debouncing listener that forwards to
 * target.onClick. The returned InnerUnbinder keeps those four clickable views so unbind can later
 * detach their listeners and null the target's fields.
 */
package com.valretro.waimaibiz.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class SubclassCategoryManagerActivity$$ViewBinder<T extends SubclassCategoryManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onClick'");
    target.tvEditor = finder.castView(view, R.id.tv_editor, "field 'tvEditor'");
    // The view is kept on the unbinder because unbind must clear this listener after the target's
    // field has been nulled.
    unbinder.tvEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_parent_category, "field 'tvParentCategory'");
    target.tvParentCategory = finder.castView(view, R.id.tv_parent_category, "field 'tvParentCategory'");
    view = finder.findRequiredView(source, R.id.iv_select_bg, "field 'ivSelectBg'");
    target.ivSelectBg = finder.castView(view, R.id.iv_select_bg, "field 'ivSelectBg'");
    view = finder.findRequiredView(source, R.id.ll_all_select, "field 'llAllSelect'");
    target.llAllSelect = finder.castView(view, R.id.ll_all_select, "field 'llAllSelect'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // title_back, iv_add and tv_delete are bound only for the click method, so they get no target
    // field, and the unbinder is the only holder of these views.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    unbinder.ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    unbinder.tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook that builds the unbinder returned from bind; a subclass binder can supply its
   * own InnerUnbinder subtype here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind, plus the views whose click listeners must be removed
   * then.
   */
  protected static class InnerUnbinder<T extends SubclassCategoryManagerActivity> implements Unbinder {
    private T target;

    View tvEditorView;

    View titleBackView;

    View ivAddView;

    View tvDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned and sets the four stored views' click listeners to
     * null, so the views no longer call into the activity.
     */
    protected void unbind(T target) {
      target.titleName = null;
      tvEditorView.setOnClickListener(null);
      target.tvEditor = null;
      target.tvParentCategory = null;
      target.ivSelectBg = null;
      target.llAllSelect = null;
      target.llBottom = null;
      target.lvMessage = null;
      target.refreshLayout = null;
      titleBackView.setOnClickListener(null);
      ivAddView.setOnClickListener(null);
      tvDeleteView.setOnClickListener(null);
    }
  }
}
