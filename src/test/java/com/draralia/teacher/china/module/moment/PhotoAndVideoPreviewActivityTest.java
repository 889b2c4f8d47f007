package com.draralia.teacher.china.module.moment;

import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An album photo opens full screen and asks the server for the file to save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndVideoPreviewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void downloadAnAlbumPhoto() throws Exception {
        HomeActivity home = MomentUi.momentTab(1);
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        AlbumsActivity albums = TestSupport.next(home, AlbumsActivity.class);
        TestSupport.tap(albums, "春游");
        PhotoOfAlbumActivity photos = TestSupport.next(albums, PhotoOfAlbumActivity.class);
        RecyclerView list = photos.findViewById(R.id.rv_photos);
        TestSupport.click(TestSupport.waitFor(() -> list.getChildAt(0)));
        PhotoAndVideoPreviewActivity preview = TestSupport.next(photos, PhotoAndVideoPreviewActivity.class);

        int before = TestSupport.requests("GET", "/media/p101.jpg").size();
        TestSupport.click(preview.findViewById(R.id.text_download));
        // The app fetches the file without the session token, as from the real media host (open in moment.json).
        TestSupport.sent("GET", "/media/p101.jpg", before);
        TestSupport.frames();
        assertFalse(TestSupport.shownTexts(preview.getWindow().getDecorView()).contains("下载失败"));
    }
}
