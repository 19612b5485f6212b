// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout),
// not served by any registry here.
package com.lcodecore.tkrefreshlayout;

/**
 * The listener TwinklingRefreshLayout calls when a refresh or a load-more starts; both do nothing
 * unless overridden.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
