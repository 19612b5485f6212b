/*
 * Wires the views of a SpecificationActivity into its fields and routes clicks on the bottom bar
 * and the back button to the activity's onClick. bind looks up each required view by id from the
 * source and casts it into the matching target field. It keeps the two clickable views in an
 * InnerUnbinder so their listeners can be removed later. Unbinding clears those fields and
 * listeners, and a second unbind call throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SpecificationActivity$$ViewBinder<T extends SpecificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views found below can be recorded on it as
    // they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.list_view, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // Stored on the unbinder because unbind detaches listeners through these references, not
    // through the target's fields.
    unbinder.llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // The back button is looked up only for its click, so no target field receives it and the
    // unbinder's reference is the only one kept.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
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

  protected static class InnerUnbinder<T extends SpecificationActivity> implements Unbinder {
    private T target;

    View llBottomView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeat call fails here instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.lvMessage = null;
      llBottomView.setOnClickListener(null);
      target.llBottom = null;
      target.refreshLayout = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
