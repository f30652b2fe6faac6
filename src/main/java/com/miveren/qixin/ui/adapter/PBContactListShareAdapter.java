/*
 * Binds the share fragment's Roster entries to contact rows showing a name and avatar. When
 * showAlpha is on, a letter heading appears where a new letter starts. Headings compare each row
 * with the one above, so the list must already be grouped by letter for each letter to appear
 * once.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.fragment.PBShareToContactFragment;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;

import java.util.List;
import java.util.Map;

/** The contacts to share to, in the fragment's order, each under its letter when that starts. */
public class PBContactListShareAdapter extends BaseAdapter {

    private final Context context;
    private final List<PBShareToContactFragment.Roster> list;
    /**
     * Off until setShowAlpha(true), which does not redraw the list by itself.
     */
    private boolean showAlpha;

    public PBContactListShareAdapter(Context context, List<PBShareToContactFragment.Roster> list) {
        this.context = context;
        this.list = list;
    }

    /** Sharing picks one person; no selection is kept. */
    public void setSelectedMap(Map<String, UserInfo> selected) {
    }

    public void setSelectable(boolean selectable) {
    }

    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pb_contact_fragment_contact_list_item, parent, false);
        }
        PBShareToContactFragment.Roster roster = list.get(position);
        String alpha = roster.getAlpha();
        // A heading shows at position 0, when the letter is null, or when it differs from the row
        // above. Letters A, A, B give headings on rows 0 and 2.
        boolean first = position == 0 || alpha == null || !alpha.equals(list.get(position - 1).getAlpha());
        TextView alphaText = view.findViewById(R.id.contact_fragment_contact_alpha_tv);
        // Visibility is set on every bind, so a recycled row that showed a heading hides it when
        // this row should have none.
        alphaText.setVisibility(showAlpha && first ? View.VISIBLE : View.GONE);
        alphaText.setText(alpha);
        ((TextView) view.findViewById(R.id.contact_fragment_contact_name_text)).setText(roster.getRealname());
        ((PersonAvatarView) view.findViewById(R.id.contact_fragment_contact_avatar_view))
                .showAvatar(roster.getAvatarUrl(), AvatarManager.getAvatarState(roster.getIsActive()));
        return view;
    }
}
