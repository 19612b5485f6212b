/*
 * Looks up the four views of a PrintNewSetActivity by id, stores them in its fields, and routes
 * clicks on the back button to the activity's onClick through a debouncing listener. bind returns
 * an InnerUnbinder that keeps the back-button view, so unbind can detach that listener and null
 * the fields. A second unbind throws, because the target is cleared after the first.
 */
package com.valretro.waimaibiz.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class PrintNewSetActivity$$ViewBinder<T extends PrintNewSetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error raised when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so unbind can remove the click listener without looking the view up again.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.lv_blu, "field 'lvBlu'");
    target.lvBlu = finder.castView(view, R.id.lv_blu, "field 'lvBlu'");
    view = finder.findRequiredView(source, R.id.lv_cloud, "field 'lvCloud'");
    target.lvCloud = finder.castView(view, R.id.lv_cloud, "field 'lvCloud'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own unbinder that also clears extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PrintNewSetActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed and every bound field is nulled, so the activity no longer holds the
     * views.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.lvBlu = null;
      target.lvCloud = null;
    }
  }
}
