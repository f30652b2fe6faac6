package com.miveren.qixin.ui.fragment;

import com.miveren.qixin.ui.base.BaseFragment;

/** A page of a tabbed pager: its tab shows getTitle(). */
public abstract class PagerFragment extends BaseFragment {

    public abstract String getTitle();
}
