/*
 * Applies a tab chosen in the popup: it updates the header, shows either the native grid or the
 * web view according to the tab's code (loading the link for web tabs), and saves the choice.
 */
package com.miveren.partybuild.fragment;

import android.view.View;

import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

class TabSelectCallback implements IResultCallback<String> {
    final PBServiceFragmentV2 fragment;

    TabSelectCallback(PBServiceFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        //应用列表的选项改变时
        fragment.groupTitleTV.setText(result);
        // result comes from the fragment's tabNames, so it has a matching entry in tabMap.
        SubAppTabEntity tabInfo = fragment.tabMap.get(result);

        //tab类型为subapp,显示应用列表
        if (tabInfo.getTab_code().equals(PBServiceFragmentV2.SUB_APP)) {
            fragment.applicationWebLayout.setVisibility(View.GONE);
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.setWebFlag(false);
        } else {
            //否则显示Web部分
            fragment.applicationWebLayout.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.tabUrl = tabInfo.getTab_link();
            fragment.setWebFlag(true);
            fragment.loadUrl();
        }
        // Saved so that loadTabData and onStart restore this tab later.
        fragment.preferences.edit().putString(PBServiceFragmentV2.TAB_SELECT, result).commit();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }
}
