/*
 * Builds a contact group's rows from one list of beans, using two layouts chosen by the bean's
 * type. Department rows show only the name. Person rows show avatar and name, plus a "人员" heading
 * on the first person after the departments. The heading appears only when both the caller's flags
 * are set, and it is worked out from each row's neighbour, so it depends on departments coming
 * before people in the list.
 */
package com.miveren.qixin.subapps.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;

import java.util.List;

/**
 * Rows of a contact group: its departments ("org" rows, by name) and its people ("user" rows,
 * avatar and name), one row per bean. When the group holds both, the first person row is headed
 * "人员", so that the people stand apart from the departments.
 */
public class OrganizationContactAdapterNew extends BaseAdapter {

    /**
     * Held by reference, so the caller's changes to the list show up after it notifies the
     * adapter.
     */
    private final List<ContactBean> contacts;
    private final Context context;
    /**
     * Together with organizationListShowed, decides whether the people heading can appear at all.
     */
    private boolean contactListShowed;
    private boolean organizationListShowed;

    public OrganizationContactAdapterNew(List<ContactBean> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    public void setContactListShowed(boolean contactListShowed) {
        this.contactListShowed = contactListShowed;
    }

    public void setOrganizationListShowed(boolean organizationListShowed) {
        this.organizationListShowed = organizationListShowed;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so the list recycles a department view only for department rows and a
        // person view only for person rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only "org" gives a department row; any other value, null included, gives a person row.
        return "org".equals(contacts.get(position).getType()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContactBean bean = contacts.get(position);
        if (getItemViewType(position) == 0) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.pb_contact_fragment_organization_list_item, parent, false);
            }
            ((TextView) view.findViewById(R.id.contact_department_name)).setText(bean.getName());
            return view;
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pb_contact_fragment_contact_list_item, parent, false);
        }
        // True at position 0 or right after a department row. For org, org, user, user, only
        // position 2 is headed.
        boolean firstPerson = position == 0 || getItemViewType(position - 1) == 0;
        TextView section = view.findViewById(R.id.contact_fragment_contact_alpha_tv);
        section.setText("人员");
        // Set on every person row, so a recycled view that had the heading loses it when it is not
        // the first person.
        section.setVisibility(firstPerson && contactListShowed && organizationListShowed ? View.VISIBLE : View.GONE);
        ((PersonAvatarView) view.findViewById(R.id.contact_fragment_contact_avatar_view)).showAvatar(bean.getAvatarUrl(),
                "0".equals(bean.getIsActive()) ? PersonAvatarView.AvatarState.UNUSED : PersonAvatarView.AvatarState.USED);
        ((TextView) view.findViewById(R.id.contact_fragment_contact_name_text)).setText(bean.getName());
        return view;
    }
}
