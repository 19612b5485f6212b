/*
 * Wires an AddSpecificationActivity to its layout: bind looks up each required view by id, stores
 * it in the matching field of the target, and sends clicks on five of those views to the target's
 * single onClick(View). Each view that gets a listener is also recorded on an InnerUnbinder. That
 * unbinder is returned so the caller can later null the target's fields and detach the listeners.
 * bind needs the layout to be in place already, and unbind may be called only once per binding.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class AddSpecificationActivity$$ViewBinder<T extends AddSpecificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a separate protected method so a subclass can supply its own
    // InnerUnbinder. The views that get listeners are recorded on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent, so
    // every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
    unbinder.rightTvView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a fast double tap on the finish button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onClick'");
    target.ivAddPhoto = finder.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'");
    unbinder.ivAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_product_name, "field 'etProductName'");
    target.etProductName = finder.castView(view, R.id.ed_product_name, "field 'etProductName'");
    view = finder.findRequiredView(source, R.id.et_ku_num, "field 'etKuNum'");
    target.etKuNum = finder.castView(view, R.id.et_ku_num, "field 'etKuNum'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.et_group_price, "field 'etGroupPrice'");
    target.etGroupPrice = finder.castView(view, R.id.et_group_price, "field 'etGroupPrice'");
    view = finder.findRequiredView(source, R.id.tv_customer_store, "field 'tvCustomerStore' and method 'onClick'");
    target.tvCustomerStore = finder.castView(view, R.id.tv_customer_store, "field 'tvCustomerStore'");
    unbinder.tvCustomerStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_infinity_store, "field 'tvInfinityStore' and method 'onClick'");
    target.tvInfinityStore = finder.castView(view, R.id.tv_infinity_store, "field 'tvInfinityStore'");
    unbinder.tvInfinityStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field on the target. It is reachable only through
    // unbinder.titleBackView, which is what lets unbind remove its listener later.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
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

  protected static class InnerUnbinder<T extends AddSpecificationActivity> implements Unbinder {
    private T target;

    View rightTvView;

    View ivAddPhotoView;

    View tvCustomerStoreView;

    View tvInfinityStoreView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag: a second unbind call throws instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field and listener that bind set. A view added to bind needs matching lines
     * here, or it keeps its listener after unbinding.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.titleRight = null;
      rightTvView.setOnClickListener(null);
      target.ivAddPhoto = null;
      ivAddPhotoView.setOnClickListener(null);
      target.etProductName = null;
      target.etKuNum = null;
      target.etPrice = null;
      target.etGroupPrice = null;
      target.tvCustomerStore = null;
      tvCustomerStoreView.setOnClickListener(null);
      target.tvInfinityStore = null;
      tvInfinityStoreView.setOnClickListener(null);
      titleBackView.setOnClickListener(null);
    }
  }
}
