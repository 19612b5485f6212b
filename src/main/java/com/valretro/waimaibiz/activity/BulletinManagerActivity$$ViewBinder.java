/*
 * Wires BulletinManagerActivity's title view, notice edit box, and back and commit buttons to the
 * layout, and removes that wiring on unbind. The edit box is both stored in the target's etDeclare
 * field and given a click listener, while the back and commit views only get listeners. Every
 * listener is debounced and forwards to the target's one onClick, which switches on the view id.
 * The InnerUnbinder holds the three clicked views so unbind can clear their listeners, and a
 * second unbind throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class BulletinManagerActivity$$ViewBinder<T extends BulletinManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // One lookup serves both the field and the click binding, and the description names both, so
    // an error for a missing view mentions each.
    view = finder.findRequiredView(source, R.id.et_declare, "field 'etDeclare' and method 'onClick'");
    target.etDeclare = finder.castView(view, R.id.et_declare, "field 'etDeclare'");
    // This is the same View as target.etDeclare, kept separately so the listener can still be
    // removed while the field is being cleared.
    unbinder.etDeclareView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    unbinder.commitView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    return unbinder;
  }

  /**
   * Overridable factory, letting a subclass binder return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BulletinManagerActivity> implements Unbinder {
    private T target;

    View etDeclareView;

    View titleBackView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws IllegalStateException on a repeated call, and the nulled target is the only record
      // that unbinding happened.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      // Uses the unbinder's own reference, so it does not depend on the target's field, which the
      // next line nulls.
      etDeclareView.setOnClickListener(null);
      target.etDeclare = null;
      titleBackView.setOnClickListener(null);
      commitView.setOnClickListener(null);
    }
  }
}
