/*
 * Connects a ShopBasicInfoActivity to its layout through ButterKnife's Finder. bind looks up each
 * required view by id in source, casts it into the matching field on target, and gives five
 * clickable views a DebouncingOnClickListener that forwards to target.onClick. Those five views
 * are kept in the InnerUnbinder that bind returns. Calling unbind on it nulls the fields and
 * detaches the listeners, and it can be called only once.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.widget.RoundImageView;

/**
 * T is bounded by the activity, so the same bindings serve the activity or any subclass of it.
 */
public class ShopBasicInfoActivity$$ViewBinder<T extends ShopBasicInfoActivity> implements ViewBinder<T> {
    /**
     * The quoted description in each findRequiredView and castView call names the field or method
     * in the error ButterKnife raises when the id is absent from source or the view has the wrong
     * type.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
      target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
      view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
      target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
      view = finder.findRequiredView(source, R.id.iv_shop_tag, "field 'ivShopTag'");
      target.ivShopTag = finder.castView(view, R.id.iv_shop_tag, "field 'ivShopTag'");
      view = finder.findRequiredView(source, R.id.tv_service_mobile, "field 'tvServiceMobile'");
      target.tvServiceMobile = finder.castView(view, R.id.tv_service_mobile, "field 'tvServiceMobile'");
      // The id tv_shop_cate fills the field tvSystemName, and et_shop_address fills tvShopAddress,
      // so search by id, not by field name, when tracing a view.
      view = finder.findRequiredView(source, R.id.tv_shop_cate, "field 'tvSystemName'");
      target.tvSystemName = finder.castView(view, R.id.tv_shop_cate, "field 'tvSystemName'");
      view = finder.findRequiredView(source, R.id.et_shop_address, "field 'tvShopAddress'");
      target.tvShopAddress = finder.castView(view, R.id.et_shop_address, "field 'tvShopAddress'");
      view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
      target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
      view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
      target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
      view = finder.findRequiredView(source, R.id.et_declare, "field 'etDeclare'");
      target.etDeclare = finder.castView(view, R.id.et_declare, "field 'etDeclare'");
      view = finder.findRequiredView(source, R.id.tb_ziti, "field 'tbZiti'");
      target.tbZiti = finder.castView(view, R.id.tb_ziti, "field 'tbZiti'");
      view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
      target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
      // ll_order_time is the only id bound both as a field and as a click target, so its
      // description names both uses and its view is also stored for unbinding.
      view = finder.findRequiredView(source, R.id.ll_order_time, "field 'llOrderTime' and method 'onClick'");
      target.llOrderTime = finder.castView(view, R.id.ll_order_time, "field 'llOrderTime'");
      unbinder.llOrderTimeView = view;
      // Every listener calls the same target.onClick with the clicked view, and that method
      // chooses the action by view id; the debouncing wrapper collapses rapid repeat taps into one
      // call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The commit, back, pay-type and send-time views have no field on the target, so storing
      // them in the unbinder is the only way to reach them later to remove their listeners.
      view = finder.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
      unbinder.btCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
      unbinder.titleBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_pay_type, "method 'onClick'");
      unbinder.llPayTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_send_time, "method 'onClick'");
      unbinder.llSendTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      return unbinder;
    }

    /**
     * This hook is protected, so a subclassed binder can return its own InnerUnbinder subclass
     * that clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    /**
     * Keeps the target until unbind and holds the five clickable views whose listeners must be
     * removed.
     */
    protected static class InnerUnbinder<T extends ShopBasicInfoActivity> implements Unbinder {
      private T target;

      View llOrderTimeView;

      View btCommitView;

      View titleBackView;

      View llPayTypeView;

      View llSendTimeView;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * Clearing target after the first call makes a second call throw instead of touching a
       * detached activity.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      /**
       * Nulls every bound field and sets each stored view's click listener to null, so neither the
       * activity nor its handlers stay reachable through the views.
       */
      protected void unbind(T target) {
        target.titleName = null;
        target.tvShopName = null;
        target.ivShopTag = null;
        target.tvServiceMobile = null;
        target.tvSystemName = null;
        target.tvShopAddress = null;
        target.tvPayType = null;
        target.tvSendTime = null;
        target.etDeclare = null;
        target.tbZiti = null;
        target.tvOrderTime = null;
        llOrderTimeView.setOnClickListener(null);
        target.llOrderTime = null;
        btCommitView.setOnClickListener(null);
        titleBackView.setOnClickListener(null);
        llPayTypeView.setOnClickListener(null);
        llSendTimeView.setOnClickListener(null);
      }
    }
  }
