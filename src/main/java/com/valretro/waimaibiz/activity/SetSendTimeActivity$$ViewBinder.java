/*
 * Binds SetSendTimeActivity to its layout. bind finds each required view by id, fills the
 * titleName, rightTv and listView fields, and sends clicks on rightTv, title_back and bt_keep to
 * the activity's onClick. The returned InnerUnbinder keeps those three clicked views, so unbind
 * can remove their listeners and null the fields.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class SetSendTimeActivity$$ViewBinder<T extends com.valretro.waimaibiz.activity.SetSendTimeActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    SetSendTimeActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);

    View view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // rightTv is both a field and a click target, so its description names both. A missing id
    // fails with that text.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_keep is click-only here, with no activity field; only the unbinder holds the view.
    view = finder.findRequiredView(source, R.id.bt_keep, "method 'onClick'");
    unbinder.btKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected SetSendTimeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.valretro.waimaibiz.activity.SetSendTimeActivity>
    implements Unbinder
  {
    private T target;
    View rightTvView;
    View titleBackView;
    View btKeepView;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so a second call throws and unbind runs only once.
     */
    public final void unbind()
    {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears the listeners on all three click views and nulls the three fields.
     */
    protected void unbind(T target) {
      target.titleName = null;
      this.rightTvView.setOnClickListener(null);
      target.rightTv = null;
      target.listView = null;
      this.titleBackView.setOnClickListener(null);
      this.btKeepView.setOnClickListener(null);
    }
  }
}
