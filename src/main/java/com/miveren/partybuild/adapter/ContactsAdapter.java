/*
 * Binds the rows of the contacts list with BaseMultiItemQuickAdapter: the constructor registers
 * one layout per ContactMultipleItem type and convert fills each row by its view type. Entry rows
 * such as pubsub, file transfer, new friends and organisations share a cover layout and differ in
 * icon and divider settings. The two kinds of title rows expand or collapse their children on
 * click. Roster rows show an avatar and a letter header where the letter changes from the row
 * above. Divider placement for default organisation rows combines the static
 * FriendsManager.newFriendsSize and ContactsActivity.organizationSize with the current data.
 */
package com.miveren.partybuild.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miveren.partybuild.R;
import com.miveren.partybuild.activity.ContactsActivity;
import com.miveren.partybuild.model.ContactMultipleItem;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.module.manager.contact.FriendsManager;
import com.miveren.qixin.module.model.ContactRosterBean;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;
import com.miveren.rfutils.utils.EmptyUtils;

import java.util.List;

public class ContactsAdapter extends BaseMultiItemQuickAdapter<ContactMultipleItem, BaseViewHolder> {

    /**
     * Set when a type 7 or 8 row is bound, and recomputed from the current data whenever a
     * type 2 row is bound, so the position math for type 2 follows the list contents.
     */
    boolean hasPubsubItem = false;

    /**
     * Several types share one layout, so convert tells them apart by view type and sets icons and
     * dividers per case; every type registered here has a case in convert.
     */
    public ContactsAdapter(Context context, List<ContactMultipleItem> data) {
        super(data);
        addItemType(ContactMultipleItem.TYPE_PUBSUB, R.layout.pb_contact_fragment_section_item_cover);
        addItemType(ContactMultipleItem.TYPE_FILE_TRANSFER, R.layout.pb_contact_fragment_section_item_cover);
        addItemType(ContactMultipleItem.TYPE_FRIEND, R.layout.pb_contact_fragment_section_item_cover);
        addItemType(ContactMultipleItem.TYPE_DEFAULT_ORG, R.layout.pb_contact_fragment_section_item_cover);
        addItemType(ContactMultipleItem.TYPE_FAVORITE_ORG_TITLE, R.layout.pb_contact_fragment_section_item);
        addItemType(ContactMultipleItem.TYPE_FAVORITE_ORG_ITEM, R.layout.pb_contact_fragment_organization_list_item);
        addItemType(ContactMultipleItem.TYPE_ROSTER_TITLE, R.layout.pb_contact_fragment_section_item);
        addItemType(ContactMultipleItem.TYPE_ROSTER_ITEM, R.layout.pb_contact_fragment_contact_list_item);
        addItemType(ContactMultipleItem.TYPE_MULTI_DEFAULT_ORG, R.layout.pb_contact_fragment_section_two_line_item);
        addItemType(ContactMultipleItem.TYPE_MULTI_COMMON_DEPT_TITLE, R.layout.pb_contact_fragment_multi_organization_list_item);
        addItemType(ContactMultipleItem.TYPE_MULTI_COMMON_DEPT_ITEM, R.layout.pb_contact_fragment_multi_organization_list_item);

        addItemType(ContactMultipleItem.TYPE_MULTI_OTHER_ORGS, R.layout.pb_contact_fragment_section_item_cover);
        addItemType(ContactMultipleItem.TYPE_GROUP_ITEM, R.layout.pb_contact_fragment_group_list_item);

    }


    @Override
    protected void convert(BaseViewHolder helper, ContactMultipleItem item) {
        // In BaseViewHolder, setGone(id, true) makes a view visible and false removes it from
        // layout, while setVisible(id, false) only hides it and keeps its space; the cases below
        // rely on this.
        switch (helper.getItemViewType()) {
            case ContactMultipleItem.TYPE_MULTI_OTHER_ORGS:
                // Content shown, divider removed, and bottom line hidden but still taking its
                // space.
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent())
                        .setImageResource(R.id.contact_fragment_section_cover_iv, R.drawable.search_group_color)
                        .setImageResource(R.id.contact_fragment_section_arrow_iv, R.drawable.common_right_arrow)
                        .setGone(R.id.contact_fragment_section_content_layout, true)
                        .setGone(R.id.contact_fragment_section_divider_layout, false)
                        .setVisible(R.id.contact_fragment_section_bottom_line, false);
                break;

            case ContactMultipleItem.TYPE_PUBSUB:
                // Marks that a pubsub-style row exists, which the default org rows read for their
                // position math.
                hasPubsubItem = true;
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent())
                        .setImageResource(R.id.contact_fragment_section_cover_iv, R.drawable.contact_pubsub)
                        .setImageResource(R.id.contact_fragment_section_arrow_iv, R.drawable.common_right_arrow)
                        .setGone(R.id.contact_fragment_section_content_layout, true)
                        .setGone(R.id.contact_fragment_section_divider_layout, false)
                        .setVisible(R.id.contact_fragment_section_bottom_line, true);
                break;

