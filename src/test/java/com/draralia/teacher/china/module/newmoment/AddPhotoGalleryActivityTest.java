/*
 * Tests album management reached from the class timeline. setUp opens the Moment tab in timeline
 * mode and taps an entry that shows the albums page inside the home screen. One test opens the add
 * screen from the albums list and posts a new album. The others open an album's photo list through
 * openAlbum, and then rename or delete the album through editAlbum, or move a photo to another
 * album. The private sent helper waits for the request and parses its JSON body, so each test can
 * check the fields it posted.
 */
package com.draralia.teacher.china.module.newmoment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;
import com.draralia.teacher.china.module.newmoment.adapter.ActivityPhotoAdapter;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The albums page creates an album; an album is renamed, deleted, or its photos moved to another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AddPhotoGalleryActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = MomentUi.momentTab(2);
        // Tapping this text in setUp leaves every test on the albums page.
        TestSupport.tap(home, "新建相册");
    }

    @Test
    public void createAnAlbum() throws Exception {
        TestSupport.waitShown(home, "运动会");
        TestSupport.text(home, "2张照片");
        // Child 0 of the albums list must start AddPhotoGalleryActivity when clicked, so position
        // 0 holds the add entry rather than an album.
        RecyclerView albums = albumList(home.getWindow().getDecorView());
        TestSupport.click(albums.getChildAt(0));
        AddPhotoGalleryActivity add = TestSupport.next(home, AddPhotoGalleryActivity.class);
        TestSupport.waitShown(add, "活动");
        ((EditText) add.findViewById(R.id.et_name)).setText("毕业典礼");
        int before = TestSupport.requests("POST", "/api/gallerycn/subject/album").size();
        TestSupport.click(add.findViewById(R.id.tv_finish));
        // The name typed into the form must come back as the name field of the parsed POST body.
        assertEquals("毕业典礼", sent("POST", "/api/gallerycn/subject/album", before).get("name").getAsString());
        TestSupport.text(home, "毕业典礼"); // the albums page, reloaded, lists the new album
    }

    @Test
    public void renameAnAlbum() throws Exception {
        AddPhotoGalleryActivity edit = editAlbum();
        ((EditText) edit.findViewById(R.id.et_name)).setText("秋季运动会");
        int before = TestSupport.requests("PUT", "/api/gallerycn/subject/album/7").size();
        TestSupport.click(edit.findViewById(R.id.tv_finish));
        assertEquals("秋季运动会", sent("PUT", "/api/gallerycn/subject/album/7", before).get("name").getAsString());
    }

    @Test
    public void deleteAnAlbum() throws Exception {
        AddPhotoGalleryActivity edit = editAlbum();
        // The request goes out only after the dialog's confirm, so before is counted between the
        // two clicks.
        TestSupport.click(((TitleBar) edit.findViewById(R.id.title_bar)).getRightTextView());
        int before = TestSupport.requests("DELETE", "/api/gallerycn/subject/album/7").size();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestSupport.sent("DELETE", "/api/gallerycn/subject/album/7", before);
        // After the delete request, the edit screen must finish itself; waitFor polls until
        // isFinishing turns true.
        TestSupport.waitFor(edit::isFinishing);
    }

    @Test
    public void moveAPhotoToAnotherAlbum() throws Exception {
        PhotoDetailListActivity album = openAlbum();
        TestSupport.click(album.findViewById(R.id.tv_option));
        GridView photos = album.findViewById(R.id.gv_photos);
        // After tv_option is clicked, performItemClick at position 0 selects the first photo of
        // the grid for the move.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        TestSupport.click(album.findViewById(R.id.tv_remove));
        SelectAlbumActivity select = TestSupport.next(album, SelectAlbumActivity.class);
        int before = TestSupport.requests("POST", "/api/gallerycn/subject/photo/8/move_photo").size();
        TestSupport.tap(select, "毕业照");
        // Tapping the target album's name sends the move request. Its photos_id array must hold
        // 201 first, the selected photo's id.
        assertEquals(201, sent("POST", "/api/gallerycn/subject/photo/8/move_photo", before).getAsJsonArray("photos_id").get(0).getAsInt());
    }

    /**
     * Opens an album from the albums page and waits for a date from its photo list, so callers
     * start with the photos loaded.
     */
    private PhotoDetailListActivity openAlbum() throws Exception {
        TestSupport.tap(home, "运动会");
        PhotoDetailListActivity album = TestSupport.next(home, PhotoDetailListActivity.class);
        TestSupport.waitShown(album, "2024-05-21");
        return album;
    }

    /**
     * Reaches the edit form from the album's photo list. Waiting for the form's text ensures the
     * album's data is filled in before the name is changed or a delete is requested.
     */
    private AddPhotoGalleryActivity editAlbum() throws Exception {
        PhotoDetailListActivity album = openAlbum();
        TestSupport.click(album.findViewById(R.id.tv_right_edit));
        AddPhotoGalleryActivity edit = TestSupport.next(album, AddPhotoGalleryActivity.class);
        TestSupport.waitShown(edit, "活动");
        return edit;
    }

    /** The albums page's list (the timeline's list has the same id). */
    private static RecyclerView albumList(View view) {
        // The adapter check tells the albums list apart from the timeline list that shares its id.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ActivityPhotoAdapter) {
            return (RecyclerView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        // The method returns null when neither the view nor any descendant matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = albumList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for a new request past the first before ones, then reads the entry at index before.
     * The entry's body field is a JSON string, which is parsed here into an object. For example,
     * with before = 0, the first recorded request's body is returned.
     */
    private static JsonObject sent(String method, String path, int before) throws Exception {
        TestSupport.sent(method, path, before);
        String body = TestSupport.requests(method, path).get(before).getAsJsonObject().get("body").getAsString();
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
