/*
 * Shows each face name from the string array centred beneath the same emoji icon; an adapter
 * position is the index into that array.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;

import java.util.Arrays;

/** The face panel: the faces in the order of R.array.ehuilib_face_name. */
public class FaceAdapter extends BeanAdapter<String> {

    public FaceAdapter(Context context) {
        // Arrays.asList gives a fixed-size list, so adding or removing faces through list throws.
        super(context, Arrays.asList(context.getResources().getStringArray(R.array.ehuilib_face_name)),
                R.layout.ehuilib_text_item);
    }

    @Override
    void bind(View row, String face) {
        TextView text = row.findViewById(R.id.text_item);
        text.setText(face);
        text.setGravity(Gravity.CENTER);
        text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ehuilib_chat_emoji_icon, 0, 0);
    }
}
