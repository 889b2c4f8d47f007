/*
 * Builds the video player directly, with its video path pointing at the test server, then saves
 * the video and shares it. The save check waits for a media-scan broadcast, then checks that the
 * downloaded file is non-empty and that the first gallery row records its path. The share check
 * opens the share dialog, picks the WhatsApp entry and inspects the send intent inside the started
 * chooser. setUp resets, grants permissions, logs in and runs the shared-files helper of
 * AlbumPhotoPreviewActivityTest.
 */
package com.draralia.teacher.china.module.newmoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A timeline video is saved to the phone (download + media scan) and shared through WhatsApp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoPlayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
        AlbumPhotoPreviewActivityTest.sharedFiles();
    }

    @Test
    public void savesAndSharesTheVideo() throws Exception {
        // the extras the class timeline (TimeMonentFragment) puts on a video moment's tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoPath", TestSupport.server().getUrl() + "/media/n10-clip.mp4")
                .putExtra("thumePath", "").putExtra("theme", "春游踏青").putExtra("desc", "");
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The expected name is the last segment of the video URL, placed under the download path.
        File saved = new File(ConstantValues.DOWNLOAD_PATH, "n10-clip.mp4");
        // Deleted first, so a file left by an earlier run cannot pass the length check.
        saved.delete();
        // Installed before the save, so the gallery insert is recorded in Gallery.SAVED.
        AlbumPhotoPreviewActivityTest.Gallery.install();
        TestSupport.frames();
        TestSupport.touchShown(video.findViewById(R.id.iv_save));
        // The scan broadcast marks the end of the save, so the file checks run only after it
        // arrives.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction())));
        assertTrue(saved.length() > 0);
        // The first recorded gallery row's DATA column must hold the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), AlbumPhotoPreviewActivityTest.Gallery.SAVED.get(0).getAsString(android.provider.MediaStore.Video.Media.DATA));

        TestSupport.touchShown(video.findViewById(R.id.iv_share));
        Dialog menu = ShadowDialog.getLatestDialog();
        TestSupport.click(menu.findViewById(R.id.linear_whatsapp));
        // The started activity is a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = TestSupport.waitFor(() -> shadowOf(video).getNextStartedActivity());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
    }
}
