/*
 * Replaces ImageView drawing with a circle. onDraw draws the drawable centre-cropped into a square
 * ARGB bitmap whose side is the smaller padded dimension. It then paints a circle filled by a
 * clamped BitmapShader over that bitmap, centred in the content area. The bitmap and a scratch
 * Rect are fields reused from frame to frame, and the drawable gets its own bounds back after each
 * draw. onDraw never calls the super class, so the image matrix plays no part.
 */
package com.valretro.waimaibiz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its picture cropped to fill a circle, e.g. a shop logo or an avatar.
 */
public class RoundImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keeps the drawable's bounds while they are changed for drawing into the buffer.
     */
    private final Rect savedBounds = new Rect();
    /**
     * Square render target, kept while the content size stays the same and replaced when it
     * changes.
     */
    private Bitmap buffer;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(width, height);
        if (drawable == null || size <= 0) {
            return;
        }

        // The drawable (a bitmap, or e.g. Glide's cross-fade) is drawn centre-cropped into a
        // square buffer, which then fills the circle.
        if (buffer == null || buffer.getWidth() != size) {
            buffer = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } else {
            // A reused buffer is cleared first, so transparent parts of the new frame do not show
            // the old one.
            buffer.eraseColor(Color.TRANSPARENT);
        }
        // A drawable without an intrinsic size, such as a plain colour, reports -1 and is treated
        // as size by size, so it just fills the square.
        int intrinsicW = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int intrinsicH = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        // Taking the larger ratio covers both axes and crops the longer side: a 200 by 100 image
        // in a size of 100 gets scale max(0.5, 1.0) = 1.0, is drawn 200 by 100 at left -50, and
        // loses 50 px on each side.
        float scale = Math.max((float) size / intrinsicW, (float) size / intrinsicH);
        int drawW = Math.round(intrinsicW * scale);
        int drawH = Math.round(intrinsicH * scale);
        int left = (size - drawW) / 2;
        int top = (size - drawH) / 2;
        savedBounds.set(drawable.getBounds());
        drawable.setBounds(left, top, left + drawW, top + drawH);
        drawable.draw(new Canvas(buffer));
        drawable.setBounds(savedBounds);

        // A new shader each frame, because the buffer may be a different bitmap than last time.
        paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.save();
        // Centres the square in the content area: content of 300 by 200 gives size 200 and moves
        // it 50 px right of the left padding.
        canvas.translate(getPaddingLeft() + (width - size) / 2f, getPaddingTop() + (height - size) / 2f);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.restore();
    }
}
