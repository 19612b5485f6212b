/*
 * Reserves a strip height pixels tall below every row through getItemOffsets and paints it in
 * onDraw, which runs before the rows themselves are drawn. The Builder turns dimension and colour
 * resources into plain pixel and ARGB values using its Context, and hands them to the private
 * constructor. Paint and height stay fixed once the decoration is built.
 */
package com.valretro.waimaibiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a full-width band of one colour below each row of a vertical RecyclerView; 1 px of light
 * grey unless the Builder says otherwise.
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint;

    private DividerListItemDecoration(int height, int color) {
        this.height = height;
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the space, the last one included, because no adapter position is
        // checked.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The band spans the parent's inner width, so row margins and horizontal translation are
        // ignored.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and follows its vertical translation, so the
            // band moves with the row while items animate; bottom 200, margin 8 and translationY
            // -20.4 give a top of 188.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    /**
     * Sets the band's height and colour from resources.
     */
    public static class Builder {
        private final Context context;
        /**
         * Counted in pixels, not dp; setHeight replaces it with the resource's size, rounded to
         * whole pixels.
         */
        private int height = 1;
        private int color = 0xFFE5E5E5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeight(@DimenRes int heightRes) {
            this.height = context.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerListItemDecoration build() {
            return new DividerListItemDecoration(height, color);
        }
    }
}
