/*
 * Shows a group's members as a multiple-choice list and hands a tapped member to a listener. It is
 * also the base of the department and followed-contact pages, which override getTitle, clicked and
 * load. onCreateView builds the ListView with an empty string adapter and starts load. load fills
 * users off the main thread and passes them to show, which on the UI thread replaces users and
 * calls onContactSelectionChanged to rebuild the row names and ticks. The picker calls that same
 * method when the picked set changes, so the ticks follow selected.
 */
package com.miveren.qixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.model.SerializableUserMap;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.listener.OnContactSelectionChangedListener;

import java.util.ArrayList;
import java.util.List;

/** The members of a group to pick from, ticked when picked; a tap hands the member to the listener. */
public class GroupMemberFragment extends PagerFragment implements OnContactSelectionChangedListener {

    /** Told of a tap on a member. */
    public interface OnGroupMemberClickListener {
        void onGroupMemberClicked(UserInfo groupMember);
    }

    /**
     * Holds the rows in list order: adapter position i is users.get(i), which both click handling
     * and ticking rely on.
     */
    final List<UserInfo> users = new ArrayList<>();
    /**
     * Picked users keyed by username, owned by the picker and shared with its other pages; when it
     * is null, no row is ticked.
     */
    SerializableUserMap selected;
    ListView list;
    private String groupId;
    private OnGroupMemberClickListener listener;

    public static GroupMemberFragment newInstance(SerializableUserMap selected, String groupId) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        fragment.selected = selected;
        fragment.groupId = groupId;
        return fragment;
    }

    public void setOnGroupMemberClickListener(OnGroupMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return com.miveren.qixin.RuixinApp.getMiveRenApplication().getString(R.string.group_member_page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        list = new ListView(getContext());
        list.setId(R.id.contact_pick_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter holds only display names and starts empty; onContactSelectionChanged refills
        // it from users.
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<>()));
        list.setOnItemClickListener((parent, view, position, id) -> clicked(users.get(position)));
        // load starts only after list exists, so the show that follows has a list to fill.
        load();
        return list;
    }

    void clicked(UserInfo user) {
        if (listener != null) {
            listener.onGroupMemberClicked(user);
        }
    }

    /** Fetches the group's members in the background. */
    void load() {
        new Thread(() -> {
            try {
                List<UserInfo> found = new ArrayList<>();
                for (GroupMember member : RuixinInstance.getInstance().getGroupManager().getGroup(groupId, getContext())
                        .Member2GroupMemberFromDB(RuixinInstance.getInstance().getGroupManager().getMemberList(groupId))) {
                    found.add(user(member.getUsername(), member.getRealname()));
                }
                show(found);
            } catch (Exception e) {
                // the members could not be had: the page stays empty
            }
        }).start();
    }

    /**
     * Builds a minimal UserInfo for these pages: the username serves as both the username and the
     * login id, and realName is the name shown in the row.
     */
    static UserInfo user(String username, String realName) {
        UserInfo user = new UserInfo();
        user.setUsername(username);
        user.setLoginid(username);
        user.setRealName(realName);
        return user;
    }

    /** Shows the users on the main thread. */
    void show(List<UserInfo> found) {
        // When there is no activity, the fragment is detached and the result is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                users.clear();
                users.addAll(found);
                onContactSelectionChanged();
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onContactSelectionChanged() {
        if (list == null) {
            return;
        }
        // The cast holds because onCreateView set an ArrayAdapter of String on this list.
        ArrayAdapter<String> names = (ArrayAdapter<String>) list.getAdapter();
        names.clear();
        for (int i = 0; i < users.size(); i++) {
            names.add(users.get(i).getRealName());
        }
        // setItemChecked runs for every row, so a user who was removed from selected gets unticked
        // as well.
        for (int i = 0; i < users.size(); i++) {
            list.setItemChecked(i, selected != null && selected.getMap().containsKey(users.get(i).getUsername()));
        }
    }
}
