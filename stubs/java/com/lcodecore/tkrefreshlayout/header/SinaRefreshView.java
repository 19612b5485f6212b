// Stand-in for TwinklingRefreshLayout's SinaRefreshView (com.lcodecore.tkrefreshlayout.header),
// not served by any registry here.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Pull-to-refresh header: an arrow and a hint while pulled ("下拉刷新", then "释放刷新" once far
 * enough), a spinner and "正在刷新" while refreshing.
 */
public class SinaRefreshView extends LinearLayout implements IHeaderView {

    private static final String PULL_TEXT = "下拉刷新";
    private static final String RELEASE_TEXT = "释放刷新";
    private static final String REFRESHING_TEXT = "正在刷新";

    private final ImageView arrow;
    private final ProgressBar spinner;
    private final TextView hint;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        arrow = new ImageView(context);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        hint = new TextView(context);
        hint.setPadding(padding, 0, 0, 0);
        hint.setText(PULL_TEXT);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        hint.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        boolean release = fraction >= 1f;
        arrow.setVisibility(VISIBLE);
        spinner.setVisibility(GONE);
        // The arrow points down while pulling and turns up once releasing would refresh.
        arrow.setRotation(release ? 180f : 0f);
        hint.setText(release ? RELEASE_TEXT : PULL_TEXT);
    }

    @Override
    public void startAnim() {
        arrow.setVisibility(GONE);
        spinner.setVisibility(VISIBLE);
        hint.setText(REFRESHING_TEXT);
    }

    @Override
    public void reset() {
        arrow.setVisibility(VISIBLE);
        arrow.setRotation(0f);
        spinner.setVisibility(GONE);
        hint.setText(PULL_TEXT);
    }
}
