/*
 * Adds a tap-to-clear icon to an EditText by using its right compound drawable slot. init picks
 * the icon once: the right drawable already set at construction, or else a drawn disc.
 * updateClearIcon then runs after every text change and focus change, and puts the icon into the
 * right slot or takes it out. onTouchEvent treats a finger lift inside the right drawable's strip
 * as a tap on the icon and empties the text, and the text watcher then hides the icon again.
 */
package com.valretro.waimaibiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end, shown while it has focus and holds text; tapping
 * the button empties the field. The button is the layout's drawableRight, or a grey round cross.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Holds the icon while it is out of the right slot; it stays null until init runs, and
     * updateClearIcon checks that to skip calls made during the super constructor.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable in left, top, right, bottom order; it is read here, before
        // updateClearIcon has emptied the slot.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // 18 dp rounded to whole pixels: at density 3.0 this is (int) (54 + 0.5) = 54 px; at
            // 1.5 it is (int) 27.5 = 27 px.
            int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
            clearDrawable = new ClearDrawable();
            // ClearDrawable reports no intrinsic size, so it needs explicit bounds;
            // setCompoundDrawables draws each drawable with the bounds it is given.
            clearDrawable.setBounds(0, 0, size, size);
        } else if (clearDrawable.getBounds().isEmpty()) {
            // A drawable with empty bounds would draw at zero size, so it gets its intrinsic size
            // instead.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // Hides the icon straight away unless the view already has focus and text.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires after the text has changed, so getText() already has its new
                // length here.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Called after super so that hasFocus() reports the new focus state.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the current right slot, so a tap does nothing while the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            // The strip runs from where the total right padding begins (it includes the icon and
            // its drawable padding) to the plain right padding; with width 600, total right
            // padding 80 and right padding 16, x from 520 to 584 counts.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                // Consuming the lift keeps it from the super class; clearing the text runs the
                // watcher, which removes the icon.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            // Still in the super constructor, which sets the text before init() runs.
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? clearDrawable : null;
        // Only replaces the drawables when the right slot really changes, because
        // setCompoundDrawables asks for a new layout.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    /**
     * A grey disc with a white cross, drawn to the bounds it is given.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable() {
            discPaint.setColor(0xFFBBBBBB);
            crossPaint.setColor(0xFFFFFFFF);
            crossPaint.setStyle(Paint.Style.STROKE);
            crossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // With bounds of 54 by 54 the radius is 27 and each arm reaches 10.8 px from the
            // centre.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            canvas.drawCircle(cx, cy, radius, discPaint);
            float arm = radius * 0.4f;
            // The stroke scales with the disc, 4.86 px for radius 27, and never falls below 1 px.
            crossPaint.setStrokeWidth(Math.max(1f, radius * 0.18f));
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            discPaint.setAlpha(alpha);
            crossPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            discPaint.setColorFilter(colorFilter);
            crossPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Pixels outside the disc are left unpainted, so the drawable cannot be opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
