/* Stand-in for ExoPlayer 2.9 (not served; a renderer is not rebuilt here): SimpleExoPlayer hands playback to
 * android.media.MediaPlayer and reports its end (STATE_ENDED) and its failures to the listeners. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    public final Context context;
    public final List<EventListener> listeners = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    public boolean prepared;
    public boolean playWhenReady;
    public long positionMs;

    public SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * resetPosition and resetState are ignored here, and the last seekTo position is reapplied
     * once prepared, whereas ExoPlayer's prepare resets it when resetPosition is true.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(player -> {
            prepared = true;
            player.seekTo((int) positionMs);
            setPlayWhenReady(playWhenReady);
        });
        // In this stub only the end of playback reaches onPlayerStateChanged; ExoPlayer also
        // reports buffering, ready and idle.
        mediaPlayer.setOnCompletionListener(player -> {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            reportError(new RuntimeException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            mediaPlayer.start();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * windowIndex is ignored.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.positionMs = positionMs;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void reportError(Exception cause) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(new ExoPlaybackException(cause));
        }
    }
}
