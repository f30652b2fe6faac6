/*
 * Shows who praised a post, using the comment-row layout: round head, name and time. The content
 * text is cleared and the comment icon hidden.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.HwmeetingCommentPraiseBean;
import com.ellatro.in.view.WebImageView;

import java.util.ArrayList;

/** The people who praised a feed post: head, name and time. */
public class HwmeetingDynamicPraiseAdapter extends BeanAdapter<HwmeetingCommentPraiseBean> {

    /**
     * Takes the list before the context, the reverse order of the other adapters.
     */
    public HwmeetingDynamicPraiseAdapter(ArrayList<HwmeetingCommentPraiseBean> list, Context context) {
        super(context, list, R.layout.ehuilib_hwmeeting_comment_list_item);
    }

    @Override
    void bind(View row, HwmeetingCommentPraiseBean bean) {
        ((WebImageView) row.findViewById(R.id.comment_headimage)).setRoundImageWithURL(context, bean.getUserHead(),
                R.drawable.ehuilib_default_contacts_head, 1, true);
        ((TextView) row.findViewById(R.id.comment_user_name)).setText(bean.getUserName());
        ((TextView) row.findViewById(R.id.comment_content)).setText("");
        ((TextView) row.findViewById(R.id.comment_time)).setText(bean.getTime());
        // Praise rows show no comment icon; hiding it on each bind also covers rows being reused.
        row.findViewById(R.id.icon_comment).setVisibility(View.GONE);
    }
}
