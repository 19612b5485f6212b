// Stand-in for BubbleSeekBar (com.xw.repo), not served by any registry here.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar over a range from min to max: the listener is told each progress change (by the user
 * or by setProgress) in that range.
 */
public class BubbleSeekBar extends SeekBar {

    private int min;
    private OnProgressChangedListener progressListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(min + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** The bar runs from min to max; the SeekBar underneath counts from 0 to max - min. */
    public void setProgressRange(int min, int max) {
        this.min = min;
        setMax(max - min);
    }

    /** progress is in the min..max range. */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress - min);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /** Does nothing on each change unless overridden. */
    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(int progress) {
        }
    }
}
