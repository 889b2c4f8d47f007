package com.draralia.teacher.china.module.moment;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M2, M3: the Moment tab's album button lists the albums; an album opens its photos. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsActivityTest {

    private AlbumsActivity albums;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        HomeActivity home = MomentUi.momentTab(1);
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        albums = TestSupport.next(home, AlbumsActivity.class);
    }

    @Test
    public void albumButtonListsTheAlbums() throws Exception {
        TestSupport.waitShown(albums, "春游");
    }

    @Test
    public void albumOpensItsPhotos() throws Exception {
        TestSupport.tap(albums, "春游");
        int before = TestSupport.requests("GET", "/api/gallery/album/5/").size();
        TestSupport.next(albums, PhotoOfAlbumActivity.class);
        TestSupport.sent("GET", "/api/gallery/album/5/", before);
    }
}
