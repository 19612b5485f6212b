/*
 * Binds SetBankActivity to its layout. bind finds each required view by id, casts it into the
 * matching activity field, and sends clicks on bt_keep, title_back and ll_arrow to the activity's
 * one onClick. The returned InnerUnbinder keeps those three clicked views, so unbind can later
 * drop their listeners and null the fields.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class SetBankActivity$$ViewBinder<T extends com.valretro.waimaibiz.activity.SetBankActivity>
  implements ViewBinder<T>
{
  /**
   * Every lookup is required. If an id is absent, findRequiredView fails with the given
   * description, so binding stops there instead of leaving a field null.
   */
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // Created first so each clickable view can be recorded on it as it is bound.
    SetBankActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);

    View view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.et_card_number, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank'");
    target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
    view = finder.findRequiredView(source, R.id.et_bank_number, "field 'etBankNumber'");
    target.etBankNumber = finder.castView(view, R.id.et_bank_number, "field 'etBankNumber'");
    view = finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, R.id.bt_keep, "field 'btKeep'");
    unbinder.btKeepView = view;
    // All three listeners forward to the same onClick, which tells the views apart by id. The
    // debouncing base drops a repeat click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back is bound only for clicks: the activity has no field for it, and only the unbinder
    // holds the view.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_arrow, "method 'onClick'");
    unbinder.llArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder. bind records views
   * on whatever this returns.
   */
  protected SetBankActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.valretro.waimaibiz.activity.SetBankActivity>
    implements Unbinder
  {
    private T target;
    View btKeepView;
    View titleBackView;
    View llArrowView;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so a second call throws and bindings can be cleared
     * only once.
     */
    public final void unbind()
    {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Removes the three click listeners so those views stop calling into the activity, and nulls
     * every bound field.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.etName = null;
      target.etCardNumber = null;
      target.tvBank = null;
      target.ivArrow = null;
      target.chooseBank = null;
      target.etBankNumber = null;
      this.btKeepView.setOnClickListener(null);
      target.btKeep = null;
      this.titleBackView.setOnClickListener(null);
      this.llArrowView.setOnClickListener(null);
    }
  }
}
