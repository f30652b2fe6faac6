/*
 * Binds group members to mention_select_item rows. A letter heading from PinYinUtil.getAlpha of
 * the sort key marks where each run of one letter starts.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miveren.qixin.R;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.utils.util.PinYinUtil;

import java.util.List;

/** Rows of the members one may @mention: the name, under its first letter when the letter changes. */
public class MentionSelectAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {

    /**
     * Off until setShowAlpha(true), which redraws nothing until rows are bound again.
     */
    private boolean showAlpha;

    public MentionSelectAdapter(Context context, List<GroupMember> members) {
        super(R.layout.mention_select_item, members);
    }

    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        int index = getData().indexOf(item);
        String alpha = PinYinUtil.getAlpha(item.getSortKey());
        // A heading shows at index 0, when the letter is null, or when it differs from the
        // previous member's letter. Sort keys giving A, A, B put headings on the first and third
        // rows.
        boolean first = index == 0 || alpha == null || !alpha.equals(PinYinUtil.getAlpha(getData().get(index - 1).getSortKey()));
        helper.setText(R.id.mention_select_alpha, alpha);
        helper.getView(R.id.mention_select_alpha).setVisibility(showAlpha && first ? View.VISIBLE : View.GONE);
        helper.setText(R.id.mention_select_name, item.getRealname());
    }
}
