/*
 * Keeps a list of image paths in which an empty string is a slot with no image yet, starting with
 * one such slot shown in a three-column grid. clickedOnImageSelectionAdapter remembers the tapped
 * position and opens the system image picker. onActivityResult copies the chosen image into the
 * cache folder, stores its path in that slot, and appends a new empty slot when the last one was
 * filled. selectedPosition carries the slot from the tap to the result.
 */
package com.alroren.videomaker.alrorenActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenAdapter.ImageSelectionAdapter;
import com.alroren.videomaker.alrorenUtils.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Image slots for the selected effect. Tapping a slot picks an image into it; filling the last
 * slot adds an empty one after it.
 */
public class alrorenVideoCreatingActivity extends BaseActivity {

    public static final int PICK_IMAGE = 1;
    public ArrayList<String> images = new ArrayList<>();
    public ImageSelectionAdapter adapter;
    /**
     * Set on each tap and read when the picker result arrives, so a result is stored into
     * whichever slot was tapped last.
     */
    public int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_creating);
        RecyclerView imagesView = findViewById(R.id.rv_images);
        imagesView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageSelectionAdapter(this);
        images.add("");
        adapter.setImages(images);
        imagesView.setAdapter(adapter);
    }

    public void clickedOnImageSelectionAdapter(int position) {
        selectedPosition = position;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI leave the slots
        // unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied into the cache folder, since the adapter reads file paths.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // createTempFile picks a new unique name each time, so picks never overwrite earlier
            // copies; the suffix is .jpg whatever the picked format.
            File image = File.createTempFile("image_", ".jpg", getCacheDir());
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
            images.set(selectedPosition, image.getPath());
            // Filling the last slot adds an empty one: [""] filled at 0 gives [path, ""], while
            // filling slot 0 of [a, ""] adds nothing since 0 is not 1.
            if (selectedPosition == images.size() - 1) {
                images.add("");
            }
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            Log.e("PickImage", e.toString());
        }
    }
}
