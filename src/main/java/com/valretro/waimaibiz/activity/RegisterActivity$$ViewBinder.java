/*
 * Binds RegisterActivity's views to its fields and routes five clickable views to its single
 * onClick method. It returns an unbinder that undoes both. bind looks up each view by id through
 * the Finder and casts it into the matching field. For every view that gets a click listener, it
 * also stores the view on the unbinder so the listener can be cleared later. The unbinder keeps
 * the target until unbind is called; a second call throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used by findRequiredView in its error if the id is not present in
    // the source, so a layout missing any of these ids fails binding here.
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, com.valretro.waimaibiz.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, com.valretro.waimaibiz.R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, com.valretro.waimaibiz.R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, com.valretro.waimaibiz.R.id.et_password, "field 'etPassword'");
    // This view is both cast into a field and given a listener; the description names both uses
    // for the error message.
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.bt_obtain_code, "field 'btObtainCode' and method 'onClick'");
    target.btObtainCode = finder.castView(view, com.valretro.waimaibiz.R.id.bt_obtain_code, "field 'btObtainCode'");
    unbinder.btObtainCodeView = view;
    // The listener is ButterKnife's debouncing kind, so a quick second tap is dropped before
    // reaching onClick; every listener here forwards to the same target.onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.iv_register, "field 'ivRegister'");
    target.ivRegister = finder.castView(view, com.valretro.waimaibiz.R.id.iv_register, "field 'ivRegister'");
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = finder.castView(view, com.valretro.waimaibiz.R.id.tv_protocol, "field 'tvProtocol'");
    unbinder.tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, com.valretro.waimaibiz.R.id.bt_commit, "field 'btCommit'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // title_back and ll_register only get a listener and no field, so the unbinder's saved view is
    // the only handle used to clear them.
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.valretro.waimaibiz.R.id.ll_register, "method 'onClick'");
    unbinder.llRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the five views that received listeners, so unbind can detach listeners
   * even for views with no field on the target.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View btObtainCodeView;

    View tvProtocolView;

    View btCommitView;

    View titleBackView;

    View llRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes unbinding one-shot: the first call clears everything and nulls
      // target, and any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes all five click listeners, so the views no longer call
     * back into the activity after unbinding.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.etMobile = null;
      target.etVerifyCode = null;
      target.etPassword = null;
      btObtainCodeView.setOnClickListener(null);
      target.btObtainCode = null;
      target.ivRegister = null;
      tvProtocolView.setOnClickListener(null);
      target.tvProtocol = null;
      btCommitView.setOnClickListener(null);
      target.btCommit = null;
      titleBackView.setOnClickListener(null);
      llRegisterView.setOnClickListener(null);
    }
  }
}
