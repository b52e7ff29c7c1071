/*
 * Shows the rendered video in an ExoPlayer preview, copies it to an external output file as soon
 * as the screen opens, and offers sharing and a return to the category screen. onCreate sizes the
 * player card from the selected effect's width, builds the player for the incoming path and then
 * reaches saveVideo through showSavedToast. saveVideo switches videoPath to the copied file,
 * deletes the source and rebuilds the player. The share and next actions read the shared saved
 * flag and outputFilePath, saving first when no copy has been made yet. The playing flag and the
 * two icons follow the user's play and pause taps, and a player listener rewinds and pauses at the
 * end of the clip.
 */
package com.alroren.videomaker.alrorenActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenAdGoogle;
import com.alroren.videomaker.alrorenModel.EffectClass;
import com.alroren.videomaker.alrorenProvider.AccountProvider;
import com.alroren.videomaker.alrorenUtils.BaseActivity;
import com.alroren.videomaker.alrorenUtils.StringUtils;
import com.alroren.videomaker.alrorenUtils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Reads its video path from the SAVED_FILE_PATH intent extra and its effect from
 * BaseActivity.selectedEffectClass; onCreate calls getWidth on that effect, so it must be set
 * before this screen starts.
 */
public class alrorenSaveVideoActivity extends BaseActivity {

    public ImageView pauseIcon;
    public CardView playerCard;
    public PlayerView playerView;
    public AccountProvider accountProvider;
    public LinearLayout nextLayout;
    public Button fullPlayerButton;
    public ImageView whatsappIcon;
    /**
     * uiHandler, hideHandler and seekHandler are cleared in onDestroy; the one-second icon timers
     * in pausePlayback and resumePlayback post on their own new Handler instances instead.
     */
    public Handler uiHandler = new Handler();
    public Handler hideHandler = new Handler();
    public SimpleExoPlayer exoPlayer;
    public DefaultHttpDataSourceFactory httpDataSourceFactory;
    public ExtractorsFactory extractorsFactory;
    public MediaSource mediaSource;
    public EffectClass selectedEffect;
    public TrackSelector trackSelector;
    public ImageView facebookIcon;
    public ImageView instagramIcon;
    public ImageView moreIcon;
    /**
     * Window index passed as the first argument of seekTo; positionMs is the offset inside it in
     * milliseconds, applied by setExoPlayerListeners before each prepare and reset to 0 when the
     * clip ends.
     */
    public int startPosition = 0;
    public boolean playing = false;
    /**
     * Set by saveVideo once the copy has succeeded. Once it is true, the share and next actions
     * never copy again.
     */
    public boolean saved = false;
    public long positionMs = 0;
    public Handler seekHandler = new Handler();
    public ImageView playIcon;
    /**
     * Starts as the path from the intent and is replaced by outputFilePath after a successful
     * copy, so later player builds and toasts use the copy.
     */
    public String videoPath = "";
    /**
     * Null until saveVideo runs; it receives the name from Utils.getExternalOutputFileName before
     * the copy starts, so it can be set even when the copy then fails.
     */
    public String outputFilePath;

    @Override
    public void onBackPressed() {
        // Back pauses playback and opens the category screen with the task cleared, instead of
        // returning to the previous screen.
        exitToCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        pauseIcon = findViewById(R.id.iv_pause);
        playIcon = findViewById(R.id.iv_play);
        playerCard = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        whatsappIcon = findViewById(R.id.iv_whatsapp);
        facebookIcon = findViewById(R.id.iv_facebook);
        instagramIcon = findViewById(R.id.iv_instagram);
        moreIcon = findViewById(R.id.iv_more);
        fullPlayerButton = findViewById(R.id.bt_full_player);
        nextLayout = findViewById(R.id.cv_next);
        // Keeps the display on while this window is visible, so the preview isn't interrupted by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        accountProvider = AccountProvider.sharedClass(alrorenSaveVideoActivity.this);
        selectedEffect = BaseActivity.selectedEffectClass;
        videoPath = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);

