/*
 * Shared by the screen tests. launcher starts the category screen. follow taps a view, checks the
 * started intent names the expected class and builds that screen from the same intent. row reads a
 * laid-out list row, and clearFileProviderCache empties FileProvider's static root cache.
 */
package com.alroren.videomaker.alrorenActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/** Test helpers: follow a tap to the screen that it starts, as the app does. */
class Screens {

    static alrorenCategoryActivity launcher() {
        return Robolectric.buildActivity(alrorenCategoryActivity.class).setup().get();
    }

    static <T extends Activity> T follow(Activity from, View tapped, Class<T> screen) {
        tapped.performClick();
        // If the tap started nothing this is null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs posted main-thread work so the new screen's lists are laid out before use.
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    static View row(RecyclerView list, int position) {
        // Pending layout runs first, or findViewByPosition could return null for a row not yet
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** FileProvider caches each authority's roots statically, but every test has other folders. */
    static void clearFileProviderCache() throws Exception {
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
