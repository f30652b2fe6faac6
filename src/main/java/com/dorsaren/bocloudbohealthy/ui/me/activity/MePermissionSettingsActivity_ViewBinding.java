/*
 * Binds the permission settings screen's views into the activity's fields and clears them again.
 * The constructor looks up each view by resource id in the given root view and assigns it straight
 * to a field on the activity; unbind() nulls those same fields. It binds a back button, a title,
 * ten permission rows and eight state labels. The rows for background and media volume have no
 * matching state label bound here.
 */
package com.dorsaren.bocloudbohealthy.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

/**
 * ViewBinding
 */
public class MePermissionSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled. It is non-null from construction until unbind()
     * runs, and null afterwards.
     */
    private MePermissionSettingsActivity target;

    /**
     * 在MePermissionSettingsActivity类上建立MePermissionSettingsActivity_ViewBinding类的实例。
     */
    public MePermissionSettingsActivity_ViewBinding(MePermissionSettingsActivity target) {
        // Uses the window's decor view as the lookup root, so any view in the activity's content
        // can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 在MePermissionSettingsActivity类上建立MePermissionSettingsActivity_ViewBinding类的实例。
     */
    public MePermissionSettingsActivity_ViewBinding(MePermissionSettingsActivity target, View source) {
        // The target is stored before any lookups so that unbind() can later reach the same
        // activity instance.
        this.target = target;
        // Each findRequiredViewAsType call finds the view with this id under source and casts it
        // to the given class. The quoted field name is the text Butter Knife uses in its error
        // when the view is absent or of another type.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.ll_notification_permissions = Utils.findRequiredViewAsType(source, R.id.ll_notification_permissions, "field 'll_notification_permissions'", LinearLayout.class);
        target.ll_location_permissions = Utils.findRequiredViewAsType(source, R.id.ll_location_permissions, "field 'll_location_permissions'", LinearLayout.class);
        target.ll_contacts_permissions = Utils.findRequiredViewAsType(source, R.id.ll_contacts_permissions, "field 'll_contacts_permissions'", LinearLayout.class);
        target.ll_phone_permissions = Utils.findRequiredViewAsType(source, R.id.ll_phone_permissions, "field 'll_phone_permissions'", LinearLayout.class);
        target.ll_sms_permissions = Utils.findRequiredViewAsType(source, R.id.ll_sms_permissions, "field 'll_sms_permissions'", LinearLayout.class);
        target.ll_store_permissions = Utils.findRequiredViewAsType(source, R.id.ll_store_permissions, "field 'll_store_permissions'", LinearLayout.class);
        target.ll_battery_permissions = Utils.findRequiredViewAsType(source, R.id.ll_battery_permissions, "field 'll_battery_permissions'", LinearLayout.class);
        target.ll_activity_permissions = Utils.findRequiredViewAsType(source, R.id.ll_activity_permissions, "field 'll_activity_permissions'", LinearLayout.class);
        // These last two rows are the only permission rows that get no state label below.
        target.ll_background_permissions = Utils.findRequiredViewAsType(source, R.id.ll_background_permissions, "field 'll_background_permissions'", LinearLayout.class);
        target.ll_adjust_media_volume_permissions = Utils.findRequiredViewAsType(source, R.id.ll_adjust_media_volume_permissions, "field 'll_adjust_media_volume_permissions'", LinearLayout.class);
        target.tv_notificationState = Utils.findRequiredViewAsType(source, R.id.tv_notificationState, "field 'tv_notificationState'", TextView.class);
        target.tv_locationState = Utils.findRequiredViewAsType(source, R.id.tv_locationState, "field 'tv_locationState'", TextView.class);
        target.tv_contactState = Utils.findRequiredViewAsType(source, R.id.tv_contactState, "field 'tv_contactState'", TextView.class);
        target.tv_phoneState = Utils.findRequiredViewAsType(source, R.id.tv_phoneState, "field 'tv_phoneState'", TextView.class);
        target.tv_smsState = Utils.findRequiredViewAsType(source, R.id.tv_smsState, "field 'tv_smsState'", TextView.class);
        target.tv_storeState = Utils.findRequiredViewAsType(source, R.id.tv_storeState, "field 'tv_storeState'", TextView.class);
        target.tv_batteryState = Utils.findRequiredViewAsType(source, R.id.tv_batteryState, "field 'tv_batteryState'", TextView.class);
        target.tv_activityState = Utils.findRequiredViewAsType(source, R.id.tv_activityState, "field 'tv_activityState'", TextView.class);
    }

    /**
     * 解绑定MePermissionSettingsActivity类的指定绑定。
     */
    @Override
    public void unbind() {
        // A local copy lets the field be cleared first while the activity's views are still nulled
        // through it.
        MePermissionSettingsActivity target = this.target;
        // A second unbind() call finds the field already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the activity drops its references
        // to the view tree.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.ll_notification_permissions = null;
        target.ll_location_permissions = null;
        target.ll_contacts_permissions = null;
        target.ll_phone_permissions = null;
        target.ll_sms_permissions = null;
        target.ll_store_permissions = null;
        target.ll_battery_permissions = null;
        target.ll_activity_permissions = null;
        target.ll_background_permissions = null;
        target.ll_adjust_media_volume_permissions = null;
        target.tv_notificationState = null;
        target.tv_locationState = null;
        target.tv_contactState = null;
        target.tv_phoneState = null;
        target.tv_smsState = null;
        target.tv_storeState = null;
        target.tv_batteryState = null;
        target.tv_activityState = null;

    }
}
