/* Stand-in for ExoPlayer 2.9 (not served; a renderer is not rebuilt here): PlayerView is a SurfaceView on which
 * the stand-in SimpleExoPlayer's MediaPlayer shows the video. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends SurfaceView implements SurfaceHolder.Callback {

    public SimpleExoPlayer player;
    /** The holder while its surface exists, else null. */
    public SurfaceHolder createdHolder;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceHolder(createdHolder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        createdHolder = holder;
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        createdHolder = null;
        if (player != null) {
            player.setVideoSurfaceHolder(null);
        }
    }
}
