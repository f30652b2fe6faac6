/*
 * Lists the group's files in a RecyclerView and reloads the first page each time the screen
 * starts, so changes made on the download screen or through the menu show on return. The adapter
 * and the loader share the files list. The loader replaces its content in place and notifies the
 * adapter, and the click callback reads it by position.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.GroupFileModelimpl;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.ui.adapter.GroupFileAdapter;
import com.miveren.qixin.ui.base.BaseActivity;
import com.miveren.qixin.ui.controller.GroupFileContract;
import com.miveren.qixin.ui.controller.GroupFileMore;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The files of the group of the extras {@code groupId} / {@code groupName}: a tap on a file opens
 * its download screen, its "more" button the file's menu.
 */
public class GroupFilesActivity extends BaseActivity {

    /**
     * onStart always asks for page 1 with this size; no later page is requested here.
     */
    private static final int PAGE_SIZE = 20;
    private final List<FileEntity> files = new ArrayList<>();
    private GroupFileContract.IGroupFileModel model;
    private GroupFileAdapter adapter;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_files);
        groupId = getIntent().getStringExtra("groupId");
        ((TextView) findViewById(R.id.group_files_name)).setText(getIntent().getStringExtra("groupName"));
        findViewById(R.id.group_files_back).setOnClickListener(v -> finish());
        model = new GroupFileModelimpl(this);
        // The callback gets the clicked view. The more button's id opens the file's menu; any
        // other view opens the download screen.
        adapter = new GroupFileAdapter(this, files, (view, position) -> {
            FileEntity file = files.get(position);
            if (view.getId() == R.id.group_file_item_more) {
                GroupFileMore.showDialog(this, file, position);
            } else {
                // The list refreshes on return because onStart runs again.
                startActivityForResult(new Intent(this, FileDownloadActivity.class)
                        .putExtra("fileId", file.getFile_id()).putExtra("groupId", groupId), 1);
            }
        });
        RecyclerView list = findViewById(R.id.group_files_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscription is added to disposableList from the base activity. Results arrive on
        // the main thread before the shared list is replaced.
        disposableList.add(model.refreshData(groupId, 1, PAGE_SIZE).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            files.clear();
            files.addAll(result);
            adapter.notifyDataSetChanged();
            findViewById(R.id.group_files_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            // On failure the old list stays and the empty view matches it. The toast shows the
            // message, or "null" when the error has none.
            findViewById(R.id.group_files_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
            Toast.makeText(this, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
        }));
    }

    @Override
    protected void onDestroy() {
        model.clear();
        super.onDestroy();
    }
}
