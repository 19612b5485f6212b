/*
 * Binds the customer-details screen's views into the activity's fields and wires its two click
 * targets, then returns an unbinder that undoes this work. bind looks up each required id in
 * source, casts the view to the field's declared type and stores it on target. right_iv and
 * title_back also get click listeners that route to target.onClick. The unbinder keeps references
 * to those two clickable views so it can detach their listeners later, and it can be called only
 * once.
 */
package com.valretro.waimaibiz.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.widget.NoScrollListView;

import me.xdj.view.SimpleMultiStateView;

public class CustomerDetailsActivity$$ViewBinder<T extends CustomerDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that the clickable views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the description string, if the layout lacks this id, so
    // every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.iv_client_head, "field 'ivClientHead'");
    target.ivClientHead = finder.castView(view, R.id.iv_client_head, "field 'ivClientHead'");
    view = finder.findRequiredView(source, R.id.tv_client_name, "field 'tvClientName'");
    target.tvClientName = finder.castView(view, R.id.tv_client_name, "field 'tvClientName'");
    view = finder.findRequiredView(source, R.id.tv_client_phone, "field 'tvClientPhone'");
    target.tvClientPhone = finder.castView(view, R.id.tv_client_phone, "field 'tvClientPhone'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_consume_money, "field 'tvConsumeMoney'");
    target.tvConsumeMoney = finder.castView(view, R.id.tv_consume_money, "field 'tvConsumeMoney'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    // right_iv is both stored in a field and made clickable, which is why its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onClick'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
    unbinder.rightIvView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    // title_back is only clickable and no field holds it, so the unbinder's reference is the only
    // way to detach its listener.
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

  protected static class InnerUnbinder<T extends CustomerDetailsActivity> implements Unbinder {
    private T target;

    View rightIvView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already cleared and throws, so each unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.ivClientHead = null;
      target.tvClientName = null;
      target.tvClientPhone = null;
      target.ivCall = null;
      target.tvOrderNum = null;
      target.tvConsumeMoney = null;
      target.listView = null;
      target.refreshLayout = null;
      target.tvOrderNumber = null;
      // Removing the listeners stops these views from calling back into an activity whose fields
      // have just been nulled.
      rightIvView.setOnClickListener(null);
      target.rightIv = null;
      target.multiStateView = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
