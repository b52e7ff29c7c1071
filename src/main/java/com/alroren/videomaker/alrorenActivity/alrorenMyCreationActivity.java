/*
 * Shows the .mp4 files of the output folder as a two-column grid. The folder is read once in
 * onCreate, and the sorted paths are handed to MyCreationAdapter.
 */
package com.alroren.videomaker.alrorenActivity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenAdapter.MyCreationAdapter;
import com.alroren.videomaker.alrorenUtils.BaseActivity;
import com.alroren.videomaker.alrorenUtils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The saved videos: a two-column grid of the .mp4 files in the output folder, by name.
 */
public class alrorenMyCreationActivity extends BaseActivity {

    public List<String> videos = new ArrayList<>();
    public RecyclerView videosView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File[] files = Utils.getOutputFolder(this).listFiles();
        if (files != null) {
            // Sorting compares the files' paths as strings, so a.mp4 comes before b.mp4 and row
            // positions follow file names.
            Arrays.sort(files);
            for (File file : files) {
                // The suffix check is case-sensitive: notes.txt and a file named A.MP4 are both
                // left out.
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file.getPath());
                }
            }
        }
        videosView = findViewById(R.id.rv_my_creation);
        videosView.setLayoutManager(new GridLayoutManager(this, 2));
        videosView.setAdapter(new MyCreationAdapter(this, videos));
    }
}
