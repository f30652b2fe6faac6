/*
 * Lists the users of each department returned by getDefaultDepartment as a pick list. It reuses
 * GroupMemberFragment's list, ticks and show path and replaces only the title, the tap target and
 * the loading. load runs on a new thread, queries the contact manager once per department, parses
 * each JSON result and passes all collected users to show, which moves back to the main thread.
 */
package com.miveren.qixin.ui.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.module.model.SerializableUserMap;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.service.aidl.bean.OrganizationBean;
import com.miveren.qixin.storage.db.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** The colleagues of the user's own department to pick from; a tap hands the colleague to the listener. */
public class DepartmentMembersFragment extends GroupMemberFragment {

    /** Told of a tap on a colleague. */
    public interface OnDepartmentMemberClickListener {
        void onDepertmentMemberClicked(UserInfo member);
    }

    private OnDepartmentMemberClickListener listener;

    public static DepartmentMembersFragment newInstance(SerializableUserMap selected) {
        DepartmentMembersFragment fragment = new DepartmentMembersFragment();
        // selected is the picker's shared map of picked users, which the inherited list reads to
        // tick rows by username.
        fragment.selected = selected;
        return fragment;
    }

    public void setOnDepartmentMemberClickListener(OnDepartmentMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return com.miveren.qixin.RuixinApp.getMiveRenApplication().getString(R.string.department_members_page);
    }

    @Override
    void clicked(UserInfo user) {
        if (listener != null) {
            listener.onDepertmentMemberClicked(user);
        }
    }

    @Override
    void load() {
        // The contact queries run off the main thread; show then hands the result back to the UI
        // thread.
        new Thread(() -> {
            try {
                List<UserInfo> found = new ArrayList<>();
                for (OrganizationBean org : RuixinInstance.getInstance().getDepartmentsManager().getDefaultDepartment()) {
                    JSONArray users = JSONArray.parseArray(RuixinInstance.getInstance().getContactManager()
                            .getUsersByOrgid(org.getOrg_id(), "").getResultDataString());
                    // If parsing gives null, this department is skipped rather than failing the
                    // whole load.
                    for (int i = 0; users != null && i < users.size(); i++) {
                        JSONObject one = users.getJSONObject(i);
                        // login_id fills both the username and the login id through user(), so the
                        // tick check in onContactSelectionChanged matches selected on this value.
                        found.add(user(one.getString("login_id"), one.getString("name")));
                    }
                }
                show(found);
            } catch (Exception e) {
                // the department could not be had: the page stays empty
            }
        }).start();
    }
}
