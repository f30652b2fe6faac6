/*
 * Lists the roster entries from the roster manager as a pick list. It reuses GroupMemberFragment's
 * list and tick handling and replaces only the title, the tap target and the loading. load asks
 * getRosters for the entries through a callback, maps each one to a UserInfo and passes them to
 * show, which updates the list on the main thread whichever thread the callback arrives on. An
 * error leaves the list as it was.
 */
package com.miveren.qixin.ui.fragment;

import com.miveren.qixin.R;
import com.miveren.qixin.module.model.SerializableUserMap;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/** The followed contacts to pick from, ticked when picked; a tap hands the contact to the listener. */
public class FavoritesContactFragment extends GroupMemberFragment {

    /** Told of a tap on a contact. */
    public interface OnFavoriteContactClickListener {
        void onFavoriteContactClicked(UserInfo contact);
    }

    private OnFavoriteContactClickListener listener;

    public static FavoritesContactFragment newInstance(SerializableUserMap selected) {
        FavoritesContactFragment fragment = new FavoritesContactFragment();
        // selected is the picker's shared map of picked users; a row is ticked when its username
        // is a key in that map.
        fragment.selected = selected;
        return fragment;
    }

    public void setOnFavoriteContactClickListener(OnFavoriteContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return com.miveren.qixin.RuixinApp.getMiveRenApplication().getString(R.string.favorites_contact_page);
    }

    @Override
    void clicked(UserInfo user) {
        if (listener != null) {
            listener.onFavoriteContactClicked(user);
        }
    }

    @Override
    void load() {
        RuixinInstance.getInstance().getRosterManager().getRosters(new IResultCallback<List<RosterEntity>>() {
            @Override
            public void onResult(List<RosterEntity> result) {
                List<UserInfo> found = new ArrayList<>();
                for (RosterEntity roster : result) {
                    // The roster username becomes both the username and the login id, and the real
                    // name is the text the row shows.
                    found.add(user(roster.getUsername(), roster.getRealname()));
                }
                show(found);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
