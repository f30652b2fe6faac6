/*
 * Shows a grid of one folder's pictures, whose paths AlbumActivity leaves as JSON in a static
 * field, and lets the user toggle them. picked starts with the pathListHas paths, so those count
 * toward maxNum and are returned again. Each tap changes picked and redraws the grid, whose
 * checkboxes read from picked. Done returns the whole picked list with RESULT_OK.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miveren.qixin.R;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one album folder (AlbumActivity hands them over in {@link AlbumActivity#jsonString}).
 * Tapping a picture picks it, up to {@code maxNum} (one when none is given), counting the
 * {@code pathListHas} already picked; "done" returns all picked paths in the extra {@code pathList}.
 */
public class SelectImageActivity extends BaseFingerprintActivity {

    /**
     * Stays empty when AlbumActivity.jsonString is null, which gives an empty grid.
     */
    private List<String> paths = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        if (AlbumActivity.jsonString != null) {
            paths = new Gson().fromJson(AlbumActivity.jsonString, new TypeToken<List<String>>() { }.getType());
        }
        // A missing or non-positive maxNum becomes 1. For example, 0 gives max(1, 0) = 1, while 9
        // stays 9.
        maxNum = Math.max(1, getIntent().getIntExtra("maxNum", 0));
        List<String> has = getIntent().getStringArrayListExtra("pathListHas");
        if (has != null) {
            picked.addAll(has);
        }
        ((TextView) findViewById(R.id.select_image_title)).setText(getIntent().getStringExtra("folderName"));
        GridView grid = findViewById(R.id.select_image_grid);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused when one is passed in; only new cells are inflated.
                if (view == null) {
                    view = LayoutInflater.from(SelectImageActivity.this).inflate(R.layout.item_select_image, parent, false);
                }
                ((ImageView) view.findViewById(R.id.select_image_item)).setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
                ((CheckBox) view.findViewById(R.id.select_image_check)).setChecked(picked.contains(paths.get(position)));
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            // Tapping a picked path always unpicks it, even when the limit has been reached.
            if (picked.contains(path)) {
                picked.remove(path);
            } else if (picked.size() < maxNum) {
                picked.add(path);
            } else {
                RFToast.show(this, getString(R.string.zuiduokexuanze) + maxNum);
            }
            // Redraws every cell so the checkboxes follow picked.
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.select_image_done).setOnClickListener(v -> {
            // The result also includes the earlier picks from pathListHas, in the order they were
            // added.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("pathList", picked));
            finish();
        });
    }
}
