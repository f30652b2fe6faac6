/*
 * Backs the new-friends list. Each FriendBean row offers agree and refuse buttons, or shows the
 * result of a request that has already been handled. Each button first asks for confirmation in an
 * RFDialog. The confirm action then calls onClickAgree or onClickRefuse on a single-thread worker
 * pool, and those methods post all view and list changes back through the adapter's Handler.
 * changeList records the new status, and for an acceptance it also adds the account to the roster.
 * Avatar URLs and activity states are cached per account as small JSON objects. getAvatar fills
 * that cache, and the holder's account field stops late results from drawing on a reused row.
 */
package com.miveren.qixin.subapps.contacts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendsListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Row views found once at inflation and stored as the row's tag. account is rewritten on every
     * bind and identifies the request the row currently shows.
     */
    public static class ViewHolder {
        TextView username;
        PersonAvatarView userhead;
        ProgressBar probar;
        TextView reasonview;
        Button agreebtn;
        Button refusebtn;
        /** 通过好友状态的文字 */
        TextView applyFriendPassedTextView;
        String account;
    }

    /**
     * The caller's list is kept by reference. changeList updates statuses in place, and both the
     * refuse path and getView remove items, so the caller's list shrinks too.
     */
    private List<FriendBean> lists;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter. Code on the worker thread uses it for every view change.
     */
    private Handler handler = new Handler();

    /**
     * The adapter handed to onClickAgree and onClickRefuse, which call notifyDataSetChanged on it
     * after each change.
     */
    private BaseAdapter thisAdapter = this;

    private Map<String, SoftReference<Bitmap>> avatarMap = new HashMap<>();

    /**
     * Per-account JSON with "avatarUrl" and "isActive" keys, written by getAvatar. A hit lets
     * getView show the avatar without another VCard lookup.
     */
    private Map<String, JSONObject> avatarUrlMap = new HashMap<>();

    private boolean isConnectionAvailable = false;
    private Handler mHandler = new Handler();

    public NewFriendsListAdapter(Context mContext, List<FriendBean> lists) {
        super();
        this.mContext = mContext;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.c_new_friends_list_item, null);
            holder.agreebtn = convertView.findViewById(R.id.agree_btn);
            holder.refusebtn = convertView.findViewById(R.id.refuse_btn);
            holder.probar = convertView.findViewById(R.id.progressBar1);
            holder.reasonview = convertView.findViewById(R.id.contact_reason);
            holder.userhead = convertView.findViewById(R.id.contact_userhead_img);
            holder.username = convertView.findViewById(R.id.contact_name_text);
            holder.applyFriendPassedTextView = convertView.findViewById(R.id.apply_friend_passed_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendBean bean = (FriendBean) getItem(position);
        // Updated before any async work starts, so a getAvatar result still in flight for the
        // row's previous account fails the match and is dropped.
        holder.account = bean.getLogin_id();
        holder.username.setText(bean.getName());
        String status = bean.getStatus();
        // A null status is replaced by a placeholder, so the equals calls below don't throw. The
        // placeholder matches no known status and lands in the default pending branch, which shows
        // both buttons.
        if (status == null) {
            status = "status";
        }
        thisAdapter = this;
        if (status.equals("agree")) {
            holder.agreebtn.setVisibility(View.GONE);
            holder.refusebtn.setVisibility(View.GONE);
            holder.probar.setVisibility(View.GONE);
            holder.reasonview.setText(mContext.getResources().getString(R.string.dfytyndhysq));
            holder.applyFriendPassedTextView.setVisibility(View.GONE);
        } else if (status.equals("agree1")) {
            holder.agreebtn.setVisibility(View.GONE);
            holder.refusebtn.setVisibility(View.GONE);
            holder.probar.setVisibility(View.GONE);
            holder.reasonview.setText(bean.getReason());
            holder.applyFriendPassedTextView.setText(mContext.getResources().getString(R.string.yitianjia));
            holder.applyFriendPassedTextView.setVisibility(View.VISIBLE);
        } else if (status.equals("refuse")) {
            holder.reasonview.setText(bean.getReason());
            holder.agreebtn.setVisibility(View.GONE);
            holder.refusebtn.setVisibility(View.GONE);
            holder.probar.setVisibility(View.GONE);
            holder.applyFriendPassedTextView.setVisibility(View.GONE);
        } else if (status.equals("refuse1")) {
            lists.remove(position);
            notifyDataSetChanged();
        } else {
            holder.reasonview.setText(bean.getReason());
            holder.agreebtn.setVisibility(View.VISIBLE);
            holder.refusebtn.setVisibility(View.VISIBLE);
            holder.probar.setVisibility(View.GONE);
            holder.applyFriendPassedTextView.setVisibility(View.GONE);
        }

        JSONObject json = avatarUrlMap.get(bean.getLogin_id());
        if (json != null) {
            // optString returns an empty string for a missing key, so an entry without "avatarUrl"
            // fails the isEmpty check and triggers a fresh fetch. Example: a JSON object holding
            // only "isActive" leads to getAvatar.
            String avatarUrl = json.optString("avatarUrl");
            PersonAvatarView.AvatarState avatarState = AvatarManager.getAvatarState(json.optString("isActive"));
            // The avatar is drawn from the cache before the emptiness check, so a non-empty URL is
            // drawn twice.
            holder.userhead.showAvatar(avatarUrl, avatarState);
            if (avatarUrl != null && !StringUtils.isEmpty(avatarUrl)) {
                holder.userhead.showAvatar(avatarUrl, avatarState);
            } else {
                getAvatar(holder, bean.getLogin_id());
            }
        } else {
            getAvatar(holder, bean.getLogin_id());
        }


        final String id = bean.getId();
        final String juName = bean.getJu_name();
        final ProgressBar progressBar = holder.probar;
        final Button agreeButton = holder.agreebtn;
        final Button refuseBtn = holder.refusebtn;

        View.OnClickListener agreeListener;

        holder.agreebtn.setOnClickListener(agreeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing needs confirmation. The confirm button is disabled on its first tap so
                // a second tap cannot queue another request, and the dialog is closed only after
                // onClickAgree returns on the worker thread.
                final RFDialog dialog = new RFDialog(mContext);
                dialog.setContent(mContext.getResources().getString(R.string.querentongyiduifangdehaoyouqingqiu))
                        .setRightButton(mContext.getResources().getString(R.string.queren), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.setEnabled(false);
                                RuixinThreadPool.getSinglePool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        onClickAgree(id, progressBar, agreeButton, refuseBtn, juName, position, thisAdapter);
                                        dialog.close();
                                    }
                                });

                            }
                        })
                        .setLeftButton(mContext.getResources().getString(R.string.quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog and leaves the row unchanged.
                                dialog.close();
                            }
                        })
                        .show();
            }
        });

        holder.refusebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing follows the same confirm, disable and run-on-the-pool flow as agreeing,
                // but calls onClickRefuse.
                final RFDialog dialog = new RFDialog(mContext);
                dialog.setContent(mContext.getResources().getString(R.string.querenjujueduifangdehaoyouqingqiu))
                        .setRightButton(mContext.getResources().getString(R.string.queren), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.setEnabled(false);
                                RuixinThreadPool.getSinglePool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        onClickRefuse(id, progressBar, agreeButton, refuseBtn, position, thisAdapter);
                                        dialog.close();
                                    }
                                });

                            }
                        })
                        .setLeftButton(mContext.getResources().getString(R.string.quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.close();
                            }
                        })
                        .show();
            }
        });
        return convertView;
    }

    /**
     * Runs on the worker thread. Both buttons are hidden and the spinner is shown before the
     * blocking addFriend call. Only a true result posts the "agree1" update. If addFriend returns
     * false, nothing more is posted, so the spinner stays visible and both buttons stay hidden.
     */
    private void onClickAgree(final String id, final ProgressBar progressBar, final Button btn, final Button refuseBtn, final String juName, final int position, final BaseAdapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                btn.setVisibility(View.GONE);
                refuseBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        try {
            // addFriend blocks and reports success as a boolean. Any failure that throws
            // IOException or ServiceErrorException goes to the catch below.
            if (RuixinInstance.getInstance().getFriendsManager().addFriend(id)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // changeList also adds the account to the roster, because the new status
                        // is "agree1".
                        changeList(id, "agree1");
                        RFToast.show(mContext, mContext.getResources().getString(R.string.yjtygsq));
                        progressBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (IOException | ServiceErrorException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the agree button comes back after a failure; the refuse button stays
                    // hidden. The exception's message is shown as a toast.
                    btn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    RFToast.show(mContext, e.getMessage());
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Runs on the worker thread, with no progress state shown before the call. Only a true result
     * from delFriend marks the row "refuse1" and removes the first item with that id.
     */
    private void onClickRefuse(final String id, final ProgressBar progressBar, final Button btn, final Button refuseBtn, final int position, final BaseAdapter adapter) {
        try {
            if (RuixinInstance.getInstance().getFriendsManager().delFriend(id)) {
                handler.post(() -> {
                    // The status is set to "refuse1" first, and then the first item with this id
                    // is removed from the list. The spinner is shown only in this success path,
                    // just before the list redraws without the row.
                    changeList(id, "refuse1");
                    btn.setVisibility(View.GONE);
                    refuseBtn.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getId().equals(id)) {
                            lists.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    RFToast.show(mContext, mContext.getResources().getString(R.string.yjjjgsq));
                });
            }
        } catch (IOException | ServiceErrorException e) {
            handler.post(() -> {
                // A failed refusal brings back only the agree button, keeps the refuse button
                // hidden and shows the exception's message.
                btn.setVisibility(View.VISIBLE);
                refuseBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                RFToast.show(mContext, e.getMessage());
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Sets the status on the first item with a matching id. Only "agree1" triggers setFavorite.
     * The list is redrawn even when no id matches.
     */
    private void changeList(String id, String status) {
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getId().equals(id)) {
                lists.get(i).setStatus(status);
                if (lists.get(i).getStatus().equals("agree1")) {
                    setFavorite(lists.get(i).getLogin_id(), lists.get(i).getName());
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fetches the user's info from the VCard manager and applies it on the handler's thread, but
     * only if the row still holds this account. onError only logs, so the row keeps its current
     * avatar.
     */
    private void getAvatar(final ViewHolder holder, final String account) {
        IResultCallback<UserInfo> callback = new IResultCallback<UserInfo>() {
            @Override
            public void onResult(final UserInfo user) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a row bound to "a" is reused for "b" before "a"'s result
                        // arrives. holder.account is now "b", the comparison fails, and nothing is
                        // drawn or cached.
                        if (user != null && TextUtils.equals(account, holder.account)) {
                            try {
                                // The three cases are checked in order. A remote URL is shown and
                                // cached. Failing that, a blob is written to local storage by
                                // AvatarManager, and the returned value becomes the URL that is
                                // shown and cached. Failing both, the avatar is shown with the
                                // user's URL as it stands and nothing is cached, so the next bind
                                // fetches again.
                                if (user.getAvatarUrl() != null && !(StringUtils.isEmpty(user.getAvatarUrl()))) {
                                    PersonAvatarView.AvatarState avatarState = AvatarManager.getAvatarState(user.getIsActive());
                                    holder.userhead.showAvatar(user.getAvatarUrl(), avatarState);
                                    final JSONObject json = new JSONObject();
                                    json.put("avatarUrl", user.getAvatarUrl());
                                    json.put("isActive", user.getIsActive());
                                    // Keyed by the user name from the result, while getView looks
                                    // entries up by the bean's login id.
                                    avatarUrlMap.put(user.getUsername(), json);
                                } else if (user.getAvatarBlob() != null) {
                                    user.setAvatarUrl(AvatarManager.storeAvatarInLocal(user.getAvatarBlob(), user.getUsername()));
                                    PersonAvatarView.AvatarState avatarState = AvatarManager.getAvatarState(user.getIsActive());
                                    holder.userhead.showAvatar(user.getAvatarUrl(), avatarState);
                                    final JSONObject json = new JSONObject();
                                    json.put("avatarUrl", user.getAvatarUrl());
                                    json.put("isActive", user.getIsActive());
                                    avatarUrlMap.put(user.getUsername(), json);
                                } else {
                                    PersonAvatarView.AvatarState avatarState = AvatarManager.getAvatarState(user.getIsActive());
                                    holder.userhead.showAvatar(user.getAvatarUrl(), avatarState);
                                }
                                // The real name fills the row only when the bean supplied no name,
                                // so a name already shown is never overwritten.
                                if (EmptyUtils.isEmpty(holder.username.getText())) {
                                    holder.username.setText(user.getRealName());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String errorMessage) {
                LogUtils.e(errorMessage);
            }
        };

        RuixinInstance.getInstance()
                .getVCardManager()
                .getUserInfo(account, false, callback);
    }

    /**
     * Adds a single account to the roster. Both callbacks ignore the result, so the row's "agree1"
     * state does not depend on this call succeeding.
     */
    private void setFavorite(String account, String name) {
        IResultCallback<Boolean> callback = new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean bo) {
            }

            @Override
            public void onError(int code, String errorMessage) {
            }
        };
        RuixinInstance.getInstance()
                .getRosterManager()
                .addRoster(Arrays.asList(new String[]{account}), callback);
    }
}
