/*
 * A banner-topped list of sub-apps limited to the "service" group. The group is set before the
 * base view setup runs and again whenever the fragment is shown. The banner image and title are
 * refreshed on each start, and the fragment marks itself as current only between start or resume
 * and pause.
 */
package com.miveren.partybuild.fragment;

import android.os.Bundle;
import android.view.View;

import com.miveren.partybuild.R;
import com.miveren.qixin.ui.fragment.BaseSubappWithBannerFragment;

public class PBServiceFragment extends BaseSubappWithBannerFragment {
    public static final String TAG = "PBServiceFragment";


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        displayGroups = "service";
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        // Also set in onResume and cleared in onPause, so it points at this fragment only while it
        // is active.
        currentFragment = this;
        bannerIV.setImageResource(R.drawable.pb_fragment_service_top_img);
        groupTitleTV.setText(getString(R.string.fuwu));
        super.onStart();
    }

    @Override
    public void onResume() {
        currentFragment = this;
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        currentFragment = null;
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only when the fragment becomes visible again: the group filter is restored and data is
        // reloaded if needed, before the base handles the change.
        if (hidden == false) {
            displayGroups = "service";
            reloadDataIfNeeded();
        }
        super.onHiddenChanged(hidden);
    }

}
