/*
 * Fills the organisation-row layout with a person's name and a round head picture, using the
 * default head as fallback, and hides the layout's choose marker.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.view.WebImageView;
import java.util.List;

/** People: head and name. */
public class ContactsAdapter extends BeanAdapter<ContactBean> {

    public ContactsAdapter(Context context, List<ContactBean> list) {
        super(context, list, R.layout.ehuilib_org_stru_item);
    }

    @Override
    void bind(View row, ContactBean bean) {
        ((TextView) row.findViewById(R.id.text_org_name)).setText(bean.getRealname());
        // Hidden on every bind rather than once, since any row handed back for reuse came from
        // this same layout.
        row.findViewById(R.id.text_chose).setVisibility(View.GONE);
        ((WebImageView) row.findViewById(R.id.img_org_head)).setRoundImageWithURL(context, bean.getHeadimage(),
                R.drawable.ehuilib_default_contacts_head, 20, true);
    }
}
