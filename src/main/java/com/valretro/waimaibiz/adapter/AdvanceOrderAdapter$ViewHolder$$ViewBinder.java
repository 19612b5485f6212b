/*
 * Looks up each view field of an AdvanceOrderAdapter.ViewHolder inside a row layout, stores it on
 * the holder, and returns an Unbinder that later clears the same fields. bind asks the Finder for
 * each id, casts the found view to the field's type and assigns it. The returned InnerUnbinder
 * holds the holder until unbind is called once, then nulls every field that bind set and drops its
 * reference. The field list in bind and the list in unbind(T) must stay matched, so a field added
 * to one needs the same line in the other.
 */
package com.valretro.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

/**
 * T is bounded to the holder type so the assignments below can reach its package-private fields.
 * The binder keeps no state of its own, so one instance can serve many holders.
 */
public class AdvanceOrderAdapter$ViewHolder$$ViewBinder<T extends AdvanceOrderAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, so a subclass overriding createUnbinder can
        // supply one that clears extra fields. If a lookup throws partway, no unbinder is returned
        // and the fields already set stay on the holder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // One local is reused for every lookup. In each pair below the id is passed twice, and the
        // quoted description names the field it fills; that text is what appears in the error when
        // the view is absent or has the wrong class.
        View view;
        // findRequiredView throws when source has no view with this id, so every id listed here
        // must exist in the row layout passed in as source.
        view = finder.findRequiredView(source, R.id.iv_label_newuser, "field 'ivLabelNewUser'");
        target.ivLabelNewUser = finder.castView(view, R.id.iv_label_newuser, "field 'ivLabelNewUser'");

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

        // llProduct is cast to LinearLayout. If the layout used a different view class for
        // ll_product, castView would fail here and name 'llProduct' in its message.
        view = finder.findRequiredView(source, R.id.ll_product, "field 'llProduct'");
        target.llProduct = finder.castView(view, R.id.ll_product, "field 'llProduct'");

        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");

        view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'");
        target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");

        view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
        target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");

        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");

        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");

        view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
        target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");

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

        view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
        target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");

        view = finder.findRequiredView(source, R.id.iv_address, "field 'ivAddress'");
        target.ivAddress = finder.castView(view, R.id.iv_address, "field 'ivAddress'");

        view = finder.findRequiredView(source, R.id.ll_extend, "field 'llExtend'");
        target.llExtend = finder.castView(view, R.id.ll_extend, "field 'llExtend'");

        view = finder.findRequiredView(source, R.id.ll_product_info, "field 'llProductInfo'");
        target.llProductInfo = finder.castView(view, R.id.ll_product_info, "field 'llProductInfo'");

        // Field names such as iv_extend and ll_AllStatus are used exactly as the holder declares
        // them, because each assignment must match a real field.
        view = finder.findRequiredView(source, R.id.iv_extend, "field 'iv_extend'");
        target.iv_extend = finder.castView(view, R.id.iv_extend, "field 'iv_extend'");

        view = finder.findRequiredView(source, R.id.tv_extend_status, "field 'tvExtendStatus'");
        target.tvExtendStatus = finder.castView(view, R.id.tv_extend_status, "field 'tvExtendStatus'");

        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
        target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");

        view = finder.findRequiredView(source, R.id.tv_youhui_discount, "field 'tvYouhuiDiscount'");
        target.tvYouhuiDiscount = finder.castView(view, R.id.tv_youhui_discount, "field 'tvYouhuiDiscount'");

        view = finder.findRequiredView(source, R.id.ll_youhui_discount, "field 'llYouhuiDiscount'");
        target.llYouhuiDiscount = finder.castView(view, R.id.ll_youhui_discount, "field 'llYouhuiDiscount'");

        view = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'");
        target.llDistance = finder.castView(view, R.id.ll_distance, "field 'llDistance'");

        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");

        view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
        target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");

        view = finder.findRequiredView(source, R.id.tv_userStatus, "field 'tvUserStatus'");
        target.tvUserStatus = finder.castView(view, R.id.tv_userStatus, "field 'tvUserStatus'");

        // This is the last lookup. Each field bound above has a matching null assignment in
        // unbind(T).
        view = finder.findRequiredView(source, R.id.ll_allStatus, "field 'll_AllStatus'");
        target.ll_AllStatus = finder.castView(view, R.id.ll_allStatus, "field 'll_AllStatus'");

        return unbinder;
    }

    /**
     * This hook exists so a subclass can return its own InnerUnbinder subclass that also clears
     * fields it adds.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {return new InnerUnbinder<>(target);}

    /**
     * The class is static, so it keeps no reference to the binder and holds only the target.
     */
    protected static class InnerUnbinder<T extends AdvanceOrderAdapter.ViewHolder> implements Unbinder {
        /**
         * A null target marks the bindings as already cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // The fields are cleared first, because unbind(T) needs the target that the next line
            // discards.
            unbind(target);
            target = null;
        }

        /**
         * This nulls every field bind assigned, releasing the views. A getView that runs on this
         * holder afterwards would hit null fields, so unbind only after the row is no longer
         * drawn.
         */
        protected void unbind(T target) {
            target.ivLabelNewUser = null;
            target.tvContact = null;
            target.tvMobile = null;
            target.tvAddr = null;
            target.tvDistance = null;
            target.tvSendTime = null;
            target.llProduct = null;
            target.tvCancel = null;
            target.tvReceive = null;
            target.tvIncome = null;
            target.tvOrderNum = null;
            target.tvOrderTime = null;
            target.tvNote = null;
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
            target.ivCall = null;
            target.ivAddress = null;
            target.llExtend = null;
            target.llProductInfo = null;
            target.iv_extend = null;
            target.tvExtendStatus = null;
            target.tvPayType = null;
            target.tvYouhuiDiscount = null;
            target.llYouhuiDiscount = null;
            target.llDistance = null;
            target.tvAddress = null;
            target.tvOrderStatusLabel = null;
            target.tvUserStatus = null;
            target.ll_AllStatus = null;
        }
    }
}
