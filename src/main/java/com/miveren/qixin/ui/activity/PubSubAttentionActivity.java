/*
 * Lists the names of followed official accounts. onStart asks the PubSubManager over HTTPS each
 * time the screen becomes visible. On success the returned list is shown; on error the manager's
 * locally held list is shown instead. Both paths pass through show on the UI thread, which refills
 * the adapter and sets the empty view.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.ui.base.BaseActivity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

/** The official accounts the user follows (title from the extra {@code title}), as the server lists them. */
public class PubSubAttentionActivity extends BaseActivity {

    /**
     * One attention node name per row. It is created in onCreate, which always runs before onStart
     * triggers show.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pubsub_attention);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.pubsub_attention_title)).setText(title != null ? title : getString(R.string.gongzhonghao));
        findViewById(R.id.pubsub_attention_back).setOnClickListener(v -> finish());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.pubsub_attention_list)).setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RuixinInstance.getInstance().getPubSubManager().getAttentionListByHttps(-1, 0, new IResultCallback<List<PubSubAttention>>() {
            @Override
            public void onResult(List<PubSubAttention> result) {
                // The result is posted to the main thread because adapter changes must happen
                // there.
                runOnUiThread(() -> show(result));
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> show(RuixinInstance.getInstance().getPubSubManager().getAttentionList()));
            }
        });
    }

    /**
     * A null list counts as empty: the adapter is cleared, no rows are added, and the empty view
     * is shown.
     */
    private void show(List<PubSubAttention> followed) {
        adapter.clear();
        if (followed != null) {
            for (PubSubAttention attention : followed) {
                adapter.add(attention.getAttentionNodeName());
            }
        }
        // Visibility is decided after refilling, so an empty result and a null result both show
        // the empty view.
        findViewById(R.id.pubsub_attention_empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
