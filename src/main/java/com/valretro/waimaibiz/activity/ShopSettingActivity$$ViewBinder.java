/*
 * Wires ShopSettingActivity's layout to the activity. It looks up six text views and stores them
 * in the activity's fields, then attaches click listeners to seven views, and each listener
 * forwards to the activity's single onClick, which tells the views apart by id. The returned
 * InnerUnbinder keeps the clicked views so that unbind can later null the fields and detach every
 * listener. bind must run after the activity's content view is set, because each lookup is
 * required.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class ShopSettingActivity$$ViewBinder<T extends ShopSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each listener view can be recorded in it as soon as it
    // is wired. createUnbinder is protected, so a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception that includes this description string when the id
    // is absent from source. A missing layout view therefore shows up at bind time rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_identity_status, "field 'tvIdentityStatus'");
    target.tvIdentityStatus = finder.castView(view, R.id.tv_identity_status, "field 'tvIdentityStatus'");
    view = finder.findRequiredView(source, R.id.tv_business_status, "field 'tvBusinessStatus'");
    target.tvBusinessStatus = finder.castView(view, R.id.tv_business_status, "field 'tvBusinessStatus'");
    view = finder.findRequiredView(source, R.id.tv_catering_status, "field 'tvCateringStatus'");
    target.tvCateringStatus = finder.castView(view, R.id.tv_catering_status, "field 'tvCateringStatus'");
    view = finder.findRequiredView(source, R.id.tv_bank_status, "field 'tvBankStatus'");
    target.tvBankStatus = finder.castView(view, R.id.tv_bank_status, "field 'tvBankStatus'");
    view = finder.findRequiredView(source, R.id.tv_album, "field 'tvAlbum'");
    target.tvAlbum = finder.castView(view, R.id.tv_album, "field 'tvAlbum'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    // The debouncing listener ignores clicks that arrive in quick succession after one it has just
    // handled, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_verify_identity, "method 'onClick'");
    unbinder.verifyIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_business_license, "method 'onClick'");
    unbinder.businessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_catering_license, "method 'onClick'");
    unbinder.cateringLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bank_setting, "method 'onClick'");
    unbinder.bankSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    unbinder.albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bulletin, "method 'onClick'");
    unbinder.bulletinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder, because it is the only holder of the listener views
    // needed to undo the binding.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the seven views that got listeners, because the activity has no fields for them and
   * unbind needs them to clear the listeners.
   */
  protected static class InnerUnbinder<T extends ShopSettingActivity> implements Unbinder {
    View titleBackView;

    View verifyIdentityView;

    View businessLicenseView;

    View cateringLicenseView;

    View bankSettingView;

    View bulletinView;

    View albumView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call fails here instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the six fields that bind set, then detaches all seven listeners so the views stop
     * holding listeners that capture the activity.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvIdentityStatus = null;
      target.tvBusinessStatus = null;
      target.tvCateringStatus = null;
      target.tvBankStatus = null;
      target.tvAlbum = null;

      titleBackView.setOnClickListener(null);
      verifyIdentityView.setOnClickListener(null);
      businessLicenseView.setOnClickListener(null);
      cateringLicenseView.setOnClickListener(null);
      bankSettingView.setOnClickListener(null);
      albumView.setOnClickListener(null);
      bulletinView.setOnClickListener(null);
    }
  }
}
