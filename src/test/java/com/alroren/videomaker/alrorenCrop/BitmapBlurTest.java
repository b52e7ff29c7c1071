/*
 * Checks under Robolectric that BitmapBlur returns a blur scaled to thirty percent of its source,
 * or null when no bitmap was set, that into() shows that result on an ImageView both directly and
 * through an async task, and that radii 0 and 40 become 25 while 10 is kept.
 */
package com.alroren.videomaker.alrorenCrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BitmapBlurTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * A 100 by 50 source, so thirty percent gives the 30 by 15 checked below.
     */
    Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);

    private int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void blurDownscalesToThirtyPercentAndNoBitmapGivesNull() {
        Bitmap blurred = BitmapBlur.create(context).setBitmap(picture).setRadius(10).blur();
        assertEquals(30, blurred.getWidth());
        assertEquals(15, blurred.getHeight());
        assertNull(BitmapBlur.create(context).blur());
    }

    @Test
    public void intoShowsTheResultSyncAndAsync() {
        ImageView now = new ImageView(context);
        BitmapBlur.create(context).setBitmap(picture).into(now);
        assertEquals(30, shownWidth(now));

        // Runs the task's background work on the calling thread, and idling the main looper then
        // delivers its result to the view.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageView later = new ImageView(context);
        BitmapBlur.create(context).setBitmap(picture).setAsync(true).into(later);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, shownWidth(later));
        // An empty CloseGuard list means no closeable resource was collected without being closed.
        assertEquals(Collections.emptyList(), ShadowCloseGuard.getErrors());
    }

    @Test
    public void radiusOutsideZeroToTwentyFiveBecomesTwentyFive() {
        // blurRadius is read directly because the test shares BitmapBlur's package.
        assertEquals(25f, BitmapBlur.create(context).setRadius(0).blurRadius, 0f);
        assertEquals(25f, BitmapBlur.create(context).setRadius(40).blurRadius, 0f);
        assertEquals(10f, BitmapBlur.create(context).setRadius(10).blurRadius, 0f);
    }
}
