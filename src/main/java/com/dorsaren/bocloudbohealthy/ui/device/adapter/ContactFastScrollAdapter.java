/*
 * Lists contacts for picking, each row with name, number and a checkbox whose taps go to the child
 * click handler, and supplies section text to a FastScroller.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import android.widget.CheckBox;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.gen.ContactEntity;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;
import com.l4digital.fastscroll.FastScroller;

public class ContactFastScrollAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> implements FastScroller.SectionIndexer {

    public ContactFastScrollAdapter() {
        super(R.layout.layout_contact_pick_item);
        addChildClickViewIds(R.id.cbSelectedState);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactEntity item) {
        helper.setText(R.id.tvContactName, item.getContactName())
                .setText(R.id.tvNumber, item.getPhoneNo());

        final CheckBox cbSelectedState = helper.getView(R.id.cbSelectedState);
        // Checked only when isUpload is exactly 1; any other value shows unchecked.
        cbSelectedState.setChecked(item.getIsUpload() == 1);
    }

    @Override
    public CharSequence getSectionText(int position) {
        // The fast-scroll bubble shows the full contact name of the item at that position in the
        // current data list.
        return getData().get(position).getContactName();
    }
}
