// Stand-in for SimpleMultiStateView (me.xdj.view), not served by any registry here.
package me.xdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * MultiStateView with plain state views made in code: a centred spinner while loading, and for
 * fail a message with a retry button. The retry button carries the app's own id named "button"
 * (R.id.button), which is where callers attach the retry.
 */
public class SimpleMultiStateView extends MultiStateView {

    private static final String FAIL_TEXT = "加载失败";
    private static final String RETRY_TEXT = "重试";

    public SimpleMultiStateView(Context context) {
        super(context);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createStateView(int viewState) {
        Context context = getContext();
        switch (viewState) {
            case STATE_LOADING: {
                FrameLayout loading = new FrameLayout(context);
                loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return loading;
            }
            case STATE_FAIL: {
                LinearLayout fail = new LinearLayout(context);
                fail.setOrientation(LinearLayout.VERTICAL);
                fail.setGravity(Gravity.CENTER);
                TextView message = new TextView(context);
                message.setText(FAIL_TEXT);
                fail.addView(message);
                Button retry = new Button(context);
                retry.setText(RETRY_TEXT);
                retry.setId(context.getResources()
                        .getIdentifier("button", "id", context.getPackageName()));
                fail.addView(retry);
                return fail;
            }
            default:
                return null;
        }
    }
}
