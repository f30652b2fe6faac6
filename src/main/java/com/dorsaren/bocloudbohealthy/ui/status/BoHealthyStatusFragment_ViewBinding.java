/*
 * Looks up four views in the fragment's root view by id and assigns them to the fragment's fields
 * with the expected types; unbind() sets those fields back to null.
 */
package com.dorsaren.bocloudbohealthy.ui.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BoHealthyStatusFragment_ViewBinding implements Unbinder {
  private BoHealthyStatusFragment target;

  public BoHealthyStatusFragment_ViewBinding(BoHealthyStatusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent from source
    // or the view has a different type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_close_tips = Utils.findRequiredViewAsType(source, R.id.iv_close_tips, "field 'iv_close_tips'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BoHealthyStatusFragment target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.ll_tips = null;
    target.iv_close_tips = null;
    target.mRecyclerView = null;
  }
}
