/*
 * Binds BusinessHoursActivity's views for ButterKnife. bind looks up each required view in source
 * and casts four of them into the activity's fields. It gives the back, add-time and commit
 * buttons debouncing click listeners that all route to onViewClicked. The three button views are
 * kept in an InnerUnbinder so that unbind can later null the four fields and detach those
 * listeners. unbind works once and throws if called again.
 */
package com.valretro.waimaibiz.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

public class BusinessHoursActivity$$ViewBinder<T extends BusinessHoursActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each button view can be stored in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.rv_week, "field 'rvWeek'");
    target.rvWeek = finder.castView(view, R.id.rv_week, "field 'rvWeek'");
    view = finder.findRequiredView(source, R.id.ll_all_period, "field 'llAllPeriod'");
    target.llAllPeriod = finder.castView(view, R.id.ll_all_period, "field 'llAllPeriod'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    // Button views are only stored and wired, not assigned to the activity; onViewClicked tells
    // them apart by id.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_time, "method 'onViewClicked'");
    unbinder.addTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessHoursActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addTimeView;

    View btCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after unbinding makes a second unbind throw rather than touch a cleared
      // activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.rvWeek = null;
      target.llAllPeriod = null;
      target.multiStateView = null;

      // Clearing the listeners drops the anonymous listeners, which each hold a reference to the
      // activity.
      titleBackView.setOnClickListener(null);
      addTimeView.setOnClickListener(null);
      btCommitView.setOnClickListener(null);
    }
  }
}
