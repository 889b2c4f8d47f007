/*
 * Covers the infant-record flows opened from the home "+" menu: pickClassFor picks every child of
 * the first class and opens the record screen, previewPhotos attaches two album photos and checks
 * both preview routes, and confirmAndSend confirms the dialog and returns the JSON body sent to
 * the activity endpoint. Each test logs in fresh after reset and grant, and tearDown runs
 * TestSupport.closeAll after every test. The meal, nap, toilet and medicine tests differ in their
 * screen, the button that saves and the activity_type string they expect, and the photo-batch test
 * also edits the stubbed server answers through docs().
 */
package com.draralia.teacher.china.module.infant;

import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.LocalPhotoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Home "+" meal / nap / toilet / medicine -> pick the class's children -> the record goes to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChildSelectActivityTest {

    /**
     * Set by setUp before every test and used by pickClassFor to open the menu entries.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        home = TestSupport.loginToHome();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    @Test
    public void recordAMeal() throws Exception {
        // A meal is expected as activity_type "0" with meal_type "2", both sent as strings.
        FoodActivity food = pickClassFor(R.string.txt_infant_menu_food, FoodActivity.class);
        previewPhotos(food, R.id.img_infant_food_take_photo);
        TestSupport.click(food.findViewById(R.id.text_infant_add));
        JsonObject body = confirmAndSend();
        assertEquals("0", body.get("activity_type").getAsString());
        assertEquals("2", body.get("meal_type").getAsString());
    }

    @Test
    public void mealPhotosWaitForTheirBatch() throws Exception {
        // The batch asked for on opening and on each photo fails; it answers by the time of saving.
        JsonElement batch = TestSupport.docs().remove("POST /api/photobatch/");
        FoodActivity food = pickClassFor(R.string.txt_infant_menu_food, FoodActivity.class);
        previewPhotos(food, R.id.img_infant_food_take_photo);
        TestSupport.settle();
        TestSupport.docs().add("POST /api/photobatch/", batch);
        TestSupport.click(food.findViewById(R.id.text_infant_add));
        // The saved record must still carry batch 501, although every earlier batch request had
        // failed.
        assertEquals(501, confirmAndSend().get("photobatch").getAsInt());
    }

    @Test
    public void recordANap() throws Exception {
        SleepActivity nap = pickClassFor(R.string.txt_infant_menu_sleep, SleepActivity.class);
        previewPhotos(nap, R.id.iv_photo);
        TestSupport.scrollAndTouch(nap.findViewById(R.id.btn_study_add_activity));
        // The nap button is reached with scrollAndTouch, while the toilet button at its place is
        // clicked directly.
        assertEquals("1", confirmAndSend().get("activity_type").getAsString());
    }

    @Test
    public void recordAToiletVisit() throws Exception {
        ToiletActivity toilet = pickClassFor(R.string.txt_infant_menu_toilet, ToiletActivity.class);
        TestSupport.click(toilet.findViewById(R.id.btn_study_add_activity));
        assertEquals("2", confirmAndSend().get("activity_type").getAsString());
        // Saving a toilet visit closes its screen once the request is sent.
        TestSupport.waitFor(toilet::isFinishing);
    }

    @Test
    public void recordMedicineGiven() throws Exception {
        MedicineActivity medicine = pickClassFor(R.string.txt_infant_menu_medicine, MedicineActivity.class);
        previewPhotos(medicine, R.id.iv_photo);
        TestSupport.scrollAndTouch(medicine.findViewById(R.id.btn_medicine_add_activity));
        assertEquals("3", confirmAndSend().get("activity_type").getAsString());
    }

    /** The menu entry opens the child picker; ticking the class and OK opens the record screen with both children. */
    private <T extends Activity> T pickClassFor(int entry, Class<T> screen) throws Exception {
        ChildSelectActivity pick = open(ChildSelectActivity.class, TestSupport.homeMenu(home, entry));
        ExpandableListView classes = pick.findViewById(R.id.ex_lv_child);
        // The group header view is built straight from the adapter and its select-all icon
        // clicked, which ticks every child of group 0 without expanding the list.
        TestSupport.click(classes.getExpandableListAdapter().getGroupView(0, true, null, classes)
                .findViewById(R.id.img_child_select_group_select_all));
        // The title bar's right icon confirms the choice; the Intent must name the expected screen
        // and carry both children.
        TestSupport.click(pick.titleBar.getImgRightIcon());
        Intent intent = TestSupport.nextScreen(pick);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getParcelableArrayListExtra(ChildSelectActivity.EXTRA_SELECT_CHILD_LIST).size());
        return open(screen, intent);
    }

    /**
     * Two photos picked from the album: a tap on the first thumbnail previews the first photo, a tap
     * on the second photo's row beside its thumbnail shows that photo (2/2) in the local preview.
     */
    private static void previewPhotos(Activity form, int addPhoto) throws Exception {
        // Each photo goes through the same steps: open the add-photo dialog, choose the album,
        // then answer the started album Intent with a file path under the cache directory.
        for (String photo : new String[]{"first.jpg", "second.jpg"}) {
            TestSupport.scrollAndTouch(form.findViewById(addPhoto));
            TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo));
            Intent album = TestSupport.nextScreen(form);
            shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imagePath",
                    form.getCacheDir() + "/" + photo));
        }
        // Frames are run so the photo grid lays out rows for both photos before its children are
        // read.
        TestSupport.frames();
        ViewGroup grid = form.findViewById(R.id.gv_photos);
        TestSupport.scrollAndTouch(grid.getChildAt(0).findViewById(R.id.photo_image));
        // Touching the first thumbnail's image opens the preview at item 0.
        assertEquals(0, TestSupport.next(form, PreviewPhotoActivity.class).vpPhoto.getCurrentItem());
        TestSupport.scrollAndTouch(grid.getChildAt(1));
        // the grid clicks the row once it has shown it pressed
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        TestSupport.waitShown(TestSupport.next(form, LocalPhotoActivity.class), "2/2");
    }

    private static JsonObject confirmAndSend() throws Exception {
        // The count before the click lets sent return the body of the request this confirm causes
        // rather than an earlier one.
        int before = TestSupport.count("POST", "/api/infanttracking/activity/");
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/infanttracking/activity/", before);
        // Each record must name both children chosen in pickClassFor.
        assertEquals(2, body.getAsJsonArray("students").size());
        return body;
    }
}
