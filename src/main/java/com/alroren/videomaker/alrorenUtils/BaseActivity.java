package com.alroren.videomaker.alrorenUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.alroren.videomaker.alrorenActivity.alrorenVideoCreatingActivity;
import com.alroren.videomaker.alrorenModel.EffectClass;

import java.io.File;

/**
 * Base of every screen: opens an effect or a saved video, and shares a saved video.
 */
public class BaseActivity extends Activity {

    public static EffectClass selectedEffectClass;

    /**
     * With an effect, selects it and opens the video creating screen. Without one, plays videoPath
     * in a video player app.
     */
    public void checkAndOpenVideoPlayerActivity(EffectClass effect, String videoPath) {
        if (effect != null) {
            selectedEffectClass = effect;
            startActivity(new Intent(this, alrorenVideoCreatingActivity.class));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getProviderUri(videoPath), "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    public void shareVideoWIthShareIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, getProviderUri(path));
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_TEXT + " " + StringUtils.PLAY_STORE_URL);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share File Using!"));
    }

    public Uri getProviderUri(String path) {
        return FileProvider.getUriForFile(this, "com.alroren.videomaker.provider", new File(path));
    }
}
