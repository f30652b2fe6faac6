/*
 * Shows the passed jids as a multiple-choice list built in code, with the call button above it.
 * Pressing the button returns the checked jids in list order and closes the screen.
 */
package com.miveren.qixin.subapps.voip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miveren.qixin.R;
import com.miveren.qixin.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Picks the members (extra {@code jids}) of a conference call; the call button hands the picked
 * ones back (RESULT_OK, extra {@code jids}) for the voice-call app.
 */
public class VOIPSelectPersonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence[] jids = getIntent().getCharSequenceArrayExtra("jids");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A missing extra gives an empty list instead of a null array in the adapter.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                jids == null ? new CharSequence[0] : jids));
        Button call = new Button(this);
        call.setText(R.string.voip_select_call);
        call.setOnClickListener(v -> {
            ArrayList<CharSequence> picked = new ArrayList<>();
            // List positions match indices of jids because the adapter holds the same array. With
            // no extra the loop does not run and an empty array is returned.
            for (int i = 0; jids != null && i < jids.length; i++) {
                if (list.isItemChecked(i)) {
                    picked.add(jids[i]);
                }
            }
            // The result is RESULT_OK even when nothing is checked, and the caller then gets an
            // empty array.
            setResult(RESULT_OK, new Intent().putExtra("jids", picked.toArray(new CharSequence[0])));
            finish();
        });
        root.addView(call);
        root.addView(list);
        setContentView(root);
    }
}
