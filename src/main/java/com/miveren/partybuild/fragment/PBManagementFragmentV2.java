/*
 * Shows a web page inside a fragment whose layout also holds two tappable rows, each opening its
 * own browser screen on a separate URL. The base web fragment gets its page URL and its web view
 * container id through the two overridden getters. The view must be set up in order: the refresh
 * flag is set and the rows are wired up before super.onViewCreated runs.
 */
package com.miveren.partybuild.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.miveren.partybuild.R;
import com.miveren.qixin.ui.base.BaseAgentWebFragment;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;

public class PBManagementFragmentV2 extends BaseAgentWebFragment {
    public static final String TAG = "PBManagementFragmentV2";

    private RelativeLayout managementRecordLayout;
    private RelativeLayout managementSearchLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode shifts the window so a focused field stays visible when the keyboard opens,
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment_p_b_management_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Called before super.onViewCreated so the base class sees the flag during its own setup.
        setRefreshAndNoCacheFlag(false);
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view){
        managementRecordLayout = view.findViewById(R.id.petrol_management_record_layout);
        managementSearchLayout = view.findViewById(R.id.petrol_management_search_layout);

        managementRecordLayout.setOnClickListener(mOnClickListener);
        managementSearchLayout.setOnClickListener(mOnClickListener);
    }

    /**
     * Shared by both rows. Each tap builds a fresh bundle with the target URL under "path" and an
     * empty "subappTitle", then hands it to the browser launcher. Taps from any other view id fall
     * to default and do nothing.
     */
    private View.OnClickListener mOnClickListener = v -> {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.petrol_management_record_layout:
                bundle = new Bundle();
                bundle.putString("path", PBConstant.getPBManagementRecordUrl(getContext()));
                bundle.putString("subappTitle", "");
                BrowserActivityIntentUtils.intent(getActivity(), bundle) ;
                break;
            case R.id.petrol_management_search_layout:
                bundle = new Bundle();
                bundle.putString("path", PBConstant.getPBManagementSearchUrl(getContext()));
                bundle.putString("subappTitle", "");
                BrowserActivityIntentUtils.intent(getActivity(), bundle) ;
                break;
            default: break;
        }
    };

    @Override
    protected String getPBMainPageURL() {
        // The base class loads this URL as the main page, resolved from the current context.
        return PBConstant.getPBManagementPageUrl(getContext());
    }

    @Override
    protected int getWebViewId() {
        // Id of the container in the inflated layout where the base class places its web view.
        return R.id.petrol_management_webview_layout;
    }

}
