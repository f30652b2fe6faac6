/*
 * Finds the seven views that DeviceContactSelectActivity uses and stores them in its fields, then
 * sets them back to null on unbind. The lookups require exact types, including the search view and
 * fast-scroll list, so a layout element of another class makes construction throw with the field's
 * name. The one-argument constructor searches the window's decor view and therefore depends on the
 * layout already being set.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class DeviceContactSelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null on unbind. A second call sees the null and throws.
   */
  private DeviceContactSelectActivity target;

  public DeviceContactSelectActivity_ViewBinding(DeviceContactSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id below.
   */
  public DeviceContactSelectActivity_ViewBinding(DeviceContactSelectActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.tvNoContacts = Utils.findRequiredViewAsType(source, R.id.tvNoContacts, "field 'tvNoContacts'", TextView.class);
    // tvSelectAll is bound here even though the activity never reads it.
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DeviceContactSelectActivity target = this.target;
    // A repeated unbind fails here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.tvNoContacts = null;
    target.tvSelectAll = null;
    target.tvSelect = null;
    target.progressBar = null;
  }
}
