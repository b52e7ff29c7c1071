/*
 * Opens search from the launcher before each test. Typing filters effect names regardless of case,
 * and the cancel icon shows while there is text. Cancel clears the text and restores the
 * launcher's full list, a result row opens the creating screen with that effect selected, and the
 * back icon finishes the screen.
 */
package com.alroren.videomaker.alrorenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenUtils.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class alrorenSearchActivityTest {

    alrorenSearchActivity search;

    @Before
    public void openFromTheLauncher() {
        alrorenCategoryActivity category = Screens.launcher();
        search = Screens.follow(category, category.findViewById(R.id.bt_search), alrorenSearchActivity.class);
    }

    @Test
    public void typingFiltersAndCancelRestoresTheList() {
        // Mixed case still matches, and only one effect name contains "story".
        search.searchBox.setText("sToRy");
        assertEquals(1, search.adapter.getItemCount());
        assertEquals("Love Story", search.adapter.effectList.get(0).getName());
        assertEquals(View.VISIBLE, search.cancelIcon.getVisibility());
        search.searchBox.setText("no such effect");
        assertEquals(0, search.adapter.getItemCount());

        search.cancelIcon.performClick();
        assertEquals("", search.searchBox.getText().toString());
        // List equality compares element by element, so the restored list must hold the launcher's
        // effects in the same order.
        assertEquals(alrorenCategoryActivity.effectList, search.adapter.effectList);
        assertEquals(View.GONE, search.cancelIcon.getVisibility());
    }

    @Test
    public void aResultOpensItsEffectAndBackLeaves() {
        search.searchBox.setText("wedding");
        // Row 0 is the only match left after filtering for "wedding".
        Screens.follow(search, Screens.row(search.templateList, 0), alrorenVideoCreatingActivity.class);
        assertEquals("Wedding Day", BaseActivity.selectedEffectClass.getName());
        search.backIcon.performClick();
        assertTrue(search.isFinishing());
    }
}
