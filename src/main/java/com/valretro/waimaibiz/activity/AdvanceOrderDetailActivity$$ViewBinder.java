/*
 * Binds the views of AdvanceOrderDetailActivity's layout to that activity's fields by resource id,
 * and routes clicks on four of those views to the activity's onClick. bind() looks up every view
 * with findRequiredView, casts it to its field's type, and stores each clickable view on an
 * InnerUnbinder. That unbinder later detaches those four listeners and nulls every field it set.
 * bind must run once before any field is read, and unbind may run only once after it.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.widget.NoScrollListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.xdj.view.SimpleMultiStateView;

/**
 * T lets this binder serve AdvanceOrderDetailActivity or a subclass of it; it only writes fields
 * and calls onClick declared on that activity.
 */
public class AdvanceOrderDetailActivity$$ViewBinder<T extends AdvanceOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found; createUnbinder is protected so a subclass binder can return its own InnerUnbinder
    // subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each lookup replaces it before it is cast or wired.
    View view;
    // findRequiredView throws if the id is not in the source layout, and the quoted text names the
    // field in that error, so a renamed layout id fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    // castView casts to the field's declared type, here TextView, and fails with the same field
    // name when the layout holds a different widget class under that id.
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    // The refresh layout is bound like any other field; the activity attaches its header, footer
    // and refresh listener after binding.
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_today_amount, "field 'tvTodayAmount'");
    target.tvTodayAmount = finder.castView(view, R.id.tv_today_amount, "field 'tvTodayAmount'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_oder_num, "field 'tvOderNum'");
    target.tvOderNum = finder.castView(view, R.id.tv_oder_num, "field 'tvOderNum'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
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
    view = finder.findRequiredView(source, R.id.ll_product_info, "field 'llProductInfo'");
    target.llProductInfo = finder.castView(view, R.id.ll_product_info, "field 'llProductInfo'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tv_send_type, "field 'tvSendType'");
    target.tvSendType = finder.castView(view, R.id.tv_send_type, "field 'tvSendType'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_expected_income, "field 'tvExpectedIncome'");
    target.tvExpectedIncome = finder.castView(view, R.id.tv_expected_income, "field 'tvExpectedIncome'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.lv_log, "field 'lvLog'");
    target.lvLog = finder.castView(view, R.id.lv_log, "field 'lvLog'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    // The description names both the field and the onClick method because a missing view here
    // breaks both bindings.
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onClick'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    // Kept on the unbinder so unbind can remove this listener even though it is also stored in
    // target.tvTwo.
    unbinder.tvTwoView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the one target.onClick, which tells them apart by view id;
        // the anonymous class captures target, which is why unbind clears the listener.
        target.onClick(p0);
      }
    });
    // tv_one is bound the same way as tv_two, with its own field, stored view and listener.
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onClick'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    unbinder.tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_customer_call, "field 'ivCustomerCall'");
    target.ivCustomerCall = finder.castView(view, R.id.iv_customer_call, "field 'ivCustomerCall'");
    view = finder.findRequiredView(source, R.id.iv_receive_address, "field 'ivReceiveAddress'");
    target.ivReceiveAddress = finder.castView(view, R.id.iv_receive_address, "field 'ivReceiveAddress'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.tv_youhui_discount, "field 'tvYouhuiDiscount'");
    target.tvYouhuiDiscount = finder.castView(view, R.id.tv_youhui_discount, "field 'tvYouhuiDiscount'");
    view = finder.findRequiredView(source, R.id.ll_youhui_discount, "field 'llYouhuiDiscount'");
    target.llYouhuiDiscount = finder.castView(view, R.id.ll_youhui_discount, "field 'llYouhuiDiscount'");
    view = finder.findRequiredView(source, R.id.iv_label_newuser, "field 'ivLabelNewuser'");
    target.ivLabelNewuser = finder.castView(view, R.id.iv_label_newuser, "field 'ivLabelNewuser'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_userStatus, "field 'tvUserStatus'");
    target.tvUserStatus = finder.castView(view, R.id.tv_userStatus, "field 'tvUserStatus'");
    view = finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'");
    target.tvDayNum = finder.castView(view, R.id.tv_day_num, "field 'tvDayNum'");
    view = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'");
    target.llDistance = finder.castView(view, R.id.ll_distance, "field 'llDistance'");
    // The field Toplayout is bound to the id layout; the activity uses it only as the anchor for
    // its cancel popup.
    view = finder.findRequiredView(source, R.id.layout, "field 'Toplayout'");
    target.Toplayout = finder.castView(view, R.id.layout, "field 'Toplayout'");
    // The price-info icon is both a field and a click source, so it gets the same three steps as
    // tv_one and tv_two.
    view = finder.findRequiredView(source, R.id.iv_price_desc, "field 'ivPriceDesc' and method 'onClick'");
    target.ivPriceDesc = finder.castView(view, R.id.iv_price_desc, "field 'ivPriceDesc'");
    unbinder.ivPriceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back has no field on the activity, so it is found only to attach the click listener,
    // and the unbinder's copy is its only reference.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder is the caller's only handle for releasing these bindings.
    return unbinder;
  }

  /**
   * The hook where a subclass binder substitutes an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and keeps the four clickable views found during bind. Those
   * views stay reachable after their activity fields are nulled, or when, as with title_back,
   * there is no field at all.
   */
  protected static class InnerUnbinder<T extends AdvanceOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private T target;

    /**
     * These four views are package-private so bind, in the enclosing class, can assign them
     * directly.
     */
    View tvTwoView;

    View tvOneView;

    View ivPriceDescView;

    View titleBackView;

    /**
     * Protected so only the binder or a subclass creates it; target is held strongly until unbind.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes a second unbind throw instead of dereferencing the already-cleared
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped because the overridable unbind(T) needs the
      // target reference.
      unbind(target);
      target = null;
    }

    /**
     * Reverses bind: it nulls every view field and, for the four clickable views, removes their
     * listeners before nulling the field. A subclass overriding this should call super so these
     * fields are still cleared.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.refreshLayout = null;
      target.tvTodayAmount = null;
      target.llBottom = null;
      target.tvOderNum = null;
      target.tvStatus = null;
      target.lvProduct = null;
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
      target.llProductInfo = null;
      target.tvPayType = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvDistance = null;
      target.tvOrderTime = null;
      target.tvSendTime = null;
      target.tvNote = null;
      target.tvSendType = null;
      target.tvIncome = null;
      target.tvExpectedIncome = null;
      target.tvAddr = null;
      target.lvLog = null;
      target.rightTv = null;
      // The listener is removed through the stored view, not through target.tvTwo, so this line
      // does not depend on the field still being set.
      tvTwoView.setOnClickListener(null);
      target.tvTwo = null;
      tvOneView.setOnClickListener(null);
      target.tvOne = null;
      target.ivCustomerCall = null;
      target.ivReceiveAddress = null;
      target.multiStateView = null;
      target.tvYouhuiDiscount = null;
      target.llYouhuiDiscount = null;
      target.ivLabelNewuser = null;
      target.tvAddress = null;
      target.tvUserStatus = null;
      target.tvDayNum = null;
      target.llDistance = null;
      target.Toplayout = null;
      ivPriceDescView.setOnClickListener(null);
      target.ivPriceDesc = null;
      // title_back has no target field to null, so removing its listener is the only cleanup for
      // it.
      titleBackView.setOnClickListener(null);
    }
  }
}