            case ContactMultipleItem.TYPE_FILE_TRANSFER:
                // Sets the same flag as the pubsub row; this row differs in its icon and in hiding
                // its bottom line.
                hasPubsubItem = true;
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent())
                        .setImageResource(R.id.contact_fragment_section_cover_iv, R.drawable.contact_file_transfer)
                        .setImageResource(R.id.contact_fragment_section_arrow_iv, R.drawable.common_right_arrow)
                        .setGone(R.id.contact_fragment_section_content_layout, true)
                        .setGone(R.id.contact_fragment_section_divider_layout, false)
                        .setVisible(R.id.contact_fragment_section_bottom_line, false);
                break;

            case ContactMultipleItem.TYPE_FRIEND:
                // The unread badge text comes from the static wait count, and its visibility is
                // set twice; the last call wins, so a count of 3 shows "3" and 0 hides it. The
                // bottom line shows while newFriendsSize is above 0.
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent())
                        .setText(R.id.contact_fragment_section_unread_tv, FriendsManager.newFriendsWaitCount+"")
                        .setImageResource(R.id.contact_fragment_section_cover_iv, R.drawable.new_friend)
                        .setImageResource(R.id.contact_fragment_section_arrow_iv, R.drawable.common_right_arrow)
                        .setGone(R.id.contact_fragment_section_content_layout, true)
                        .setGone(R.id.contact_fragment_section_divider_layout, false)
                        .setVisible(R.id.contact_fragment_section_unread_tv, false)
                        .setVisible(R.id.contact_fragment_section_bottom_line, FriendsManager.newFriendsSize>0)
                        .setVisible(R.id.contact_fragment_section_unread_tv, FriendsManager.newFriendsWaitCount<=0?false:true);
                break;

            case ContactMultipleItem.TYPE_DEFAULT_ORG:
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent())
                        .setImageResource(R.id.contact_fragment_section_cover_iv, R.drawable.organization)
                        .setImageResource(R.id.contact_fragment_section_arrow_iv, R.drawable.common_right_arrow);

                // The scan makes one pass over getData on every bind of this row.
                hasPubsubItem = hasPubsubRow();
                // divider lines depend on where this item sits in the list
                if(helper.getAdapterPosition()+2==FriendsManager.newFriendsSize+2+(hasPubsubItem?2:1)){
                    helper.setGone(R.id.contact_fragment_section_divider_layout, true)
                            .setGone(R.id.divider_long_line_top, true);
                }else{
                    // Reduces to position == organizationSize + newFriendsSize with a pubsub row,
                    // or one less without; for example, organizationSize 3, newFriendsSize 1 and a
                    // pubsub row give position 4, which loses its bottom line and divider.
                    if(helper.getAdapterPosition()+2==ContactsActivity.organizationSize+FriendsManager.newFriendsSize+(hasPubsubItem?2:1)){
                        helper.setGone(R.id.contact_fragment_section_bottom_line, false)
                                .setGone(R.id.contact_fragment_section_divider_layout, false);
                    }else{
                        // Every other default org row keeps its bottom line and drops the divider
                        // block.
                        helper.setGone(R.id.contact_fragment_section_bottom_line, true)
                                .setGone(R.id.contact_fragment_section_divider_layout, false);
                    }

                }

                break;

            case ContactMultipleItem.TYPE_FAVORITE_ORG_TITLE:
                // The click reads the position when it happens, so it toggles this row even
                // after items above it change.
                int titlePos=helper.getAdapterPosition();
                // The arrow points down while expanded and up while collapsed; the bottom line
                // appears only when expanded.
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent())
                        .setVisible(R.id.contact_fragment_section_cover_iv, false)
                        .setImageResource(R.id.contact_fragment_section_arrow_iv, item.isExpanded()?R.drawable.common_down_arrow:R.drawable.common_top_arrow)
                        .setGone(R.id.contact_fragment_section_divider_layout, true)
                        .setGone(R.id.contact_fragment_section_bottom_line, item.isExpanded());
                helper.itemView.setOnClickListener(v -> {
                    int pos=helper.getAdapterPosition();
                    // BaseQuickAdapter's expand and collapse insert or remove this item's
                    // sub-items after pos.
                    if(item.isExpanded()){
                        collapse(pos);
                    }else{
                        expand(pos);
                    }
                });
                break;
            case ContactMultipleItem.TYPE_ROSTER_ITEM:
                // A UserInfo is built from the roster bean only to derive the avatar state from
                // isActive.
                final ContactRosterBean rosterBean = item.getRosterBean();
                UserInfo userInfo = new UserInfo();
                userInfo.setAvatarUrl(rosterBean.getAvatarUrl());
                userInfo.setUsername(rosterBean.getUsername());
                userInfo.setAlpha(rosterBean.getAlpha());
                userInfo.setIsActive(rosterBean.getIsActive());
                // Requires a position of at least 1 and no header views, since needShowAlpha reads
                // getData at position - 1.
                boolean showAlpha=needShowAlpha(helper.getAdapterPosition(),rosterBean);
                PersonAvatarView.AvatarState avatarState = AvatarManager.getAvatarState(userInfo.getIsActive());
                ((PersonAvatarView) helper.itemView.findViewById(R.id.contact_fragment_contact_avatar_view)).setTag(rosterBean.getUsername());
                // A missing or empty URL passes a null String instead, the cast picking the String
                // overload, with the same avatar state.
                if (EmptyUtils.isNotEmpty(rosterBean.getAvatarUrl())) {
                    ((PersonAvatarView) helper.itemView.findViewById(R.id.contact_fragment_contact_avatar_view)).showAvatar(rosterBean.getAvatarUrl(), avatarState);
                } else {
                    ((PersonAvatarView) helper.itemView.findViewById(R.id.contact_fragment_contact_avatar_view)).showAvatar((String)null, avatarState);
                }
                // setGone with true shows the letter header, so it appears only where
                // needShowAlpha found a change.
                helper.setText(R.id.contact_fragment_contact_name_text, rosterBean.getRealname())
                        .setText(R.id.contact_fragment_contact_alpha_tv, rosterBean.getAlpha())
                        .setGone(R.id.contact_fragment_contact_alpha_tv, showAlpha);
                break;
            case ContactMultipleItem.TYPE_ROSTER_TITLE:
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent())
                        .setVisible(R.id.contact_fragment_section_cover_iv, false);
                break;
            case ContactMultipleItem.TYPE_MULTI_DEFAULT_ORG:
                helper.setText(R.id.contact_fragment_section_content_tv, item.getContent());
                // Clickable rows show the arrow; the others keep it invisible but still in layout,
                // with the same org icon.
                if(item.isClickable()) {
                    helper.setImageResource(R.id.contact_fragment_section_cover_iv, R.drawable.organization)
                            .setImageResource(R.id.contact_fragment_section_arrow_iv, R.drawable.common_right_arrow)
                            .setVisible(R.id.contact_fragment_section_arrow_iv, true);
                }else{
                    helper.setImageResource(R.id.contact_fragment_section_cover_iv, R.drawable.organization)
                            .setVisible(R.id.contact_fragment_section_arrow_iv, false);
                }
                break;
            case ContactMultipleItem.TYPE_FAVORITE_ORG_ITEM:
                helper.setText(R.id.contact_department_name, item.getContent())
                        .setGone(R.id.contact_fragment_organization_ll, false);
                break;
            case ContactMultipleItem.TYPE_MULTI_COMMON_DEPT_TITLE:
                // Same position rule as the type 3 title.
                int localPos=helper.getAdapterPosition();
                // Title and item rows share this layout: the title removes
                // multiply_org_dept_item_ll, while item rows remove multiply_org_dept_ll. The
                // arrow is set as a background, down when expanded and up when collapsed.
                helper.setText(R.id.multiply_org_dept_title, item.getContent())
                        .setGone(R.id.multiply_org_dept_item_ll, false)
                        .setVisible(R.id.multiply_org_dept_btm_line,false)
                        .setBackgroundRes(R.id.multiply_org_dept_arrow_iv,item.isExpanded()?R.drawable.common_down_arrow:R.drawable.common_top_arrow);
                helper.itemView.setOnClickListener(v -> {
                    int pos=helper.getAdapterPosition();
                    if(item.isExpanded()){
                        collapse(pos);
                    }else{
                        expand(pos);
                    }
                });
                break;
            case ContactMultipleItem.TYPE_MULTI_COMMON_DEPT_ITEM:
                // The item icon is hidden but keeps its space.
                helper.setText(R.id.multiply_org_dept_item_name, item.getContent())
                        .setGone(R.id.multiply_org_dept_ll, false)
                        .setVisible(R.id.multiply_org_dept_item_iv,false);
                break;
            case ContactMultipleItem.TYPE_GROUP_ITEM:
                helper.setText(R.id.contact_group_name, item.getContent())
                        .setGone(R.id.contact_fragment_group_ll, false);

                break;
        }
    }

    /**
     * Stops at the first item whose type is 7 or 8; empty data gives false.
     */
    private boolean hasPubsubRow() {
        for (ContactMultipleItem d : getData()) {
            if (d.getItemType() == 7 || d.getItemType() == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取对应的排序字母,决定联系人是否显示字母排序
     */
    private boolean needShowAlpha(int position,RosterEntity rosterEntity) {
        // Compares the previous row's global letter, not its roster bean's letter. For example,
        // "A" above and "B" here gives true, "A" and "A" gives false, and a null letter above
        // always gives false.
        String mAlpha = getData().get(position-1).getGlobalAlpha();
        String contactAlpha = rosterEntity.getAlpha();
        if (mAlpha != null && !mAlpha.equals(contactAlpha)) {
            return true;
        }
        return false;
    }
}
