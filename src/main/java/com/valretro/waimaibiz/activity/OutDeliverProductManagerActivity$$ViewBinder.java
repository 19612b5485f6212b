/*
 * Connects the activity's layout views to its fields and sends the clicks of eight views to
 * target.onClick. It then returns an unbinder that undoes this. bind finds each required view in
 * source through the Finder and casts it into the matching target field. For each clickable view
 * it stores the view in the InnerUnbinder and attaches a DebouncingOnClickListener. The unbinder
 * keeps its own references to the clickable views, so it can detach their listeners even though
 * the target fields are set to null. unbind works once; a second call throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

/**
 * The type bound T lets a subclass of the activity reuse this binder, since every field written
 * here is declared on OutDeliverProductManagerActivity.
 */
public class OutDeliverProductManagerActivity$$ViewBinder<T extends OutDeliverProductManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and, where there is one, the click method needing
    // this id, so a missing view in the layout reports which binding asked for it.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
    // The view is kept on the unbinder as well as in target.titleRight, because unbind sets the
    // field to null but still has to reach the view to detach its listener.
    unbinder.titleRightTvView = view;
    // Every click handler forwards to the single target.onClick, which tells the views apart by
    // id; the debouncing listener suppresses rapid repeat clicks.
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
    view = finder.findRequiredView(source, R.id.iv_sale, "field 'ivSale'");
    target.ivSale = finder.castView(view, R.id.iv_sale, "field 'ivSale'");
    view = finder.findRequiredView(source, R.id.classify, "field 'classify'");
    target.classify = finder.castView(view, R.id.classify, "field 'classify'");
    view = finder.findRequiredView(source, R.id.orderby, "field 'orderby'");
    target.orderby = finder.castView(view, R.id.orderby, "field 'orderby'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is a plain View, so the found view is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_shelve_status, "field 'tvShelveStatus'");
    target.tvShelveStatus = finder.castView(view, R.id.tv_shelve_status, "field 'tvShelveStatus'");
    view = finder.findRequiredView(source, R.id.right_second_tv, "field 'rightSecondTv' and method 'onClick'");
    target.rightSecondTv = finder.castView(view, R.id.right_second_tv, "field 'rightSecondTv'");
    unbinder.rightSecondTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back has no field on the activity, only a click handler, so the unbinder is the only
    // place this view is kept.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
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
    view = finder.findRequiredView(source, R.id.ll_sale, "method 'onClick'");
    unbinder.llSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.classify_layout, "method 'onClick'");
    unbinder.classifyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderby_layout, "method 'onClick'");
    unbinder.orderbyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the eight listeners later.
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own InnerUnbinder subclass with extra
   * fields to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the eight clickable views whose listeners it must remove.
   */
  protected static class InnerUnbinder<T extends OutDeliverProductManagerActivity> implements Unbinder {
    private T target;

    View titleRightTvView;

    View rightSecondTvView;

    View titleBackView;

    View llAddProductView;

    View llProductManagerView;

    View llSaleView;

    View classifyLayoutView;

    View orderbyLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable unbind(T) runs first, while target is still set, and target is set to null
      // only afterwards.
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field on the target and removes all eight click listeners, so the views
     * no longer point back to the activity through the anonymous listeners.
     */
    protected void unbind(T target) {
      target.titleName = null;

      // The listener is removed through the stored view because the next line sets the only other
      // reference to it to null.
      titleRightTvView.setOnClickListener(null);
      target.titleRight = null;

      target.llBottomOne = null;

      target.ivSelectBg = null;

      target.llAllSelect = null;

      target.llGroupStatus = null;

      target.llBottomTwo = null;

      target.listView = null;

      target.refreshLayout = null;

      target.ivSale = null;

      target.classify = null;

      target.orderby = null;

      target.line = null;

      target.tvShelveStatus = null;

      rightSecondTvView.setOnClickListener(null);
      target.rightSecondTv = null;

      titleBackView.setOnClickListener(null);
      llAddProductView.setOnClickListener(null);
      llProductManagerView.setOnClickListener(null);
      llSaleView.setOnClickListener(null);
      classifyLayoutView.setOnClickListener(null);
      orderbyLayoutView.setOnClickListener(null);
    }
  }
}
