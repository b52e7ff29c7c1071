/*
 * Opens the saved-videos screen through the launcher's button, first with an empty Movies folder
 * and then after writing two .mp4 files and a .txt file. Each file gets a fake width registered in
 * the media retriever shadow. The test checks that only the .mp4 files are listed, that thumbnail
 * heights follow each video's width, and that tapping the first row starts a viewer intent with a
 * FileProvider URI.
 */
package com.alroren.videomaker.alrorenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenUtils.Utils;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class alrorenMyCreationActivityTest {

    @After
    public void tearDown() {
        // Glide keeps process-wide state, and resetting it after each test keeps image loads from
        // one test out of the next.
        Glide.tearDown();
    }

    private alrorenMyCreationActivity open(alrorenCategoryActivity category) {
        return Screens.follow(category, category.findViewById(R.id.bt_my_creation), alrorenMyCreationActivity.class);
    }

    private int height(alrorenMyCreationActivity creations, int position) {
        return Screens.row(creations.videosView, position).findViewById(R.id.iv_theme_image).getLayoutParams().height;
    }

    @Test
    public void listsTheSavedVideosSizedByTheirWidthAndPlaysOne() throws Exception {
        Screens.clearFileProviderCache();
        alrorenCategoryActivity category = Screens.launcher();
        assertEquals(0, open(category).videosView.getAdapter().getItemCount());

        File folder = category.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Name and width pairs. notes.txt gets width metadata too but is left out for its suffix,
        // so two rows are expected.
        String[][] videos = {{"a.mp4", "540"}, {"b.mp4", "1280"}, {"notes.txt", "540"}};
        for (String[] video : videos) {
            File file = new File(folder, video[0]);
            // One byte is enough, since the width comes from the registered metadata, not the
            // file's content.
            Files.write(file.toPath(), new byte[] {1});
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video[1]);
        }
        alrorenMyCreationActivity creations = open(category);
        assertEquals(2, creations.videosView.getAdapter().getItemCount());
        // Expected thumbnail width is half the screen less 16dp. On a 320px screen at density 1
        // that is 144, so the 540-wide a.mp4 gets 16*144/9 = 256 and the 1280-wide b.mp4 gets
        // 9*144/16 = 81.
        int width = creations.getResources().getDisplayMetrics().widthPixels / 2 - Utils.dpToPx(creations, 16);
        assertEquals(16 * width / 9, height(creations, 0));
        assertEquals(9 * width / 16, height(creations, 1));

        Screens.row(creations.videosView, 0).findViewById(R.id.iv_theme_image).performClick();
        Intent viewer = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/*", viewer.getType());
        assertEquals("com.alroren.videomaker.provider", viewer.getData().getAuthority());
        // The viewer receives a provider content URI rather than a file path, and its path still
        // ends in the video's file name.
        assertTrue(viewer.getData().getPath().endsWith("/a.mp4"));
    }
}
