// Stand-in for TwinklingRefreshLayout's IHeaderView (com.lcodecore.tkrefreshlayout), not served by
// any registry here.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A header that TwinklingRefreshLayout shows above its content while it is pulled down and while
 * it refreshes.
 */
public interface IHeaderView {

    View getView();

    /**
     * The header is being pulled; fraction is the pulled distance over the distance that starts a
     * refresh, so 1 or more means releasing now refreshes.
     */
    void onPullingDown(float fraction);

    /** The refresh has started. */
    void startAnim();

    /** The refresh ended or the pull was let go too early. */
    void reset();
}
