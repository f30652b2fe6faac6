package com.miveren.qixin.subapps.itcommunity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miveren.qixin.R;
import com.miveren.qixin.ui.base.DisposableFragment;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;

/**
 * A page of a sub-app's pager: a pull-to-refresh list (R.id.listview), a handler on the main
 * thread for the loads' results, and the progress dialog a load shows.
 */
public class ITCommunityBasePagerFragment extends DisposableFragment {

    protected Handler handler = new Handler(Looper.getMainLooper());
    private RFProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_itcommunity_list, container, false);
    }

    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new RFProgressDialog(getActivity());
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
