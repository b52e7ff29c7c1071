/*
 * Each test stores an effect with a chosen width as the selected effect, and may write a small
 * rendered video into the cache folder. It then opens the save screen with that file's path in the
 * SAVED_FILE_PATH extra. The tests cover the player box size for each width, the move of the video
 * into the Movies folder with a media-scan broadcast and toast, and the play and pause states.
 * They also cover sharing, which depends on a connection and an installed app, and the Next and
 * Back navigation.
 */
package com.alroren.videomaker.alrorenActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenModel.EffectClass;
import com.alroren.videomaker.alrorenUtils.BaseActivity;
import com.alroren.videomaker.alrorenUtils.StringUtils;
import com.alroren.videomaker.alrorenUtils.Utils;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class alrorenSaveVideoActivityTest {

    /**
     * Written as the rendered video; the copy is compared byte for byte against it.
     */
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    Application app;
    File source;
    ActivityController<alrorenSaveVideoActivity> controller;
    alrorenSaveVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        Screens.clearFileProviderCache();
        app = RuntimeEnvironment.getApplication();
        // Every data source reports a 3000 ms duration with no prepare delay, so the clip ends
        // three seconds after play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Only the path is fixed here; the file exists only when open is called with withSource
        // true.
        source = new File(app.getCacheDir(), "rendered.mp4");
    }

    private void open(int width, boolean withSource) throws Exception {
        EffectClass effect = new EffectClass();
        effect.width = width;
        // The static selected effect is set before the screen is built, since the box-size checks
        // depend on its width.
        BaseActivity.selectedEffectClass = effect;
        if (withSource) {
            Files.write(source.toPath(), VIDEO);
        }
        Intent intent = new Intent(app, alrorenSaveVideoActivity.class).putExtra(StringUtils.SAVED_FILE_PATH, source.getPath());
        controller = Robolectric.buildActivity(alrorenSaveVideoActivity.class, intent).setup();
        activity = controller.get();
        // Runs posted work so setup steps queued on the main thread finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup.LayoutParams playerBox() {
        return activity.findViewById(R.id.cv_player_parent).getLayoutParams();
    }

    /**
     * Unwraps the chooser, checks the inner send intent's type, stream URI and text, and returns
     * it so callers can check its target package.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alroren.videomaker.provider", uri.getAuthority());
        // The shared URI names the saved copy, not the rendered source.
        assertTrue(uri.getPath().endsWith(new File(activity.outputFilePath).getName()));
        assertEquals(StringUtils.SHARE_TEXT + " " + StringUtils.PLAY_STORE_URL, send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void openingCopiesTheVideoOutAndPlaysTheCopy() throws Exception {
        open(540, true);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For a 470px-high screen at density 1, a 540-wide effect gets height 470 - 254 = 216 and
        // width 216*9/16 = 121 by integer division.
        assertEquals(metrics.heightPixels - Utils.dpToPx(activity, 254), playerBox().height);
        assertEquals(playerBox().height * 9 / 16, playerBox().width);

        File copy = new File(activity.outputFilePath);
        // DIRECTORY_MOVIES is the string "Movies", so this is the same folder the app's output
        // folder uses.
        assertEquals(app.getExternalFilesDir("Movies"), copy.getParentFile());
        assertArrayEquals(VIDEO, Files.readAllBytes(copy.toPath()));
        // The source is gone after the copy, so saving moves the file.
        assertFalse(source.exists());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());
        // The player is fed the saved copy, not the source.
        assertEquals(copy.getPath(), ((ExtractorMediaSource) activity.mediaSource).uri.getPath());
        assertEquals("Video Saved to " + copy.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherWidthsGetAWidthFittedBox() throws Exception {
        open(1280, true);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For a 320px-wide screen at density 1, a 1280-wide effect gets width 320 - 32 = 288 and
        // height 288*9/16 = 162.
        assertEquals(metrics.widthPixels - Utils.dpToPx(activity, 32), playerBox().width);
        assertEquals(playerBox().width * 9 / 16, playerBox().height);
    }

    @Test
    public void aMissingSourceIsLoggedAndTheScreenStays() throws Exception {
        // With no source file the failure is logged under the tag "Error: " with the path. The
        // screen stays open unsaved and shows no toast, and More shares nothing.
        open(540, false);
        assertTrue(ShadowLog.getLogsForTag("Error: ").get(0).msg.contains(source.getPath()));
        assertFalse(activity.isFinishing());
        assertFalse(activity.saved);
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_more).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playPauseAndTheEndOfTheClip() throws Exception {
        open(540, true);
        View button = activity.findViewById(R.id.bt_full_player);
        button.performClick();
        assertTrue(activity.exoPlayer.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.pauseIcon.getVisibility());
        button.performClick();
        assertFalse(activity.exoPlayer.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.playIcon.getVisibility());

        button.performClick();
        // Idling four seconds runs past the 3000 ms clip end. The player then stops at position 0
        // with the play icon shown, and the next click plays again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertFalse(activity.exoPlayer.mediaPlayer.isPlaying());
        assertEquals(0, activity.exoPlayer.mediaPlayer.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.playIcon.getVisibility());
        button.performClick();
        assertTrue(activity.exoPlayer.mediaPlayer.isPlaying());

        // Pausing the activity also pauses playback and shows the play icon; after resume one
        // click plays again.
        controller.pause();
        assertFalse(activity.exoPlayer.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.playIcon.getVisibility());
        controller.resume();
        button.performClick();
        assertTrue(activity.exoPlayer.mediaPlayer.isPlaying());
    }

    @Test
    public void sharingToAnAppNeedsAConnectionAndTheApp() throws Exception {
        open(540, true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network the WhatsApp button shows the alert and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The connection is back, but no Facebook app is registered with the package manager, so
        // this button starts nothing.
        activity.findViewById(R.id.iv_facebook).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering a launcher activity for com.whatsapp makes that app count as installed, and
        // the share intent is then aimed at its package.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("com.whatsapp", sharedIntent().getPackage());
    }

    @Test
    public void moreSharesToAnyApp() throws Exception {
        open(540, true);
        activity.findViewById(R.id.iv_more).performClick();
        // More leaves the package unset, so the chooser offers any app that takes the video.
        assertNull(sharedIntent().getPackage());
    }

    @Test
    public void nextAndBackOpenTheCategoryScreenInANewTask() throws Exception {
        open(540, true);
        activity.findViewById(R.id.cv_next).performClick();
        activity.onBackPressed();
        // Next and Back each started one intent; both must open the category screen with exactly
        // NEW_TASK and CLEAR_TASK set.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(alrorenCategoryActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        }
        MediaPlayer player = activity.exoPlayer.mediaPlayer;
        // Destroying the screen must release its player, leaving it in the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
