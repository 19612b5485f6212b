/*
 * Binds every view field of an OrderSendAdapter.ViewHolder to its view and later clears those
 * fields again. bind looks up each id through the ButterKnife Finder, casts the view to the
 * field's type, stores it on the target and returns an InnerUnbinder holding that target. Calling
 * unbind on it sets the same fields back to null, once only. The field list in bind and the one in
 * unbind(T) must stay in step, or a field keeps its view after unbinding.
 */
package com.valretro.waimaibiz.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class OrderSendAdapter$ViewHolder$$ViewBinder<T extends OrderSendAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each pair of lines either sets one field or stops the whole bind. findRequiredView fails with
   * the quoted field description when the id is absent from source, and castView fails with it
   * when the view is not the field's type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup but returned only after all fields are set. A
    // subclass can change what it gets by overriding createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.ll_product, "field 'llProduct'");
    target.llProduct = finder.castView(view, R.id.ll_product, "field 'llProduct'");
    // Most values come as a tv/ll pair: the TextView holds the amount and the LinearLayout is its
    // row, which the adapter shows or hides as a whole.
    view = finder.findRequiredView(source, R.id.tv_package_price, "field 'tvPackagePrice'");
    target.tvPackagePrice = finder.castView(view, R.id.tv_package_price, "field 'tvPackagePrice'");
    view = finder.findRequiredView(source, R.id.ll_package_price, "field 'llPackagePrice'");
    target.llPackagePrice = finder.castView(view, R.id.ll_package_price, "field 'llPackagePrice'");
    view = finder.findRequiredView(source, R.id.tv_send_amount, "field 'tvSendAmount'");
    target.tvSendAmount = finder.castView(view, R.id.tv_send_amount, "field 'tvSendAmount'");
    view = finder.findRequiredView(source, R.id.ll_send_amount, "field 'llSendAmount'");
    target.llSendAmount = finder.castView(view, R.id.ll_send_amount, "field 'llSendAmount'");
    view = finder.findRequiredView(source, R.id.tv_first_discount, "field 'tvFirstDiscount'");
    target.tvFirstDiscount = finder.castView(view, R.id.tv_first_discount, "field 'tvFirstDiscount'");
    view = finder.findRequiredView(source, R.id.ll_first_discount, "field 'llFirstDiscount'");
    target.llFirstDiscount = finder.castView(view, R.id.ll_first_discount, "field 'llFirstDiscount'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_discount, "field 'tvRedPacketDiscount'");
    target.tvRedPacketDiscount = finder.castView(view, R.id.tv_red_packet_discount, "field 'tvRedPacketDiscount'");
    view = finder.findRequiredView(source, R.id.ll_red_packet_discount, "field 'llRedPacketDiscount'");
    target.llRedPacketDiscount = finder.castView(view, R.id.ll_red_packet_discount, "field 'llRedPacketDiscount'");
    view = finder.findRequiredView(source, R.id.tv_abstract_discount, "field 'tvAbstractDiscount'");
    target.tvAbstractDiscount = finder.castView(view, R.id.tv_abstract_discount, "field 'tvAbstractDiscount'");
    view = finder.findRequiredView(source, R.id.ll_abstract_discount, "field 'llAbstractDiscount'");
    target.llAbstractDiscount = finder.castView(view, R.id.ll_abstract_discount, "field 'llAbstractDiscount'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.tv_print, "field 'tvPrint'");
    target.tvPrint = finder.castView(view, R.id.tv_print, "field 'tvPrint'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until the first unbind call; the null target also marks the unbinder as
   * used.
   */
  protected static class InnerUnbinder<T extends OrderSendAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already nulled by the first and throws instead of touching the
      // holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the holder be collected and makes any later unbind call fail
      // at the check above.
      target = null;
    }

    /**
     * Clears exactly the fields set in bind, in the same order. Override it to clear more, since
     * unbind() itself is final.
     */
    protected void unbind(T target) {
      target.tvContact = null;
      target.tvMobile = null;
      target.tvAddr = null;
      target.tvDistance = null;
      target.tvSendTime = null;
      target.llProduct = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvSendAmount = null;
      target.llSendAmount = null;
      target.tvFirstDiscount = null;
      target.llFirstDiscount = null;
      target.tvRedPacketDiscount = null;
      target.llRedPacketDiscount = null;
      target.tvAbstractDiscount = null;
      target.llAbstractDiscount = null;
      target.tvIncome = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.tvSend = null;
      target.tvPrint = null;
    }
  }
}
