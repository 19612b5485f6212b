// Stand-in for MultiStateView (me.xdj.view), not served by any registry here.
package me.xdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows either its content child (the first child in the layout) or the view of one other state:
 * loading or fail. Each state view is made the first time its state is shown, and the inflate
 * listener then gets it; subclasses say what each state view is.
 */
public abstract class MultiStateView extends FrameLayout {

    public static final int STATE_CONTENT = 10001;
    public static final int STATE_LOADING = 10002;
    public static final int STATE_FAIL = 10004;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private View content;
    private int viewState = STATE_CONTENT;
    private OnInflateListener onInflateListener;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    /** Makes the view shown for viewState (not STATE_CONTENT), or null if it has none. */
    protected abstract View createStateView(int viewState);

    public void setOnInflateListener(OnInflateListener listener) {
        onInflateListener = listener;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        if (state != STATE_CONTENT && stateViews.get(state) == null) {
            View view = createStateView(state);
            if (view == null) {
                throw new IllegalArgumentException("Unknown view state " + state);
            }
            stateViews.put(state, view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (onInflateListener != null) {
                onInflateListener.onInflate(state, view);
            }
        }
        viewState = state;
        if (content != null) {
            content.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == state ? VISIBLE : GONE);
        }
    }

    /** Called once for each state view, right after it is made. */
    public interface OnInflateListener {
        void onInflate(int viewState, View view);
    }
}
