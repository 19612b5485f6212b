/*
 * Binds views from a SearchProductManagerActivity layout into the activity's fields and wires four
 * views' clicks to its onClick, then returns an unbinder that undoes both. bind looks up each view
 * by id through the Finder and casts it into the matching target field. For each clickable view it
 * also stores the view in the InnerUnbinder, so the listener can be removed later. The unbinder
 * holds the target until unbind runs once; a second call throws.
 */
package com.valretro.waimaibiz.activity;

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
import com.valretro.waimaibiz.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SearchProductManagerActivity$$ViewBinder<T extends SearchProductManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound.
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not found in source. The description string names the
    // field and method, so that error says which binding failed. right_tv is both a bound field
    // and a click target.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
    unbinder.rightTvView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_one, "field 'llBottomOne'");
    target.llBottomOne = finder.castView(view, R.id.ll_bottom_one, "field 'llBottomOne'");
    view = finder.findRequiredView(source, R.id.iv_select_bg, "field 'ivSelectBg'");
    target.ivSelectBg = finder.castView(view, R.id.iv_select_bg, "field 'ivSelectBg'");
    view = finder.findRequiredView(source, R.id.ll_all_select, "field 'llAllSelect'");
    target.llAllSelect = finder.castView(view, R.id.ll_all_select, "field 'llAllSelect'");
    view = finder.findRequiredView(source, R.id.ll_group_status, "field 'llGroupStatus'");
    target.llGroupStatus = finder.castView(view, R.id.ll_group_status, "field 'llGroupStatus'");
    view = finder.findRequiredView(source, R.id.ll_bottom_two, "field 'llBottomTwo'");
    target.llBottomTwo = finder.castView(view, R.id.ll_bottom_two, "field 'llBottomTwo'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_shelve_status, "field 'tvShelveStatus'");
    target.tvShelveStatus = finder.castView(view, R.id.tv_shelve_status, "field 'tvShelveStatus'");
    view = finder.findRequiredView(source, R.id.et_order_num, "field 'etOrderNum'");
    target.etOrderNum = finder.castView(view, R.id.et_order_num, "field 'etOrderNum'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    // iv_back, ll_add_product and ll_product_manager get only a click handler and no field, so
    // each view is kept only in the unbinder.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_product, "method 'onClick'");
    unbinder.llAddProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_product_manager, "method 'onClick'");
    unbinder.llProductManagerView = view;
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

  /**
   * Holds the target and the four views that got listeners. The other views need no handle here,
   * because unbinding them only nulls the target's fields.
   */
  protected static class InnerUnbinder<T extends SearchProductManagerActivity> implements Unbinder {
    private T target;

    View rightTvView;

    View ivBackView;

    View llAddProductView;

    View llProductManagerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so unbind works once and a second
      // call throws instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target only after the protected unbind(T) runs lets a subclass override that hook
      // while the once-only guard stays in this final method.
      target = null;
    }

    /**
     * Removes each click listener so the views stop calling back into the activity, and nulls
     * every bound field so the activity drops its view references.
     */
    protected void unbind(T target) {
      rightTvView.setOnClickListener(null);
      target.titleRight = null;
      target.llBottomOne = null;
      target.ivSelectBg = null;
      target.llAllSelect = null;
      target.llGroupStatus = null;
      target.llBottomTwo = null;
      target.listView = null;
      target.refreshLayout = null;
      target.tvShelveStatus = null;
      target.etOrderNum = null;
      target.llNoData = null;
      ivBackView.setOnClickListener(null);
      llAddProductView.setOnClickListener(null);
      llProductManagerView.setOnClickListener(null);
    }
  }
}
