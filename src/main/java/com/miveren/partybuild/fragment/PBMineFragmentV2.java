/*
 * Adds one extra JavaScript plugin to the integral fragment's page and opens the wearable health
 * screen for the signed-in user.
 */
package com.miveren.partybuild.fragment;

import android.content.Intent;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.miveren.partybuild.plugin.PBOpenApiPlugin;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseIntegralFragment;

import org.json.JSONObject;

public class PBMineFragmentV2 extends BaseIntegralFragment {
    public static final String TAG = PBMineFragmentV2.class.getSimpleName();

    @Override
    protected void initJSManager() {
        // The base registration runs first, so the default plugins exist before this one is added.
        super.initJSManager();
        jsManager.registerPlugin(PBOpenApiPlugin.class);
    }

    @Override
    protected void openWear(JSONObject args) {
        // The JSON args are ignored. Only the current account's user id is passed, under
        // "userCode".
        Intent intent = new Intent(getActivity(), BoHealthyActivity.class);
        intent.putExtra("userCode", RuixinInstance.getInstance().getRuixinAccount().userId());
        startActivity(intent);
    }
}
