/*
 * Fills a meeting row with the title, start and end times joined by " - ", the address, and a
 * status label chosen from statu.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.EventBean;

import java.util.List;

/** The meetings of the list: title, time, place and whether it is to come, on or over (type 1, 2, 3). */
public class EventAdapter extends BeanAdapter<EventBean> {

    public EventAdapter(Context context, List<EventBean> list) {
        super(context, list, R.layout.ehuilib_event_item);
    }

    /**
     * A null time or endtime prints as the text "null" through string joining, while a null
     * address becomes "".
     */
    @Override
    void bind(View row, EventBean bean) {
        ((TextView) row.findViewById(R.id.text_event_item_title)).setText(bean.getTitle());
        ((TextView) row.findViewById(R.id.text_event_item_time)).setText(bean.getTime() + " - " + bean.getEndtime());
        ((TextView) row.findViewById(R.id.text_event_item_address)).setText(bean.getAddress() == null ? "" : bean.getAddress());
        // Only 1 and 2 have their own labels; statu 3, and also 0 or any other value, shows the
        // over text. For example, statu 2 gives text_event_going.
        int status = bean.getStatu() == 1 ? R.string.text_event_unstart
                : bean.getStatu() == 2 ? R.string.text_event_going : R.string.text_event_over;
        ((TextView) row.findViewById(R.id.text_event_item_status)).setText(status);
    }
}
