/*
 * Asks the package manager which activity answers a MAIN/LAUNCHER intent for the app, then starts
 * that activity by its class name. It checks that the rv_effects list has one row per effect_names
 * entry, and that each row's text matches the name at the same index.
 */
package com.alroren.videomaker.alrorenActivity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starts the app as a home screen does: the manifest's MAIN/LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensCategoryScreenListingTheEffects() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.alroren.videomaker");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry must exist for the package; none or several fail here.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        launch.setComponent(new ComponentName("com.alroren.videomaker", name));
        // setup() takes the activity through create, start and resume, so the list adapter is
        // attached before the checks.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_effects);
        String[] names = activity.getResources().getStringArray(R.array.effect_names);
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            // Each row must be laid out: findViewByPosition returns null for one that is not, and
            // the test then fails with a NullPointerException.
            TextView row = list.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_trending_search);
            assertEquals(names[i], row.getText().toString());
            System.out.println("Effect shown: " + row.getText());
        }
    }
}
