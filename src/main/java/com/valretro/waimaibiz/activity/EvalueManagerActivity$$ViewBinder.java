/*
 * Binds the views of EvalueManagerActivity's layout into its annotated fields, sends four views'
 * clicks to its onClick, and returns an unbinder that undoes this. bind looks up each id in source
 * through the Finder, casts it to the field's type and stores it on target. The four clickable
 * views are also kept on the InnerUnbinder so their listeners can be removed later. Calling unbind
 * on the returned object nulls the fields and detaches those listeners, and a second call throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class EvalueManagerActivity$$ViewBinder<T extends EvalueManagerActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each id used here must exist in the layout the activity inflated.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    unbinder.llContentView = view;
    // DebouncingOnClickListener ignores further clicks for a short moment after passing one on, so
    // a fast double tap does not run target.onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    target.tvSatisfaction = finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.ll_satisfaction, "field 'llSatisfaction' and method 'onClick'");
    target.llSatisfaction = finder.castView(view, R.id.ll_satisfaction, "field 'llSatisfaction'");
    unbinder.llSatisfactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = finder.castView(view, R.id.ll_status, "field 'llStatus'");
    unbinder.llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so it is stored without a cast.
    target.line = view;
    // title_back has no field; only its view is kept, so that unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass can return its own InnerUnbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EvalueManagerActivity> implements Unbinder {
    private T target;

    View llContentView;

    View llSatisfactionView;

    View llStatusView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws here instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the view stored at bind time, because the target's field
     * for that view is nulled in the same pass and titleBackView has no field at all.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.llNoData = null;
      target.listView = null;
      target.refreshLayout = null;
      target.tvContent = null;
      llContentView.setOnClickListener(null);
      target.llContent = null;
      target.tvSatisfaction = null;
      llSatisfactionView.setOnClickListener(null);
      target.llSatisfaction = null;
      target.tvStatus = null;
      llStatusView.setOnClickListener(null);
      target.llStatus = null;
      target.line = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
