/*
 * Connects AddOutDeliverProductActivity's annotated fields to the views in its layout, wires their
 * click listeners, and returns an unbinder that reverses both. bind looks up each view by id
 * through the Finder, casts it to the field's type and assigns it. For the eleven clickable views
 * it also records the view in the unbinder and attaches a debouncing listener that forwards to the
 * activity's single onClick(View), which tells the views apart by id. The back button and the
 * system-category row get a listener but no field. unbind must follow bind and may run only once;
 * it nulls the fields and detaches those listeners.
 */
package com.valretro.waimaibiz.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

/**
 * Typed on T so a subclass of the activity can reuse the same bindings; createUnbinder is the hook
 * for supplying a different unbinder.
 */
public class AddOutDeliverProductActivity$$ViewBinder<T extends AddOutDeliverProductActivity> implements ViewBinder<T> {
  @Override
  @NonNull
  public Unbinder bind(@NonNull final Finder finder, @NonNull final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the source, so a
    // layout missing any of these views stops binding here instead of leaving a null field behind.
    // The description strings appear only in that message.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onClick'");
    target.ivAddPhoto = finder.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'");
    // Kept so unbind can remove this listener later; nulling the activity's field alone would
    // leave the view holding a listener that references the target.
    unbinder.ivAddPhotoView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a quick double tap, for example on bt_confirm, reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_product_name, "field 'etProductName'");
    target.etProductName = finder.castView(view, R.id.et_product_name, "field 'etProductName'");
    view = finder.findRequiredView(source, R.id.tv_selected_classify, "field 'tvSelectedClassify'");
    target.tvSelectedClassify = finder.castView(view, R.id.tv_selected_classify, "field 'tvSelectedClassify'");
    view = finder.findRequiredView(source, R.id.rl_product_select, "field 'rlProductSelect' and method 'onClick'");
    target.rlProductSelect = finder.castView(view, R.id.rl_product_select, "field 'rlProductSelect'");
    unbinder.rlProductSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_onsale_select, "field 'tbOnsaleSelect'");
    target.tbOnsaleSelect = finder.castView(view, R.id.tb_onsale_select, "field 'tbOnsaleSelect'");
    view = finder.findRequiredView(source, R.id.et_ku_cun, "field 'etKuCun'");
    target.etKuCun = finder.castView(view, R.id.et_ku_cun, "field 'etKuCun'");
    view = finder.findRequiredView(source, R.id.et_line_num, "field 'etLineNum'");
    target.etLineNum = finder.castView(view, R.id.et_line_num, "field 'etLineNum'");
    view = finder.findRequiredView(source, R.id.et_sale_price, "field 'etSalePrice'");
    target.etSalePrice = finder.castView(view, R.id.et_sale_price, "field 'etSalePrice'");
    view = finder.findRequiredView(source, R.id.et_group_price, "field 'etGroupPrice'");
    target.etGroupPrice = finder.castView(view, R.id.et_group_price, "field 'etGroupPrice'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ku, "field 'llKu'");
    target.llKu = finder.castView(view, R.id.ll_ku, "field 'llKu'");
    view = finder.findRequiredView(source, R.id.tv_sale_type, "field 'tvSaleType'");
    target.tvSaleType = finder.castView(view, R.id.tv_sale_type, "field 'tvSaleType'");
    view = finder.findRequiredView(source, R.id.ll_sale_type, "field 'llSaleType' and method 'onClick'");
    target.llSaleType = finder.castView(view, R.id.ll_sale_type, "field 'llSaleType'");
    unbinder.llSaleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_system_name, "field 'tvSystemName'");
    target.tvSystemName = finder.castView(view, R.id.tv_system_name, "field 'tvSystemName'");
    view = finder.findRequiredView(source, R.id.et_goods_desc, "field 'etGoodsDesc'");
    target.etGoodsDesc = finder.castView(view, R.id.et_goods_desc, "field 'etGoodsDesc'");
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
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    unbinder.btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_must_select, "field 'tbMustSelect'");
    target.tbMustSelect = finder.castView(view, R.id.tb_must_select, "field 'tbMustSelect'");
    view = finder.findRequiredView(source, R.id.tb_hot_select, "field 'tbHotSelect'");
    target.tbHotSelect = finder.castView(view, R.id.tb_hot_select, "field 'tbHotSelect'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onClick'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    unbinder.llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_package_price, "field 'llPackagePrice' and method 'onClick'");
    target.llPackagePrice = finder.castView(view, R.id.ll_package_price, "field 'llPackagePrice'");
    unbinder.llPackagePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is bound only for its click; the activity has no field for it, so unbind
    // just clears its listener.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_system_select, "method 'onClick'");
    unbinder.rlSystemSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object to call unbind when the views are torn down.
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return its own InnerUnbinder subtype with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that received a listener, because two of them have no field
   * on the target and the others' fields are nulled during unbinding.
   */
  protected static class InnerUnbinder<T extends AddOutDeliverProductActivity> implements Unbinder {
    private T target;

    View ivAddPhotoView;

    View rlProductSelectView;

    View rightTvView;

    View llSaleTypeView;

    View tvCustomerStoreView;

    View tvInfinityStoreView;

    View btConfirmView;

    View llPriceView;

    View llPackagePriceView;

    View titleBackView;

    View rlSystemSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind fails here instead
      // of reaching the clearing code.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) has run, so that method still receives the live target.
      target = null;
    }

    /**
     * Nulls each field assigned in bind and detaches each listener set there, letting the
     * activity's views be released; an override that skips this method leaves those fields and
     * listeners in place.
     */
    protected void unbind(T target) {
      target.titleName = null;
      ivAddPhotoView.setOnClickListener(null);
      target.ivAddPhoto = null;
      target.etProductName = null;
      target.tvSelectedClassify = null;
      rlProductSelectView.setOnClickListener(null);
      target.rlProductSelect = null;
      target.tbOnsaleSelect = null;
      target.etKuCun = null;
      target.etLineNum = null;
      target.etSalePrice = null;
      target.etGroupPrice = null;
      rightTvView.setOnClickListener(null);
      target.titleRight = null;
      target.llKu = null;
      target.tvSaleType = null;
      llSaleTypeView.setOnClickListener(null);
      target.llSaleType = null;
      target.tvSystemName = null;
      target.etGoodsDesc = null;
      tvCustomerStoreView.setOnClickListener(null);
      target.tvCustomerStore = null;
      tvInfinityStoreView.setOnClickListener(null);
      target.tvInfinityStore = null;
      btConfirmView.setOnClickListener(null);
      target.btConfirm = null;
      target.tbMustSelect = null;
      target.tbHotSelect = null;
      llPriceView.setOnClickListener(null);
      target.llPrice = null;
      llPackagePriceView.setOnClickListener(null);
      target.llPackagePrice = null;
      titleBackView.setOnClickListener(null);
      rlSystemSelectView.setOnClickListener(null);
    }
  }
}