        // An effect width of 540 gets a 9:16 card fitted to the available height; any other width
        // gets a 16:9 card fitted to the screen width.
        if (selectedEffect.getWidth() == 540) {
            adjustPlayerHeight();
        } else {
            adjustPlayerWidth();
        }
        // Must come before showSavedToast, because saveVideo calls stop and release on exoPlayer
        // and then builds a new player.
        preparePlayer();
        // saved starts false, so this always tries to copy the video out, and shows a toast with
        // the new path once the copy has succeeded.
        showSavedToast();
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });

        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsapp();
            }
        });
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFacebook();
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToInstagram();
            }
        });
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToOthers();
            }
        });
        fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks on these three handlers so no posted runnable touches views
        // after destruction, then releases the player.
        uiHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also clears playing, so after the user returns, the first tap on the full player
        // button resumes playback.
        pausePlayback();
    }

    /**
     * Subtracts from the screen width the pixel value Utils.dpToPx returns for 32, then sets a
     * 16:9 card. If 984 px remain, the height is 984 * 9 / 16 = 553 after integer division.
     */
    public void adjustPlayerWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels - Utils.dpToPx(alrorenSaveVideoActivity.this, 32);
        int scaledHeight = screenWidth * 9 / 16;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playerCard.getLayoutParams();
        marginLayoutParams.width = screenWidth;
        marginLayoutParams.height = scaledHeight;
        playerCard.setLayoutParams(marginLayoutParams);
    }

    /**
     * Uses the screen height minus the pixel value for 254 as the card height and derives a 9:16
     * width from it; with 1158 px left, the width is 1158 * 9 / 16 = 651.
     */
    public void adjustPlayerHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels - Utils.dpToPx(alrorenSaveVideoActivity.this, 254);
        int scaledWidth = screenHeight * 9 / 16;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playerCard.getLayoutParams();
        marginLayoutParams.width = scaledWidth;
        marginLayoutParams.height = screenHeight;
        playerCard.setLayoutParams(marginLayoutParams);
    }

    public void openCategoryScreen() {
        Intent intent = new Intent(alrorenSaveVideoActivity.this, alrorenCategoryActivity.class);
        // NEW_TASK combined with CLEAR_TASK finishes every activity in the current task, this one
        // included, so pressing back on the category screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The Facebook, Instagram and WhatsApp shares follow the same path. With no connection, the ad
     * helper's alert is shown and nothing is shared. Otherwise the share runs from the callback
     * given to displayInterstitial, so when it runs depends on that helper.
     */
    public void shareToFacebook() {
        if (!alrorenAdGoogle.getInstance().hasActiveInternetConnection(this)) {
            alrorenAdGoogle.getInstance().alert(alrorenSaveVideoActivity.this);
        } else {
            alrorenAdGoogle.getInstance().displayInterstitial(this, new alrorenAdGoogle.MyCallback() {
                @Override
                public void callbackCall() {
                    shareVideoWithPackage("com.facebook.katana");
                }
            });
        }
    }

    /**
     * Copies the current video to a new external file, announces it through
     * Utils.broadcastForFileSave, deletes the source and points the player at the copy. If the
     * copy throws an IOException, it is logged, saved stays false and videoPath is unchanged.
     */
    public void saveVideo() {
        try {
            outputFilePath = Utils.getExternalOutputFileName(alrorenSaveVideoActivity.this);
            Utils.copyFile(videoPath, outputFilePath);
            saved = true;
            Utils.broadcastForFileSave(alrorenSaveVideoActivity.this, new File(outputFilePath));
            File delFile = new File(videoPath);
            // The delete result is only logged; if the delete fails, the source file stays in
            // place and the switch to the copy still goes ahead.
            Log.d("Deleted", "" + delFile.delete());
            videoPath = outputFilePath;
            // The old player is stopped and released because preparePlayer builds a fresh instance
            // for the new videoPath; the new player starts paused at positionMs.
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
            preparePlayer();
        } catch (IOException e) {
            Log.e("Error: ", e.toString());
        }

    }

    public void shareToInstagram() {
        if (!alrorenAdGoogle.getInstance().hasActiveInternetConnection(this)) {
            alrorenAdGoogle.getInstance().alert(alrorenSaveVideoActivity.this);
        } else {
            alrorenAdGoogle.getInstance().displayInterstitial(this, new alrorenAdGoogle.MyCallback() {
                @Override
                public void callbackCall() {
                    shareVideoWithPackage("com.instagram.android");
                }
            });
        }
    }

    public void shareToWhatsapp() {
        if (!alrorenAdGoogle.getInstance().hasActiveInternetConnection(this)) {
            alrorenAdGoogle.getInstance().alert(alrorenSaveVideoActivity.this);
        } else {
            alrorenAdGoogle.getInstance().displayInterstitial(this, new alrorenAdGoogle.MyCallback() {
                @Override
                public void callbackCall() {
                    shareVideoWithPackage("com.whatsapp");

                }
            });
        }
    }

    /**
     * Stops and releases the player, then finishes only this activity, unlike exitToCategories,
     * which replaces the whole task.
     */
    public void exit() {
        pausePlayback();
        exoPlayer.setPlayWhenReady(false);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        finish();
    }

    /**
     * Does nothing when no player exists. Otherwise it shows the play icon, pauses playback and
     * clears playing; the icon is hidden again one second later.
     */
    public void pausePlayback() {
        if (exoPlayer != null) {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            exoPlayer.setPlayWhenReady(false);
            playing = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playIcon.setVisibility(View.GONE);

                }
            }, 1000);
        }
    }

    /**
     * Shows the pause icon for one second and starts playback. It does not set playing itself;
     * togglePlayback sets it before calling this method.
     */
    public void resumePlayback() {
        playIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.VISIBLE);
        exoPlayer.setPlayWhenReady(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseIcon.setVisibility(View.GONE);
            }
        }, 1000);

    }

    public void exitToCategories() {
        exoPlayer.setPlayWhenReady(false);
        openCategoryScreen();
    }

    /**
     * Unlike pausePlayback, this leaves the play icon visible with no hide timer and does not
     * change playing.
     */
    public void showPausedState() {
        if (exoPlayer != null) {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Adds a listener that logs every event and acts only when playback ends, then seeks to the
     * stored position and prepares the source. preparePlayer calls this after its own prepare, so
     * the source is prepared a second time here.
     */
    public void setExoPlayerListeners() {
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");

                try {
                    // When playback ends, the player is rewound to positionMs 0 in window
                    // startPosition and paused, and the play icon stays visible, so the next tap
                    // replays the clip from the start.
                    if ((exoPlayer != null) && (playbackState == Player.STATE_ENDED)) {
                        positionMs = 0;

                        exoPlayer.seekTo(startPosition, positionMs);
                        exoPlayer.setPlayWhenReady(false);
                        showPausedState();
                        playing = false;

                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage());
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");

            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");

            }
        });


        exoPlayer.seekTo(startPosition, positionMs);
        exoPlayer.prepare(mediaSource, true, false);
    }

    public void preparePlayer() {
        try {
            // The adaptive factory receives a bandwidth meter that reports a bitrate estimate of
            // 0, has no transfer listener and keeps no event listeners.
            TrackSelection.Factory trackFactory = new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0;
                }

                @Nullable
                @Override
                public TransferListener getTransferListener() {
                    return null;
                }

                @Override
                public void addEventListener(Handler eventHandler, EventListener eventListener) {

                }

                @Override
                public void removeEventListener(EventListener eventListener) {

                }
            });

            trackSelector = new DefaultTrackSelector(trackFactory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(alrorenSaveVideoActivity.this, trackSelector);

        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        httpDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        // The path is checked as a local file. An existing file is read through
        // DefaultDataSourceFactory; anything else is parsed as a URI and read through the HTTP
        // factory with the exoplayer_video user agent.
        Uri videoUri = Uri.parse(videoPath);
        if (new File(videoUri.toString()).exists()) {
            mediaSource = new ExtractorMediaSource(videoUri, new DefaultDataSourceFactory(alrorenSaveVideoActivity.this, "ua"), new DefaultExtractorsFactory(), null, null);
        } else {
            mediaSource = new ExtractorMediaSource(Uri.parse(videoPath), httpDataSourceFactory, extractorsFactory, null, null);
        }
        playerView.setPlayer(exoPlayer);
        exoPlayer.prepare(mediaSource, true, false);
        // The player is prepared paused; playback starts only through togglePlayback.
        exoPlayer.setPlayWhenReady(false);
        setExoPlayerListeners();

    }

    public void shareToOthers() {
        // Saves first when needed so that outputFilePath is set before sharing. Nothing is shared
        // while the copy fails.
        if (!saved) {
            saveVideo();
        }
        if (saved) shareVideoWIthShareIntent(outputFilePath);
    }

    /**
     * Both branches open the category screen; only an unsaved video is paused first, and no save
     * is attempted here.
     */
    public void onNextClicked() {
        if (saved) {
            openCategoryScreen();
        } else {
            pausePlayback();
            openCategoryScreen();
        }
    }

    public void showSavedToast() {
        if (saved) {
            // The saved branch uses the localized string. The unsaved branch saves first and then,
            // if the copy succeeded, shows a fixed English message with the new path.
            Toast.makeText(alrorenSaveVideoActivity.this, getString(R.string.video_is_saved) + " " + videoPath, Toast.LENGTH_SHORT).show();
        } else {
            saveVideo();
            if (saved) Toast.makeText(alrorenSaveVideoActivity.this, "Video Saved to " + videoPath, Toast.LENGTH_SHORT).show();
        }
    }

    public void togglePlayback() {
        // playing tracks the user's taps, not the player state. It starts false, as the player
        // starts paused, and is reset whenever playback pauses or the clip ends, so the next tap
        // plays.
        if (playing) {
            playing = false;
            pausePlayback();
        } else {
            playing = true;
            resumePlayback();
        }
    }

    /**
     * Saves first if needed and returns when there is still no copy. The target app is used only
     * if the package manager has a launch intent for it; when it has none, or when starting the
     * share fails, the user sees nothing.
     */
    @SuppressLint("LongLogTag")
    public void shareVideoWithPackage(String packageName) {
        if (!saved) {
            saveVideo();
        }
        if (!saved) return;
        File myFile = new File(outputFilePath);
        // The URI comes from the provider registered under the fixed authority
        // "com.alroren.videomaker.provider". FileProvider throws if outputFilePath lies outside
        // the paths that provider exposes.
        Uri outgoingUri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "com.alroren.videomaker.provider", myFile);
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            try {
                // The send intent is limited to the given package with setPackage but is still
                // wrapped in a chooser. It carries the FileProvider URI as the stream and the
                // share text followed by the store link.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, outgoingUri);
                intent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_TEXT + " " + StringUtils.PLAY_STORE_URL);
                intent.setType("video/*");
                startActivity(Intent.createChooser(intent, "Share File Using!"));
            } catch (Exception e) {
                Log.e("Exception +++++++++++++++++++++++", "" + e);
            }
        }
    }
}
