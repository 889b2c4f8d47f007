package com.draralia.teacher.china.module.moment3;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.moment3.fragment.NewCameraFragment;
import com.draralia.teacher.china.module.moment3.fragment.NewLocalMediaSelectFragment;
import com.draralia.teacher.china.module.moment3.fragment.NewRecord2Fragment;
import com.draralia.teacher.china.module.moment3.fragment.NewRecordFragment;
import com.draralia.teacher.china.module.record.RecordTests;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

/**
 * The picker's camera tab opens the in-app camera, which asks for the teacher's interest
 * classes, and its record tab opens the video recorder (no real camera here, so no shot is taken);
 * the album tab's icon brings back the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewCameraFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void cameraAndRecordTabsOpenTheirScreens() throws Exception {
        Intent intent = RecordTests.openFromHomeMenu(R.string.text_record);
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, intent);
        TestSupport.frames();
        TestSupport.touchShown(picker.findViewById(R.id.ll_tab_camera));
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewCameraFragment);
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/accounts/teacher/klass_schedule/").size() > 0);

        TestSupport.frames();
        TestSupport.touchShown(picker.findViewById(R.id.ll_tab_record));
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewRecordFragment);

        // the album tab's icon, drawn in its tab, takes the user back to the gallery
        TestSupport.frames();
        TestSupport.touchShown(picker.findViewById(R.id.ib_tab_local));
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewLocalMediaSelectFragment);
    }

    /** On an Oppo phone the record tab's shutter, tapped again at once, opens no preview of the unfinished video. */
    @Test
    public void recordStoppedAtOnceOpensNoPreview() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        Intent intent = RecordTests.openFromHomeMenu(R.string.text_record);
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, intent);
        TestSupport.frames();
        TestSupport.touchShown(picker.findViewById(R.id.ll_tab_record));
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewRecord2Fragment);
        TestSupport.frames();
        View shutter = picker.findViewById(R.id.iv_takePhoto);
        TestSupport.touchShown(shutter);
        TestSupport.touchShown(shutter);
        assertNull(TestSupport.startedScreen(picker));
    }

    /** A photo taken just before the user cancels, saved after the screen is gone, closes nothing. */
    @Test
    public void photoSavedAfterTheScreenIsGoneIsDropped() throws Exception {
        Intent intent = RecordTests.openFromHomeMenu(R.string.text_record);
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, intent);
        TestSupport.frames();
        TestSupport.touchShown(picker.findViewById(R.id.ll_tab_camera));
        TestSupport.frames();
        // Holding the message pool's lock keeps the save thread from posting until the screen is destroyed.
        Field pool = Message.class.getDeclaredField("sPoolSync");
        pool.setAccessible(true);
        synchronized (pool.get(null)) {
            picker.findViewById(R.id.btn_capture).performClick();
            picker.finish();
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(picker);
            instrumentation.callActivityOnStop(picker);
            instrumentation.callActivityOnDestroy(picker);
        }
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> NewCameraFragment.SERVICE_IMAGE_SELECTED.equals(sent.getAction())));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
