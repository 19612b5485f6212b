package com.valretro.waimaibiz.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments kept in a ViewPager: isVisible follows the pager's user-visible hint, and
 * lazyLoad() runs each time the page becomes the one shown.
 */
public abstract class CustomerBaseFragment extends Fragment {

    /**
     * True while this fragment is the page shown by its pager.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onCreateView, so lazyLoad may run while the views are still
        // null.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Runs on every switch to this page, not only the first.
            lazyLoad();
        }
    }

    /**
     * Loads the page's data; subclasses check isVisible and whether their views are ready.
     */
    protected abstract void lazyLoad();
}
