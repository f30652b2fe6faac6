/*
 * Feeds a GridView with one cell per group member plus, when the user owns the group, a trailing
 * "add" cell. getView shows a member's name, owner badge and avatar; if the GroupMember already
 * carries real name and avatar it is drawn at once through setUserInfo, otherwise the VCard
 * manager is queried on a pool thread and the result is drawn on the main thread. Each ViewHolder
 * records which member it is bound to (userJidUser) and whether it is a plus or member cell, and
 * both async paths check these so results for a recycled cell are discarded.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupMemberGridAdapter extends BaseAdapter {

    private List<GroupMember> contactList;
    private Context mContext;
    /**
     * When true, getCount reports one extra slot past the member list; that slot becomes the add
     * button.
     */
    private boolean isOwner;
    private Handler handler = new Handler();

    /**
     * Values stored under R.string.tag_1 on the avatar view to mark a cell as the add button or a
     * member cell.
     */
    private static final Integer TAG_STYLE_PLUS = 0;
    private static final Integer TAG_STYLE_NORMAL = 1;

    public GroupMemberGridAdapter(Context context, List<GroupMember> contactList) {

        this.mContext = context;
        this.contactList = contactList;
    }

    @Override
    public int getCount() {
        // Example: 5 members give 6 cells for the owner and 5 for others; a null list gives 0.
        if (contactList != null) {
            if (isOwner)
                return contactList.size() + 1;
            else
                return contactList.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the member list return null, which getView renders as the add cell.
        if (position < contactList.size()) {
            return contactList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ui_group_member_list_item, null);

            holder.userhead = convertView.findViewById(R.id.group_member_userhead);
            holder.username = convertView.findViewById(R.id.group_member_username);
            holder.groupOwnerImageView = convertView.findViewById(R.id.group_owner_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cleared before every bind so an earlier async lookup for this recycled holder no longer
        // matches.
        holder.userJidUser = null;
        Object item = getItem(position);
        if (!(item instanceof GroupMember)) {
            holder.userhead.setTag(R.string.tag_1, TAG_STYLE_PLUS);
            holder.userhead.showAvatar(FileUtils.getResourceUri(R.drawable.add_contact_normal, AppUtils.getAppPackageName()).toString(), PersonAvatarView.AvatarState.USED);

            holder.username.setVisibility(View.INVISIBLE);
            holder.groupOwnerImageView.setVisibility(View.INVISIBLE);
        } else {
            holder.userhead.setTag(R.string.tag_1, TAG_STYLE_NORMAL);

            final GroupMember groupMember = (GroupMember) item;
            holder.username.setVisibility(View.VISIBLE);
            // Empty text hides the previous member's name until this member's info is shown.
            holder.username.setText("");
            UserInfo userInfo = null;
            // A local UserInfo is built only when the member already has both real name and avatar
            // data; otherwise the full record is looked up.
            if (groupMember != null && groupMember.getRealname() != null && groupMember.getAvatar() != null) {
                userInfo = new UserInfo();
                userInfo.setUsername(groupMember.getUsername());
                userInfo.setRealName(groupMember.getRealname());
                userInfo.setAvatarBlob(groupMember.getAvatar());
                userInfo.setAvatarUrl(groupMember.getAvatarUrl());
                userInfo.setIsActive(groupMember.getIsActive());
            }

            // Only the affiliation "owner" shows the badge; every other value hides it with GONE.
            if (groupMember.getAffiliation().equals("owner")) {
                holder.groupOwnerImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.group_owner));
                holder.groupOwnerImageView.setVisibility(View.VISIBLE);
            } else {
                holder.groupOwnerImageView.setVisibility(View.GONE);
            }

            if (userInfo == null) {
                final ViewHolder finalHolder = holder;
                // Records the member this holder is waiting for; the subscriber compares against
                // it.
                finalHolder.userJidUser = groupMember.getUsername();
                Observable.create((ObservableEmitter<UserInfo> emitter) -> RuixinInstance.getInstance().getVCardManager().getUserInfo(groupMember.getUsername(), false, new IResultCallback<UserInfo>() {

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        // An error completes without emitting, so the cell keeps its empty name
                        // and previous avatar.
                        emitter.onComplete();
                    }

                    @Override
                    public void onResult(UserInfo result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                })).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        // skip if the recycled view now shows the add button
                        if (finalHolder.userhead.getTag(R.string.tag_1) == TAG_STYLE_NORMAL
                                && TextUtils.equals(groupMember.getUsername(), finalHolder.userJidUser)) {
                            // Draws only if the cell is still a member cell and still bound to
                            // this same username.
                            setUserInfo(userInfo, finalHolder, mContext);
                        }
                    }
                }, e -> {
                });

            } else {
                setUserInfo(userInfo, holder, mContext);
            }
        }
        return convertView;
    }

    private void setUserInfo(UserInfo userInfo, ViewHolder finalHolder, Context context) {
        // Clears the avatar first so a recycled cell does not show the previous member's picture.
        finalHolder.userhead.showAvatar(null, PersonAvatarView.AvatarState.UNUSED);
        if (userInfo != null) {
            // Rebinding to the record's username keeps the later avatar fetch in this method
            // matched to this holder.
            finalHolder.userJidUser = userInfo.getUsername();
            if (!TextUtils.isEmpty(userInfo.getRealName())) {
                finalHolder.username.setText(userInfo.getRealName());
            }
            // Avatar source order: a non-empty URL, then the raw blob saved locally and turned
            // into a URL, then a fresh lookup with the flag set to true.
            if (userInfo.getAvatarUrl() != null && !StringUtils.isEmpty(userInfo.getAvatarUrl())) {
                finalHolder.userhead.showAvatar(userInfo.getAvatarUrl(), AvatarManager.getAvatarState(userInfo.getIsActive()));
            } else if (userInfo.getAvatarBlob() != null) {
                // The stored path is written back into the UserInfo so the URL branch serves it
                // next time.
                String avatarUrl = AvatarManager.storeAvatarInLocal(userInfo.getAvatarBlob(), userInfo.getUsername());
                userInfo.setAvatarUrl(avatarUrl);
                finalHolder.userhead.showAvatar(avatarUrl, AvatarManager.getAvatarState(userInfo.getIsActive()));
            } else {
                RuixinInstance.getInstance().getVCardManager().getUserInfo(userInfo.getUsername(), true, new IResultCallback<UserInfo>() {

                    @Override
                    public void onError(int errorCode, String errorInfo) {

                    }

                    @Override
                    public void onResult(UserInfo result) {
                        // The callback's thread is not fixed here, so drawing is posted to the
                        // main thread and skipped if the holder now shows another member.
                        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                            if (result != null && TextUtils.equals(userInfo.getUsername(), finalHolder.userJidUser)) {
                                finalHolder.userhead.showAvatar(result.getAvatarUrl(), AvatarManager.getAvatarState(result.getIsActive()));
                            }
                        });

                    }

                });
            }
        }
    }

    /**
     * Swaps the list reference only; the grid changes after the caller notifies the adapter.
     */
    public void setContactList(List<GroupMember> list) {
        this.contactList = list;
    }

    /**
     * Changes getCount by one, so callers set it before the grid is next laid out.
     */
    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    static class ViewHolder {
        PersonAvatarView userhead;
        TextView username;
        ImageView groupOwnerImageView;
        /**
         * Username this holder is currently bound to; async results for any other username are
         * dropped.
         */
        String userJidUser;
    }

}
