/*
 * Keeps state views in a map keyed by state code. Showing one hides every child and adds that
 * state's view; restoring the content removes it and shows the children again. Codes with no
 * registered state fall back to the empty state, and the retry listener is pushed to every
 * registered state.
 */
package com.dorsaren.commonsdk.contracts.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a screen's content and shows one state view (loading, empty, failure, offline) over it
 * instead. Loading and empty have their views from the start; failure and offline show the empty
 * view with their message.
 */
public class StateLayout extends FrameLayout {
    public static final Integer EMPTY_STATE = 1;
    public static final Integer FAILURE_STATE = 2;
    public static final Integer LOADING_STATE = 3;
    public static final Integer OFFLINE_STATE = 4;

    /**
     * Keyed by getStateCode; adding a state with a code already present replaces the earlier one.
     */
    private final SparseArray<BaseStateView> mStateViews = new SparseArray<>();
    private View mShownState;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered at construction, so these two exist before any caller adds more.
        addStateView(new EmptyStateView(0));
        addStateView(new LoadingStateView(0));
    }

    public void addStateView(BaseStateView stateView) {
        stateView.bindParentView(this);
        mStateViews.put(stateView.getStateCode(), stateView);
    }

    public void showStateView(int stateCode) {
        showStateView(stateCode, null);
    }

    public void showStateView(int stateCode, CharSequence stateMessage) {
        // A code with no registered state, such as FAILURE_STATE or OFFLINE_STATE unless added,
        // uses the view registered under EMPTY_STATE.
        BaseStateView stateView = mStateViews.get(stateCode, mStateViews.get(EMPTY_STATE));
        View view = stateView.getStateView();
        // Removes any state view already shown, so at most one state view is a child at a time.
        showContentView();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        addView(view);
        // Kept so that showContentView removes exactly this view.
        mShownState = view;
        // The message is applied after the view is attached; the one-argument overload passes
        // null.
        stateView.display(stateMessage, false);
    }

    public void showContentView() {
        if (mShownState != null) {
            removeView(mShownState);
            mShownState = null;
        }
        // Makes every remaining child visible, including any that were hidden before the state was
        // shown.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    public void setOnAnewRequestNetworkListener(OnAnewRequestNetworkListener listener) {
        // Only states registered at this point get the listener; states added later do not.
        for (int i = 0; i < mStateViews.size(); i++) {
            mStateViews.valueAt(i).setOnAnewRequestNetworkListener(listener);
        }
    }
}
