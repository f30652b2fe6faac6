/*
 * Binds and clears the recycler view field of a BoHealthyDeviceFragment. The constructor finds
 * recycler_view inside the given root view and stores it on the fragment. unbind nulls that field
 * and may be called only once.
 */
package com.dorsaren.bocloudbohealthy.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;

public class BoHealthyDeviceFragment_ViewBinding implements Unbinder {
  private BoHealthyDeviceFragment target;

  @UiThread
  public BoHealthyDeviceFragment_ViewBinding(BoHealthyDeviceFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoHealthyDeviceFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
