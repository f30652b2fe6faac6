/*
 * Binds BoHealthyMeFragment's four view fields to views found by id under a source view and
 * releases them again. The constructor assigns the banner and the three setting rows, and unbind()
 * sets them back to null. unbind() may run only once per binding.
 */
package com.dorsaren.bocloudbohealthy.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.youth.banner.Banner;

public class BoHealthyMeFragment_ViewBinding implements Unbinder {
    private BoHealthyMeFragment target;

    public BoHealthyMeFragment_ViewBinding(BoHealthyMeFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type. The quoted field name appears in that error message.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.btgoal = Utils.findRequiredViewAsType(source, R.id.btgoal, "field 'btgoal'", LinearLayout.class);
        target.btUserInfo = Utils.findRequiredViewAsType(source, R.id.btUserInfo, "field 'btUserInfo'", LinearLayout.class);
        target.btAuthority = Utils.findRequiredViewAsType(source, R.id.btAuthority, "field 'btAuthority'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BoHealthyMeFragment target = this.target;
        // A null target means unbind() already ran, so a second call fails at once instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes this binding object unusable even before the fields
        // below are nulled.
        this.target = null;

        target.mBanner = null;
        target.btgoal = null;
        target.btUserInfo = null;
        target.btAuthority = null;
    }
}
