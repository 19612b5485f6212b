/*
 * Binds the login screen's two input fields and three clickable views to a LoginActivity and sends
 * every click to the activity's single onClick. It returns an unbinder that later clears those
 * fields and detaches the listeners. bind looks up each required view by id, casts it into the
 * target's field, and hands each clickable view to the InnerUnbinder so unbind can reach it. The
 * unbinder can be used once; a second unbind throws.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.widget.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.et_login_user_name, "field 'etLoginUserName'");
    target.etLoginUserName = finder.castView(view, R.id.et_login_user_name, "field 'etLoginUserName'");
    view = finder.findRequiredView(source, R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    target.etLoginUserPwd = finder.castView(view, R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    // The view is kept here because unbind nulls target.btLogin and still needs the view to detach
    // its listener.
    unbinder.btLoginView = view;
    // All three clickable views call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onClick'");
    target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'");
    unbinder.tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    unbinder.tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views from bind until unbind clears them.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    View btLoginView;

    View tvShopView;

    View tvForgetPasswordView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks bindings already cleared, so this runs at most once per unbinder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etLoginUserName = null;
      target.etLoginUserPwd = null;
      // Each listener is detached through the kept view rather than through the target field.
      btLoginView.setOnClickListener(null);
      target.btLogin = null;
      tvShopView.setOnClickListener(null);
      target.tvShop = null;
      tvForgetPasswordView.setOnClickListener(null);
      target.tvForgetPassword = null;
    }
  }
}
