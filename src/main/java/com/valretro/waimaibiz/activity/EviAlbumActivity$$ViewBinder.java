/*
 * Binds the album screen's views into the activity's fields and sends clicks on four of those
 * views to the activity's single onClick method. bind looks up each view by id in the source,
 * casts it into the matching field and, for each clickable view, keeps a reference on an
 * InnerUnbinder. A later unbind uses those references to remove the listeners and null the fields.
 * unbind works once per binding; a second call throws because the target has already been cleared.
 */
package com.valretro.waimaibiz.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valretro.waimaibiz.R;

public class EviAlbumActivity$$ViewBinder<T extends com.valretro.waimaibiz.activity.EviAlbumActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded on
        // it as soon as it is found; createUnbinder is protected, so a subclass can return its own
        // unbinder.
        com.valretro.waimaibiz.activity.EviAlbumActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from the inflated layout; the description
        // string names the field in the resulting error.
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        unbinder.titleRightView = view;
        // DebouncingOnClickListener drops a rapid repeat tap before it reaches onClick, so one
        // quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onClick'");
        target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
        unbinder.tvBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_second_right, "field 'tvSecondRight' and method 'onClick'");
        target.tvSecondRight = finder.castView(view, R.id.tv_second_right, "field 'tvSecondRight'");
        unbinder.tvSecondRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // title_back has no field on the activity, only a click handler, so it is kept on the
        // unbinder purely so its listener can be removed later.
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

    protected com.valretro.waimaibiz.activity.EviAlbumActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new com.valretro.waimaibiz.activity.EviAlbumActivity$$ViewBinder.InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound activity plus every view that got a click listener, because unbind must
     * detach listeners from views it can no longer reach through the activity's fields.
     */
    protected static class InnerUnbinder<T extends com.valretro.waimaibiz.activity.EviAlbumActivity> implements Unbinder {
        private T target;

        View titleRightView;

        View tvBottomView;

        View tvSecondRightView;

        View titleBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a second call is rejected.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the target after the work is done is what makes a repeated unbind call fail
            // at the check above.
            this.target = null;
        }

        /**
         * Each listener is removed through the stored view reference rather than the activity
         * field; this is the only route for title_back, which has no field.
         */
        protected void unbind(T target) {
            target.titleName = null;

            titleRightView.setOnClickListener(null);
            target.titleRight = null;

            target.gridView = null;

            tvBottomView.setOnClickListener(null);
            target.tvBottom = null;

            tvSecondRightView.setOnClickListener(null);
            target.tvSecondRight = null;

            titleBackView.setOnClickListener(null);
        }
    }
}
