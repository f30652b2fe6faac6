/*
 * Connects the custom watch face screen's fields to views in its layout, then releases them again.
 * The one-argument constructor searches under the activity window's decor view, and the
 * two-argument one searches under any root it is given. Each lookup checks both that the view
 * exists and its type, so a missing id or a wrong view class fails at construction with the
 * field's name in the message. unbind clears every field and the stored target, so it may run only
 * once per binding.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.view.SquareImageView;

public class DeviceCustomWatchFaceActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null here afterwards marks the binding as already
   * cleared.
   */
  private DeviceCustomWatchFaceActivity target;

  /**
   * Uses the whole window content as the search root, so the activity must already have its
   * content view set when this runs.
   */
  public DeviceCustomWatchFaceActivity_ViewBinding(DeviceCustomWatchFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Writes each view straight into the activity's fields, so those fields must be visible to this
   * class; the order of the lookups carries no meaning.
   */
  public DeviceCustomWatchFaceActivity_ViewBinding(DeviceCustomWatchFaceActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.abh_title_center, "field 'mTvTitle'", TextView.class);
    target.mSaveDial = Utils.findRequiredViewAsType(source, R.id.saveDial, "field 'mSaveDial'", Button.class);
    target.mCustomizeDialBg = Utils.findRequiredViewAsType(source, R.id.customizeDialBg, "field 'mCustomizeDialBg'", SquareImageView.class);
    target.mControlViewStep = Utils.findRequiredViewAsType(source, R.id.controlViewStep, "field 'mControlViewStep'", RelativeLayout.class);
    target.mControlViewStepImage = Utils.findRequiredViewAsType(source, R.id.controlViewStepImage, "field 'mControlViewStepImage'", ImageView.class);
    target.mControlViewStepText = Utils.findRequiredViewAsType(source, R.id.controlViewStepText, "field 'mControlViewStepText'", TextView.class);
    target.mControlViewHr = Utils.findRequiredViewAsType(source, R.id.controlViewHr, "field 'mControlViewHr'", RelativeLayout.class);
    target.mControlViewHrImage = Utils.findRequiredViewAsType(source, R.id.controlViewHrImage, "field 'mControlViewHrImage'", ImageView.class);
    target.mControlViewHrText = Utils.findRequiredViewAsType(source, R.id.controlViewHrText, "field 'mControlViewHrText'", TextView.class);
    target.mControlViewCa = Utils.findRequiredViewAsType(source, R.id.controlViewCa, "field 'mControlViewCa'", RelativeLayout.class);
    target.mControlViewCaImage = Utils.findRequiredViewAsType(source, R.id.controlViewCaImage, "field 'mControlViewCaImage'", ImageView.class);
    target.mControlViewCaText = Utils.findRequiredViewAsType(source, R.id.controlViewCaText, "field 'mControlViewCaText'", TextView.class);
    target.mControlViewDis = Utils.findRequiredViewAsType(source, R.id.controlViewDis, "field 'mControlViewDis'", RelativeLayout.class);
    target.mControlViewDisImage = Utils.findRequiredViewAsType(source, R.id.controlViewDisImage, "field 'mControlViewDisImage'", ImageView.class);
    target.mControlViewDisText = Utils.findRequiredViewAsType(source, R.id.controlViewDisText, "field 'mControlViewDisText'", TextView.class);
    target.mTimeDigitalView = Utils.findRequiredViewAsType(source, R.id.timeDigitalView, "field 'mTimeDigitalView'", ImageView.class);
    target.mTimePointView = Utils.findRequiredViewAsType(source, R.id.timePointView, "field 'mTimePointView'", ImageView.class);
    target.mTimeScaleView = Utils.findRequiredViewAsType(source, R.id.timeScaleView, "field 'mTimeScaleView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceCustomWatchFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its old view tree after
    // teardown.
    target.mTvTitle = null;
    target.mSaveDial = null;
    target.mCustomizeDialBg = null;
    target.mControlViewStep = null;
    target.mControlViewStepImage = null;
    target.mControlViewStepText = null;
    target.mControlViewHr = null;
    target.mControlViewHrImage = null;
    target.mControlViewHrText = null;
    target.mControlViewCa = null;
    target.mControlViewCaImage = null;
    target.mControlViewCaText = null;
    target.mControlViewDis = null;
    target.mControlViewDisImage = null;
    target.mControlViewDisText = null;
    target.mTimeDigitalView = null;
    target.mTimePointView = null;
    target.mTimeScaleView = null;
  }
}
