package com.draralia.teacher.china.module.moment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.moment3.fragment.NewLocalMediaSelectFragment;
import com.draralia.teacher.china.module.record.RecordTests;
import com.draralia.teacher.china.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M1: the Home menu's record entry opens the picker, for an observation, on its local gallery tab. */
@RunWith(RobolectricTestRunner.class)
public class MediaToUploadActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void recordEntryOpensThePickerForAnObservation() throws Exception {
        Intent intent = RecordTests.openFromHomeMenu(R.string.text_record);
        assertEquals(MediaToUploadActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(SharePrefUtils.getBoolean("observation"));
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, intent);
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewLocalMediaSelectFragment);
    }
}
