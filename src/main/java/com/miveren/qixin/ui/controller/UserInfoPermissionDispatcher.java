/*
 * Opens a contact's user-info screen through ARouter, picking the regular route or the non-friend
 * route. Overloads without animation arguments use the slide-right-in and alpha-out animations.
 * When no authority is supplied and the caller is not the contact fragment, friendship data is
 * fetched on the app thread pool and navigation happens on the main thread once it arrives. A
 * failed lookup shows its message as a toast instead. localChooseActivity copies the extras as
 * string parameters and adds contactJid. It switches to the non-friend route with friend_permit
 * when the contact is neither a friend nor a super user.
 */
package com.miveren.qixin.ui.controller;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.module.model.ContactAuthoruty;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserInfoPermissionDispatcher {

    private static int defaultInAnim = R.anim.slide_bottom_in;
    private static int defaultOutAnim = R.anim.alpha_out;

    /**
     * Used by the short overloads and as the fallback whenever a caller passes 0 for either
     * animation.
     */
    private static int defaultInAnim1 = R.anim.slide_right_in;
    private static int defaultOutAnim1 = R.anim.alpha_out;

    public static void startActivity(Context context, ContactAuthoruty contactAuthroity, String contactJid, Map<String, Object> extras) {
        startActivity(context, contactAuthroity, contactJid, extras, defaultInAnim1, defaultOutAnim1);
    }


    public static void startActivity(Context context, ContactAuthoruty contactAuthroity, String contactJid, Map<String, Object> extras, int defaultInAnim, int defaultOutAnim) {

        localChooseActivity(context, contactJid, contactAuthroity, extras, defaultInAnim, defaultOutAnim);
    }


    public static void startActivity(Context context, String contactJid, Map<String, Object> extras) {
        startActivity(context, contactJid, extras, defaultInAnim1, defaultOutAnim1);
    }


    public static void startActivity(Context context, String contactJid, Map<String, Object> extras, int defaultInAnim, int defaultOutAnim) {

        //从联系人模块进入时不异步查询好友关系，直接跳转
        if (extras != null && extras.containsKey("source") && "contactFragment".equals(extras.get("source"))) {
            // No lookup runs on this path, so a null authority is passed and the regular user-info
            // route is used.
            localChooseActivity(context, contactJid, null, extras, defaultInAnim, defaultOutAnim);

        } else {

            // subscribeOn makes getContactAuth start on a pool thread, and observeOn moves both
            // the navigation and the error toast onto the main thread, where UI work must happen.
            Observable.create(new ObservableOnSubscribe<ContactAuthoruty>() {
                @Override
                public void subscribe(final ObservableEmitter<ContactAuthoruty> emitter) throws Exception {
                    getContactAuth(contactJid, new IResultCallback<ContactAuthoruty>() {
                        @Override
                        public void onResult(ContactAuthoruty contactAuthoruty) {
                            emitter.onNext(contactAuthoruty);
                        }

                        @Override
                        public void onError(int i, String s) {
                            // Only the message text survives the wrapping; the error code is
                            // dropped before the toast.
                            emitter.onError(new Throwable(s));
                        }
                    });
                }
            }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<ContactAuthoruty>() {
                        @Override
                        public void accept(ContactAuthoruty contactAuthoruty) throws Exception {
                            localChooseActivity(context, contactJid, contactAuthoruty, extras, defaultInAnim, defaultOutAnim);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            RFToast.show(context, throwable.getMessage());
                        }
                    });

        }

    }

    private static void localChooseActivity(Context context, String contactJid, ContactAuthoruty contactAuthroity, Map<String, Object> extras, int defaultInAnim, int defaultOutAnim) {

        LogUtils.d(contactAuthroity);

        // Zero means no animation was chosen, so a caller cannot turn animation off with 0. For
        // example, startActivity(ctx, jid, extras, 0, 0) still slides in from the right and fades
        // out.
        if (defaultInAnim == 0) {
            defaultInAnim = defaultInAnim1;
        }

        if (defaultOutAnim == 0) {
            defaultOutAnim = defaultOutAnim1;
        }


        // Built with the regular route first; setPath below can swap the destination while keeping
        // every parameter already added.
        Postcard postcard = ARouter.getInstance().build(ARouterConfig.getUserInfoActivityRouter());


        if (extras != null && extras.size() > 0) {
            Set<Map.Entry<String, Object>> entries = extras.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                // Each extra value is cast to String, so a non-String value throws
                // ClassCastException here, while a null value passes through as null.
                postcard.withString(next.getKey(), (String) next.getValue());
            }
        }

        // Added after the extras, so it replaces any "contactJid" entry that the extras carried.
        postcard.withString("contactJid", contactJid);

        if (contactAuthroity != null) {
            // A contact that is neither a friend nor a super user goes to the non-friend screen
            // along with its friend_permit value; a friend, a super user, or a null authority all
            // go to the regular screen.
            if (!contactAuthroity.isFriend() && !contactAuthroity.isSupper()) {
                postcard.setPath(ARouterConfig.getNonFreindUserInfoActivityRouter());
                postcard.withInt("friend_permit", contactAuthroity.getFriendPermit()).
                        withTransition(defaultInAnim, defaultOutAnim).navigation(context);
            } else {
                postcard.withTransition(defaultInAnim, defaultOutAnim).navigation(context);

            }
        } else {
            postcard.withTransition(defaultInAnim, defaultOutAnim).navigation(context);
        }
    }


    /**
     * Maps the contact manager's ContactBean into a ContactAuthoruty with the friend, super and
     * friend_permit values. Errors are forwarded with their code and message unchanged.
     */
    private static void getContactAuth(String contactJid, final IResultCallback<ContactAuthoruty> callback) {
        RuixinInstance.getInstance().getContactManager().getUserById(contactJid, new IResultCallback<ContactBean>() {
            @Override
            public void onResult(ContactBean contactBean) {
                ContactAuthoruty contactAuthoruty = new ContactAuthoruty();
                contactAuthoruty.setFriend(contactBean.isFriend());
                contactAuthoruty.setSupper(contactBean.isSuper());
                contactAuthoruty.setFriendPermit(contactBean.getFriend_permit());
                callback.onResult(contactAuthoruty);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }
}
