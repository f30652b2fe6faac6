/*
 * Shows a grid of the sub-apps of one display group and opens the one that is tapped; the list is
 * read from the local cache for the current user's major company. onCreateView inflates the
 * layout. onViewCreated binds the banner and title views, wires an ArrayAdapter to the subApps
 * list and then loads that list through reloadDataIfNeeded, which can be called again later to
 * refresh. subApps is the adapter's backing list, so it is changed in place and the adapter
 * notified rather than the list being replaced.
 */
package com.miveren.qixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.ui.base.DisposableFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A tab of sub-apps under a banner: the sub-apps of the group named by displayGroups (set by the
 * subclass before onViewCreated), as the local cache holds them for the user's main company, in a
 * grid whose items open the sub-app. currentFragment is the tab on screen.
 */
public class BaseSubappWithBannerFragment extends DisposableFragment {

    /**
     * Static, so it is shared by every instance of this class and its subclasses; nothing in this
     * class assigns it.
     */
    protected static BaseSubappWithBannerFragment currentFragment;
    /**
     * Must be set before onViewCreated, because the first reload passes it as the group key of the
     * cache lookup.
     */
    protected String displayGroups;
    protected ImageView bannerIV;
    protected TextView groupTitleTV;

    private final List<SubApplication> subApps = new ArrayList<>();
    private ArrayAdapter<SubApplication> appsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subapp_with_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerIV = view.findViewById(R.id.subapp_banner_iv);
        groupTitleTV = view.findViewById(R.id.subapp_group_title_tv);
        GridView appsGV = view.findViewById(R.id.subapp_banner_grid);
        // The adapter is built on subApps itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is what updates the grid.
        appsAdapter = new ArrayAdapter<SubApplication>(getActivity(), R.layout.item_subapp_with_banner, R.id.subapp_banner_item_name, subApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                ((TextView) item.findViewById(R.id.subapp_banner_item_name)).setText(getItem(position).getSubAppName());
                return item;
            }
        };
        appsGV.setAdapter(appsAdapter);
        appsGV.setOnItemClickListener((parent, item, position, id) -> {
            // The click position indexes subApps directly, which matches the grid order because
            // the adapter holds the same list. For a sub-app id that SubApplicationManager does
            // not know, the lookup gives null and the tap does nothing.
            ISubApplication subApplication = SubApplicationManager.getInstance().getISubApplication(subApps.get(position).getSubAppId());
            if (subApplication != null) {
                subApplication.enterSubApplication(getActivity());
            }
        });
        reloadDataIfNeeded();
    }

    /** Reads the group's sub-apps from the local cache again; a missing cache keeps the grid. */
    protected void reloadDataIfNeeded() {
        // Before onViewCreated there is no adapter, so an early call returns at once; the first
        // real load runs at the end of onViewCreated.
        if (appsAdapter == null) {
            return;
        }
        String companyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        Set<SubApplication> set = RuixinInstance.getInstance().getSubAppModuleManager()
                .loadCacheShowSubappList(companyId, displayGroups, false);
        // A null set means nothing is cached, and the previous items stay on screen; an empty set
        // does clear the grid.
        if (set != null) {
            subApps.clear();
            subApps.addAll(set);
            appsAdapter.notifyDataSetChanged();
        }
    }
}
