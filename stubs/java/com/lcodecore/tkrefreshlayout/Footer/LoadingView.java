// Stand-in for TwinklingRefreshLayout's LoadingView (com.lcodecore.tkrefreshlayout.Footer), not
// served by any registry here.
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Load-more footer: a small spinner shown below the content while more is loading.
 */
public class LoadingView extends android.widget.ProgressBar implements IBottomView {

    public LoadingView(Context context) {
        super(context, null, android.R.attr.progressBarStyleSmall);
    }

    @Override
    public View getView() {
        return this;
    }
}
