/*
 * Covers MediaToUploadActivity as started from the Home menu's record entry, and the local photo
 * preview it opens. The first test checks the launch intent's target and the observation flag
 * saved in shared preferences. It then opens the picker and expects the gallery fragment in its
 * content frame. The second test starts the preview with an empty saved photo list and checks that
 * the checked count stays 0 after the confirm icon is touched.
 */
package com.draralia.teacher.china.module.moment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.moment3.fragment.NewLocalMediaSelectFragment;
import com.draralia.teacher.china.module.record.RecordTests;
import com.draralia.teacher.china.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Home menu's record entry opens the picker, for an observation, on its local gallery tab. */
@RunWith(RobolectricTestRunner.class)
public class MediaToUploadActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void recordEntryOpensThePickerForAnObservation() throws Exception {
        // The returned intent is checked for its target class before the screen is opened from it.
        Intent intent = RecordTests.openFromHomeMenu(R.string.text_record);
        assertEquals(MediaToUploadActivity.class.getName(), intent.getComponent().getClassName());
        // The menu entry must have stored the observation flag before the picker runs.
        assertTrue(SharePrefUtils.getBoolean("observation"));
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, intent);
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewLocalMediaSelectFragment);
    }

    /** The picker's preview, opened before its gallery list has loaded, gets no photos: it opens with none checked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void previewWithNoGalleryPhotosOpens() throws Exception {
        Intent intent = RecordTests.openFromHomeMenu(R.string.text_record);
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, intent);
        // Saved after the picker opens and before the preview starts, so the preview reads an
        // empty JSON array for allPhoto.
        SharePrefUtils.saveString("allPhoto", "[]");
        Intent preview = new Intent(picker, LocalPhotoPreviewActivity.class)
                .putExtra("loadPhotoType", "typeLocal").putExtra("position", 0);
        LocalPhotoPreviewActivity screen = TestSupport.open(LocalPhotoPreviewActivity.class, preview);
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());
        // Touching the confirm icon with position 0 of an empty list must not fail, and must leave
        // the count at 0.
        TestSupport.scrollAndTouch(screen.findViewById(R.id.iv_sure));
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());
    }
}
