/*
 * Shows search results as checkable rows built from the platform's multiple-choice item. A row is
 * ticked when selection is on and its contact's login id is a key of the map the caller supplies.
 * The list and the map are held by reference, so callers change them and then refresh the view
 * themselves.
 */
package com.miveren.qixin.subapps.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;

import java.util.List;
import java.util.Map;

/** Rows of found contacts: the name, ticked when the contact is picked (when rows are selectable). */
public class ContactSearchListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference and never copied. setContactList does not notify the adapter, so the
     * caller has to call notifyDataSetChanged itself.
     */
    private List<ContactBean> contacts;
    /**
     * Keyed by login id; only whether a key is present matters, not the UserInfo stored under it.
     */
    private Map<String, UserInfo> selectedMap;
    private boolean selectable;
    private boolean showAlpha;

    public ContactSearchListAdapter(Context context, List<ContactBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setContactList(List<ContactBean> contacts) {
        this.contacts = contacts;
    }

    public void setSelectedMap(Map<String, UserInfo> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** Rows of a search are not grouped under first letters; the flag is kept for the callers. */
    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ContactBean getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, so any recycled view can be cast and reused as it is.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        ContactBean contact = getItem(position);
        row.setText(contact.getName());
        // setChecked is always called, so a recycled row never keeps an old tick. With selectable
        // false or no map, every row is unticked.
        row.setChecked(selectable && selectedMap != null && selectedMap.containsKey(contact.getLogin_id()));
        return row;
    }
}
