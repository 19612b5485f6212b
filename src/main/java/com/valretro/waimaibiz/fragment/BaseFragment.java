package com.valretro.waimaibiz.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the main screen's tab fragments, which are switched by show/hide rather than by a pager.
 */
public class BaseFragment extends Fragment {
}
