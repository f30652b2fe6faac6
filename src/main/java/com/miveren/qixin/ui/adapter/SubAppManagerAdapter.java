/*
 * Reuses the work bench grid and adds an edit mark to each app tile. The mark is hidden normally
 * and, while editing, reads ✓ or + depending on MoreSubAppActivity.isSelected(app).
 */
package com.miveren.qixin.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.ui.activity.MoreSubAppActivity;

import java.util.List;

/** The "more apps" grid: while editing, each tile says whether it is among my apps or can be added. */
public class SubAppManagerAdapter extends WorkBenchExpandableAdapter {

    private boolean edit;

    public SubAppManagerAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    public void setEditStatus() {
        edit = true;
        notifyDataSetChanged();
    }

    public void cancelEditStatus() {
        edit = false;
        notifyDataSetChanged();
    }

    @Override
    protected void convertApplication(BaseViewHolder helper, SubApplication app) {
        // setGone shows the mark while edit is true and hides it otherwise. setEditStatus and
        // cancelEditStatus flip the flag and redraw every tile.
        helper.setGone(R.id.subapp_edit_tv, edit);
        helper.setText(R.id.subapp_edit_tv, MoreSubAppActivity.isSelected(app) ? "✓" : "+");
    }
}
