/*
 * Lists the .jpg and .png files of the folder named by the mPath extra, sorts them newest first,
 * and shows them as square cells in a three-column grid. Each cell is an ImageView sized to a
 * third of the screen width, and drawing it is left to the ImagePicker's ImageLoader.
 */
package com.dorsaren.bocloudbohealthy.imagepicker.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The photos in a folder (extra mPath), newest first, in a grid of three.
 */
public class ImageGridActivity extends AppCompatActivity {
    private final List<File> mImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        String path = getIntent().getStringExtra("mPath");
        // listFiles returns null when the path is missing or not a directory, and the grid is then
        // empty; endsWith is case-sensitive, so a name ending .JPG is left out.
        File[] files = path == null ? null : new File(path).listFiles((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png"));
        if (files != null) {
            mImages.addAll(Arrays.asList(files));
            // Compares b to a, so the larger modification time comes first: a file modified at
            // 2000 ms sorts before one at 1000 ms.
            mImages.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        RecyclerView grid = findViewById(R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // On a 1080-pixel-wide screen, each cell is 360 by 360, and the loader is asked for that
        // size too.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // ViewHolder is abstract, so an empty subclass wraps the ImageView.
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Throws if no ImageLoader was set on ImagePicker.
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                        mImages.get(position).getPath(), (ImageView) holder.itemView, size, size);
            }

            @Override
            public int getItemCount() {
                return mImages.size();
            }
        });
    }
}
