/*
 * Binds ReplyReminderActivity's views to its fields and wires title_back and bt_keep to its
 * onClick method. It returns an unbinder that can reverse this once. The view lookups, casts and
 * listener setup run in layout-independent order. Only the two clickable views are also kept on
 * the unbinder so their listeners can be removed.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ReplyReminderActivity$$ViewBinder<T extends ReplyReminderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_back is both a field and a click target, so the view is saved on the unbinder as well
    // as cast into titleBack.
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, com.valretro.waimaibiz.R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.valretro.waimaibiz.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.rb_one, "field 'rbOne'");
    target.rbOne = finder.castView(view, com.valretro.waimaibiz.R.id.rb_one, "field 'rbOne'");
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.rb_two, "field 'rbTwo'");
    target.rbTwo = finder.castView(view, com.valretro.waimaibiz.R.id.rb_two, "field 'rbTwo'");
    // The radio group is only bound here; its checked-change listener is set by the activity
    // itself in initData.
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, com.valretro.waimaibiz.R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, com.valretro.waimaibiz.R.id.bt_keep, "field 'btKeep'");
    unbinder.btKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // etReplyContent gets no listener, so nothing about it is kept on the unbinder.
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.et_reply_content, "field 'etReplyContent'");
    target.etReplyContent = finder.castView(view, com.valretro.waimaibiz.R.id.et_reply_content, "field 'etReplyContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the two views with listeners. Those saved views let unbind detach the
   * listeners while it nulls the fields.
   */
  protected static class InnerUnbinder<T extends ReplyReminderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View btKeepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: after the first call target is null and this throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed from the saved views, and each bound field on the target is set to
      // null.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.rbOne = null;
      target.rbTwo = null;
      target.radioGroup = null;
      btKeepView.setOnClickListener(null);
      target.btKeep = null;
      target.etReplyContent = null;
    }
  }
}
