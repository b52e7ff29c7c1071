/*
 * Taps the launcher's second effect row and checks that the very same list object became the
 * selected effect. The creating screen starts with one slot numbered 1 and no preview, and tapping
 * it fires an image pick. The test writes an 8x8 PNG to the files folder and returns its file URI
 * as the pick result. Slot 0 then shows a preview, and a second empty slot numbered 2 appears.
 */
package com.alroren.videomaker.alrorenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenUtils.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class alrorenVideoCreatingActivityTest {

    private String number(View slot) {
        return ((TextView) slot.findViewById(R.id.txtNumber)).getText().toString();
    }

    @Test
    public void anEffectOpensItsSlotsAndAPickedImageFillsOne() throws Exception {
        alrorenCategoryActivity category = Screens.launcher();
        alrorenVideoCreatingActivity creating = Screens.follow(category, Screens.row(category.effectsView, 1), alrorenVideoCreatingActivity.class);
        // assertSame checks identity: the selected effect is the launcher's own list entry, not a
        // copy.
        assertSame(alrorenCategoryActivity.effectList.get(1), BaseActivity.selectedEffectClass);

        RecyclerView slots = creating.findViewById(R.id.rv_images);
        View slot = Screens.row(slots, 0);
        assertEquals("1", number(slot));
        assertEquals(View.GONE, slot.findViewById(R.id.iv_selected).getVisibility());
        slot.performClick();
        Intent pick = shadowOf(creating).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picture = new File(creating.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered with the request code of the recorded pick, so it passes the
        // PICK_IMAGE check and the file URI is read through the content resolver.
        shadowOf(creating).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView preview = Screens.row(slots, 0).findViewById(R.id.iv_selected);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
        // The new slot appears because the last slot was filled.
        View added = Screens.row(slots, 1);
        assertEquals("2", number(added));
        assertEquals(View.GONE, added.findViewById(R.id.iv_selected).getVisibility());
    }
}
