/*
 * Binds the views of the money-log detail screen onto a MoneyListDetailsActivity and later
 * releases them. bind looks up each required view by id, casts it into the matching activity
 * field, and attaches a debouncing click listener to the back title that forwards to
 * target.onClick. It returns an InnerUnbinder that keeps the back view, because that view has no
 * field on the activity. unbind works once: it nulls the activity's fields, detaches the back
 * listener and then forgets the target, so a second call throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

public class MoneyListDetailsActivity$$ViewBinder<T extends MoneyListDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookups so it can keep each clickable view whose listener
    // must be removed later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    // The back view is not stored on the activity; the unbinder's reference is the only handle for
    // clearing its listener.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before calling doClick.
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

  protected static class InnerUnbinder<T extends MoneyListDetailsActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so calling unbind twice ends here with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.tvAmount = null;
      target.tvType = null;
      target.tvTime = null;
      target.tvNotes = null;
      target.multiStateView = null;

      // This listener is cleared apart from the fields because it sits on a view that only the
      // unbinder holds.
      titleBackView.setOnClickListener(null);
    }
  }
}
