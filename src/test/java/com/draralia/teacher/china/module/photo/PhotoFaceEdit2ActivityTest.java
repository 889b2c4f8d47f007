/*
 * Covers two edits of a timeline moment, each reached through the moment's more menu and its
 * rename entry: changing the moment's text, and deleting a server photo in private mode. Both
 * tests read how many PUT requests for batch 11 were sent earlier, tap the title bar's right text,
 * and parse the JSON body of the request at that index to check one field. The second test first
 * rewrites the URL of a photo in TestSupport's response documents so that the photo points at the
 * test server.
 */
package com.draralia.teacher.china.module.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A timeline moment opened for editing sends its changed text to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoFaceEdit2ActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void editAMomentsText() throws Exception {
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.waitShown(home, "春游踏青");
        TestSupport.click(home.findViewById(R.id.relative_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(menu.getContentView().findViewById(R.id.tv_rename));
        PhotoFaceEdit2Activity edit = TestSupport.next(home, PhotoFaceEdit2Activity.class);
        EditText text = edit.findViewById(R.id.edt_speak);
        // The edit screen opens already holding the moment's current text.
        assertEquals("春游踏青", text.getText().toString());

        text.setText("春游踏青，看到了小鸭子");
        // This count is the index of the PUT request that the save tap produces.
        int before = TestSupport.requests("PUT", "/api/photobatch/11/").size();
        TestSupport.frames();
        TestSupport.touchShown(((TitleBar) edit.findViewById(R.id.title_bar)).getRightTextView());
        TestSupport.sent("PUT", "/api/photobatch/11/", before);
        // The recorded request holds its body as a JSON string, so the body is parsed again to
        // read the field.
        String body = TestSupport.requests("PUT", "/api/photobatch/11/").get(before).getAsJsonObject().get("body").getAsString();
        assertEquals("春游踏青，看到了小鸭子", new JsonParser().parse(body).getAsJsonObject().get("comments_and_observations").getAsString());
    }

    @Test
    public void deletingAServerPhotoInPrivateModeRemovesItOnTheServer() throws Exception {
        // Reaches the first uploaded photo of the first photo entry in the document for that
        // endpoint; because it is changed before the tab opens, the screens that follow get the
        // new URL.
        JsonObject photo = TestSupport.docs().getAsJsonObject("POST /api/infanttracking/photo/7/photo/").getAsJsonArray("photos")
                .get(0).getAsJsonObject().getAsJsonArray("uploaded_photos").get(0).getAsJsonObject();
        photo.addProperty("photo", TestSupport.server().getUrl() + "/media/n6-photo.jpg");
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.waitShown(home, "春游踏青");
        TestSupport.click(home.findViewById(R.id.relative_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(menu.getContentView().findViewById(R.id.tv_rename));
        PhotoFaceEdit2Activity edit = TestSupport.next(home, PhotoFaceEdit2Activity.class);

        // Private mode is switched on before the photo grid is read and its first photo deleted.
        TestSupport.scrollAndTouch(edit.findViewById(R.id.linear_private));
        RecyclerView grid = edit.findViewById(R.id.recycler);
        TestSupport.rows(grid);
        // Child 0 is the first photo in the grid; its delete control asks for a confirmation,
        // answered on the next line.
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.ll_del));
        TestSupport.press(edit.getString(R.string.text_sure_delete));
        int before = TestSupport.requests("PUT", "/api/photobatch/11/").size();
        TestSupport.frames();
        TestSupport.touchShown(((TitleBar) edit.findViewById(R.id.title_bar)).getRightTextView());
        // Saving asks a further question, answered with the upload button's text, before the PUT
        // goes out.
        TestSupport.press(edit.getString(R.string.upload_pic));
        TestSupport.sent("PUT", "/api/photobatch/11/", before);
        String body = TestSupport.requests("PUT", "/api/photobatch/11/").get(before).getAsJsonObject().get("body").getAsString();
        // removed_photos must be a JSON array holding only the id of the photo deleted above.
        assertEquals("[101]", new JsonParser().parse(body).getAsJsonObject().get("removed_photos").toString());
    }
}
