/*
 * Binds BusinessLicenseActivity to its layout through ButterKnife. bind assigns six view fields
 * and attaches debouncing listeners that all forward to onClick. The photo frame and the save
 * button are both stored as fields and given listeners, while title_back only gets a listener.
 * Listener-bearing views are kept on an InnerUnbinder, whose unbind clears fields and listeners
 * and throws if called a second time.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class BusinessLicenseActivity$$ViewBinder<T extends BusinessLicenseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes first so that each clickable view can be stored on it when found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.et_business_num, "field 'etBusinessNum'");
    target.etBusinessNum = finder.castView(view, R.id.et_business_num, "field 'etBusinessNum'");
    view = finder.findRequiredView(source, R.id.iv_my_photo, "field 'ivMyPhoto'");
    target.ivMyPhoto = finder.castView(view, R.id.iv_my_photo, "field 'ivMyPhoto'");
    // A single lookup serves both the field and the listener; the description names both, so a
    // missing id reports both uses.
    view = finder.findRequiredView(source, R.id.fL_add_my_photo, "field 'fLAddMyPhoto' and method 'onClick'");
    target.fLAddMyPhoto = finder.castView(view, R.id.fL_add_my_photo, "field 'fLAddMyPhoto'");
    unbinder.viewFLAddMyPhoto = view;
    // The debouncing listener ignores a repeated click while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, R.id.bt_keep, "field 'btKeep'");
    unbinder.viewBtKeep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_id_company, "field 'etIdCompany'");
    target.etIdCompany = finder.castView(view, R.id.et_id_company, "field 'etIdCompany'");
    // The back button is only a click target, so this view is kept solely on the unbinder for
    // later listener removal.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This overridable factory lets a subclass binder return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessLicenseActivity> implements Unbinder {
    private T target;

    View viewFLAddMyPhoto;

    View viewBtKeep;

    View viewTitleBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a repeated unbind stops here.
      if (this.target == null)  throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * The fields are nulled and the three listeners removed, so neither the activity nor the
     * listener objects keep references to the views.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.etBusinessNum = null;
      target.ivMyPhoto = null;
      target.fLAddMyPhoto = null;
      target.btKeep = null;
      target.etIdCompany = null;

      viewFLAddMyPhoto.setOnClickListener(null);
      viewBtKeep.setOnClickListener(null);
      viewTitleBack.setOnClickListener(null);
    }
  }
}
