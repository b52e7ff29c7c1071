package com.alroren.videomaker.alrorenUtils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Utils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The folder of the saved videos: the app's external Movies folder, made when missing.
     */
    public static File getOutputFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    /**
     * Creates a new, uniquely named .mp4 file in the output folder and returns its path.
     */
    public static String getExternalOutputFileName(Context context) throws IOException {
        return File.createTempFile("video_", ".mp4", getOutputFolder(context)).getPath();
    }

    public static void copyFile(String from, String to) throws IOException {
        Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Asks the media scanner to add the file, so galleries show it.
     */
    public static void broadcastForFileSave(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Returns the video's width in pixels, or 0 when it can't be read.
     */
    public static int getVideoWidth(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            return width == null ? 0 : Integer.parseInt(width);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
