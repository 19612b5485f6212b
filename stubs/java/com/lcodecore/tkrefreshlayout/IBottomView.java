// Stand-in for TwinklingRefreshLayout's IBottomView (com.lcodecore.tkrefreshlayout), not served by
// any registry here.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A footer that TwinklingRefreshLayout shows below its content while it loads more.
 */
public interface IBottomView {

    View getView();
}
