/*
 * Works the album screens reached from the Moment tab's right button: AlbumsActivity,
 * PhotoOfAlbumActivity and EditPhotoActivity, each taken from the screen before. One test edits a
 * selected photo's caption and checks the POST and an OK result; one checks that album rows stay
 * usable after a failed reload; one checks that an edit screen whose photo details fail to load
 * closes instead of offering blank fields.
 */
package com.draralia.teacher.china.module.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The album button lists the albums, one opens its photos; a selected photo's details load and its edited caption is sent. */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void editASelectedPhotosCaption() throws Exception {
        // Opens Home on the Moment tab, whose right button leads to the album list.
        HomeActivity home = MomentUi.momentTab(1);
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        AlbumsActivity albums = TestSupport.next(home, AlbumsActivity.class);
        TestSupport.tap(albums, "春游");
        PhotoOfAlbumActivity photos = TestSupport.next(albums, PhotoOfAlbumActivity.class);
        // The photo grid fills asynchronously, so the select checkbox is waited for before it is
        // ticked.
        TestSupport.click(TestSupport.waitFor(() -> photos.findViewById(R.id.cb_select_photo)));
        TestSupport.click(photos.findViewById(R.id.ib_edit));
        EditPhotoActivity edit = TestSupport.next(photos, EditPhotoActivity.class);
        EditText caption = edit.findViewById(R.id.et_title);
        // The caption shows the server's text only after the photo's details load; editing before
        // that would be overwritten.
        TestSupport.waitFor(() -> caption.getText().toString().equals("春游踏青"));

        caption.setText("春游野餐");
        // Counting earlier requests lets the checks below look only at the one this save sends.
        int before = TestSupport.requests("POST", "/api/gallery/album/5/editphotos/").size();
        TestSupport.click(edit.findViewById(R.id.ib_right_func));

        TestSupport.sent("POST", "/api/gallery/album/5/editphotos/", before);
        assertTrue(TestSupport.requests("POST", "/api/gallery/album/5/editphotos/").get(before).toString().contains("春游野餐"));
        TestSupport.waitFor(edit::isFinishing);
        // The edit screen finishes with RESULT_OK so its caller can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void albumsStayAfterAFailedReload() throws Exception {
        HomeActivity home = MomentUi.momentTab(1);
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        AlbumsActivity albums = TestSupport.next(home, AlbumsActivity.class);
        TestSupport.waitShown(albums, "春游");
        // A new album is saved, but the reload of the list fails.
        TestSupport.click(albums.findViewById(R.id.tv_right_func));
        // The create-album screen is not run; its intent is kept so a result can be returned to it
        // by hand.
        Intent create = TestSupport.nextStarted(albums);
        // Removing the album list document makes the reload after the result fail.
        TestSupport.docs().remove("GET /api/gallery/album/");
        // An OK result from the create screen makes the album list reload.
        shadowOf(albums).receiveResult(create, Activity.RESULT_OK, new Intent());
        TestSupport.settle();
        TestSupport.frames();

        // The rows loaded before the failed reload must still open their album.
        TestSupport.tap(albums, "春游");
        TestSupport.next(albums, PhotoOfAlbumActivity.class);
    }

    @Test
    public void aPhotoWhoseDetailsFailToLoadIsNotEdited() throws Exception {
        HomeActivity home = MomentUi.momentTab(1);
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        AlbumsActivity albums = TestSupport.next(home, AlbumsActivity.class);
        TestSupport.tap(albums, "春游");
        PhotoOfAlbumActivity photos = TestSupport.next(albums, PhotoOfAlbumActivity.class);
        TestSupport.click(TestSupport.waitFor(() -> photos.findViewById(R.id.cb_select_photo)));
        // Removing photo 101's document before the edit screen opens makes its detail request
        // fail.
        TestSupport.docs().remove("GET /api/photo/101/");
        TestSupport.click(photos.findViewById(R.id.ib_edit));
        EditPhotoActivity edit = TestSupport.next(photos, EditPhotoActivity.class);

        // Blank fields would overwrite the photo's caption, location and students on save.
        TestSupport.waitFor(edit::isFinishing);
    }
}
