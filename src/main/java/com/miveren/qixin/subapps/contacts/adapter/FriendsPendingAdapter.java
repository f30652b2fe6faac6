/*
 * Backs a list of pending friend requests. getView binds each FriendBean to a recycled row whose
 * controls depend on the bean's status, and it loads the avatar asynchronously. Tapping the agree
 * button sends the acceptance on a single-thread worker pool. onClickAgree posts every view change
 * back through the adapter's Handler, and on success changeList adds the account to the roster,
 * marks the request "agree1" and redraws. Decoded avatars are kept in a soft-reference cache. The
 * image view's tag records which account a row currently shows, so a late result is not drawn onto
 * a reused row.
 */
package com.miveren.qixin.subapps.contacts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.ContactManager;
import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsPendingAdapter extends BaseAdapter {

    private Context mContext;

    private ContactManager contactManager;

    /**
     * Holds a row's child views. They are found once at inflation and stored as the row's tag, so
     * a recycled row skips the lookups.
     */
    public static class ViewHolder {
        TextView username;
        ImageView userhead;
        ProgressBar probar;
        TextView reasonview;
        ImageView arrow;
        Button agreebtn;
    }

    /**
     * The caller's list is kept by reference, and changeList changes its items in place, so the
     * caller sees the new statuses as well.
     */
    private List<FriendBean> lists;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter. The worker-thread code uses it for every view change.
     */
    private Handler handler = new Handler();

    /**
     * Decoded avatars keyed by account. The VM may clear a soft reference under memory pressure,
     * and getView then treats the entry as missing and fetches the avatar again.
     */
    private Map<String, SoftReference<Bitmap>> avatarMap = new HashMap<>();

    private boolean isConnectionAvailable = false;
    private Handler mHandler = new Handler();

    public FriendsPendingAdapter(Context mContext, List<FriendBean> lists, ContactManager contactManager) {
        super();
        this.mContext = mContext;
        this.lists = lists;
        this.contactManager = contactManager;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.c_friendspending_adapter, null);

            holder.agreebtn = convertView
                    .findViewById(R.id.agree_btn);
            holder.arrow = convertView
                    .findViewById(R.id.arrow);
            holder.probar = convertView
                    .findViewById(R.id.progressBar1);
            holder.reasonview = convertView
                    .findViewById(R.id.contact_reason);
            holder.userhead = convertView
                    .findViewById(R.id.contact_userhead_img);
            holder.username = convertView
                    .findViewById(R.id.contact_name_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendBean bean = (FriendBean) getItem(position);
        holder.username.setText(bean.getName());

        // "agree" shows the arrow and a fixed string resource instead of the reason. "agree1",
        // which changeList sets after a local acceptance, shows the arrow with the sender's
        // reason. Any other status shows the agree button.
        if (bean.getStatus().equals("agree")) {
            holder.agreebtn.setVisibility(View.GONE);
            holder.probar.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.reasonview.setText(mContext.getResources().getString(R.string.dfytyndhysq));
        } else if (bean.getStatus().equals("agree1")) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.agreebtn.setVisibility(View.GONE);
            holder.probar.setVisibility(View.GONE);
            holder.reasonview.setText(bean.getReason());
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.reasonview.setText(bean.getReason());
            holder.agreebtn.setVisibility(View.VISIBLE);
            holder.probar.setVisibility(View.GONE);
        }

        // The tag is compared in getAvatar's callback to decide whether this view still belongs to
        // the same account when the result arrives.
        holder.userhead.setTag(bean.getLogin_id());
        SoftReference<Bitmap> softReference = avatarMap.get(bean.getLogin_id());
        // A cache miss is either no entry or a cleared reference. If the cached bitmap exists but
        // is recycled, neither branch runs and the view keeps whatever image it had.
        if (softReference == null || softReference.get() == null) {
            getAvatar(holder, bean.getLogin_id());
        } else if (!softReference.get().isRecycled()) {
            holder.userhead.setImageBitmap(softReference.get());
        }


        // These values are captured at bind time. The listener is replaced on every bind, so a
        // recycled row always acts on the request it currently shows.
        final String id = bean.getId();
        final String ju_name = bean.getJu_name();
        final ProgressBar probar = holder.probar;
        final Button agreebtn = holder.agreebtn;
        // addFriend is a blocking call that can throw IOException, so it runs on the single-thread
        // pool rather than in the click handler.
        holder.agreebtn.setOnClickListener(v -> RuixinThreadPool.getSinglePool().execute(() ->
                onClickAgree(id, probar, agreebtn, ju_name)));
        return convertView;
    }

    /**
     * Runs on the worker thread. Every view change is posted to the handler, and only addFriend
     * itself runs here. addFriend's return value is not checked: any call that does not throw is
     * treated as success.
     */
    private void onClickAgree(String id, ProgressBar probar, Button agreebutton, String ju_name) {
        // Posted before the request, so the button is swapped for the spinner while the call is in
        // flight.
        handler.post(() -> {
            agreebutton.setVisibility(View.GONE);
            probar.setVisibility(View.VISIBLE);
        });
        try {
            RuixinInstance.getInstance().getFriendsManager().addFriend(id);
            handler.post(() -> {
                // changeList redraws the list, which rebinds the row in its "agree1" state.
                changeList(id);
                RFToast.show(mContext, mContext.getResources().getString(R.string.yjtygsq));
                probar.setVisibility(View.GONE);
            });
        } catch (IOException | ServiceErrorException e) {
            // A failed call puts the agree button back and shows the exception's message, so the
            // user can retry.
            handler.post(() -> {
                agreebutton.setVisibility(View.VISIBLE);
                probar.setVisibility(View.GONE);
                RFToast.show(mContext, e.getMessage());
            });
        }
    }

    /**
     * Updates only the first item whose id matches, then redraws. If nothing matches, the list is
     * still redrawn unchanged.
     */
    private void changeList(String id) {
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getId().equals(id)) {
                setFavorite(lists.get(i).getLogin_id(), lists.get(i).getName());
                lists.get(i).setStatus("agree1");
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Requests the user's info from the VCard manager and decodes the avatar blob on the handler's
     * thread when the callback fires. onError only logs, so the view keeps its current image.
     */
    private void getAvatar(ViewHolder holder, String account) {
        IResultCallback<UserInfo> callback = new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo user) {
                FriendsPendingAdapter.this.handler.post(() -> {
                    Object tag = holder.userhead.getTag();
                    // Example: a row bound to account "a" is reused for "b" before "a"'s result
                    // arrives. The tag is now "b", so current is false, and "a"'s bitmap is cached
                    // but not drawn.
                    boolean current = account == null ? tag == null : account.equals(tag);
                    if (user != null) {
                        if (user.getAvatarBlob() != null) {

                            Bitmap bitmap = BitmapFactory.decodeByteArray(user.getAvatarBlob(), 0, user.getAvatarBlob().length);
                            if (bitmap != null) {
                                if (current) {
                                    holder.userhead.setImageBitmap(bitmap);
                                }
                                // Cached under the user name from the result, while getView looks
                                // entries up by the bean's login id.
                                avatarMap.put(user.getUsername(), new SoftReference<Bitmap>(bitmap));
                            } else if (current) {
                                holder.userhead.setImageBitmap(null);
                            }
                        } else if (current) {
                            holder.userhead.setImageBitmap(null);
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
     * Adds a single account to the roster. Both callbacks ignore the outcome, so a failure here
     * does not affect the row.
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
