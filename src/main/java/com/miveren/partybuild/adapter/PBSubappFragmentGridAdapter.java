package com.miveren.partybuild.adapter;

import android.app.Activity;

import com.miveren.qixin.storage.db.entity.SubApplication;

import java.util.List;

/**
 * The service tab's grid of my sub-apps: the service screen's adapter (PBServiceFragmentAdapter)
 * under the name the tab uses.
 */
public class PBSubappFragmentGridAdapter extends PBServiceFragmentAdapter {

    public PBSubappFragmentGridAdapter(Activity context, List<SubApplication> subApps, int resource) {
        super(context, subApps, resource);
    }
}
