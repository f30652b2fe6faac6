/*
 * Lists contacts by reusing the schedule row layout, putting each ContactEntity's name in the
 * title view and its phone number in the time view.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.gen.ContactEntity;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class ContactAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {

    public ContactAdapter() {
        super(R.layout.item_schedule);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactEntity item) {
        helper.setText(R.id.tv_title, item.getContactName())
                .setText(R.id.tv_time, item.getPhoneNo());
    }
}
