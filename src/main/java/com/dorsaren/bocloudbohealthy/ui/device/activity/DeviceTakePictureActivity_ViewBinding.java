/*
 * Connects DeviceTakePictureActivity's view fields to the views in its layout and releases them
 * again. Each field is looked up by resource id under a root view and cast to its declared widget
 * type. unbind later nulls the same eight fields so the activity no longer holds the views.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class DeviceTakePictureActivity_ViewBinding implements Unbinder {
  private DeviceTakePictureActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public DeviceTakePictureActivity_ViewBinding(DeviceTakePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTakePictureActivity_ViewBinding(DeviceTakePictureActivity target, View source) {
    this.target = target;

    // If a view is missing or has another type, findRequiredViewAsType fails and its message names
    // the quoted field.
    target.mCameraCaptureButton = Utils.findRequiredViewAsType(source, R.id.camera_capture_button, "field 'mCameraCaptureButton'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
    target.mViewFinder = Utils.findRequiredViewAsType(source, R.id.viewFinder, "field 'mViewFinder'", PreviewView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mImageView'", ImageView.class);
    target.pre_image = Utils.findRequiredViewAsType(source, R.id.pre_image, "field 'pre_image'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'mIvAction'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceTakePictureActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraCaptureButton = null;
    target.mRoot = null;
    target.mViewFinder = null;
    target.mImageView = null;
    target.pre_image = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvAction = null;
  }
}
