/*
 * Covers the second face tagging flow for photos and the screens it uses, on a fixed 360 by 640 dp
 * screen. One test picks a photo, dismisses the dialog shown when the face service finds nobody,
 * and publishes through FaceEditRecogActivity with a tag. The other tests open single screens
 * straight from their Intents. They check the student picker's select all, deleting the only photo
 * on the edit screen, and deleting a photo on the add screen after a second photo is added. klass
 * builds the class these tests share.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.record.newrecord.FaceEditRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceAddRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceRecogEditActivity;
import com.draralia.teacher.china.module.record.newrecord2.SelectStudentActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * With face recognition on, a theme's photo entry (RecordThemeActivity) opens face tagging;
 * the face service finds nobody, so the whole class is put on the photo by hand, and the record is
 * published with a tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewFaceRecogActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
    }

    @Test
    public void untaggedPhotoGetsTheClassAndIsPublished() throws Exception {
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        klass.setFacepp_faceset_token("");
        // Earlier photobatch POSTs are counted so the final wait needs one more than that.
        final int before = TestSupport.requests("POST", "/api/photobatch/").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFaceRecogActivity.class).putExtra("class", klass).putExtra("data", RecordTests.subject());
        NewFaceRecogActivity recog = TestSupport.open(NewFaceRecogActivity.class, intent);
        Intent pick = shadowOf(recog).getNextStartedActivityForResult().intent;
        shadowOf(recog).receiveResult(pick, Activity.RESULT_OK, RecordThemeActivityTest.picked());
        // The nobody-found dialog is the latest dialog once it has a btn_cancel view, and waitFor
        // returns it.
        Dialog nobody = TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null ? ShadowDialog.getLatestDialog() : null);
        // Cancel closes that dialog. Done then starts the edit screen checked below.
        TestSupport.click(nobody.findViewById(R.id.btn_cancel));
        TestSupport.clickText(recog.findViewById(R.id.title_bar), recog.getString(R.string.done));
        Intent next = TestSupport.nextStarted(recog);
        assertEquals(FaceEditRecogActivity.class.getName(), next.getComponent().getClassName());

        FaceEditRecogActivity edit = TestSupport.open(FaceEditRecogActivity.class, next);
        TestSupport.waitShown(edit, "美工区");
        // Selects the tag by touching its shown text.
        TestSupport.touchShown(TestSupport.text(edit, "美工区"));
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));
        // One new photobatch POST proves the record was published.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/photobatch/").size() > before);
    }

    /**
     * The same class for each single-screen test: id 1 and an empty face set token.
     */
    private static Class klass() {
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        klass.setFacepp_faceset_token("");
        return klass;
    }

    @Test
    public void selectAllAfterUnselectingOneSelectsEveryone() throws Exception {
        ArrayList<Student> children = new ArrayList<>();
        // Two children, ids 1 and 2, both selected, go in both as the students extra and on the
        // photo's own list.
        for (long id = 1; id <= 2; id++) {
            Student child = new Student();
            child.setStudentId(id);
            child.setStudentName("孩子" + id);
            child.setSelect(true);
            children.add(child);
        }
        RecordMedia photo = new RecordMedia();
        photo.setPath(RecordThemeActivityTest.picked().getData().getPath());
        // The photo gets its own ArrayList, so the screen's list and the photo's list are separate
        // lists of the same Student objects.
        photo.setStudentList(new ArrayList<>(children));
        SelectStudentActivity select = TestSupport.open(SelectStudentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelectStudentActivity.class).putParcelableArrayListExtra("students", children).putExtra("uploadPhoto", (Parcelable) photo));
        // Tapping row 0 unselects child 1, leaving one of the two selected.
        TestSupport.clickRow((RecyclerView) select.findViewById(R.id.rv_student), 0);
        TestSupport.click(select.findViewById(R.id.tv_select_all));
        // After select all, the hint must read str_hint_student filled with the all-students text.
        assertEquals(select.getString(R.string.str_hint_student, select.getString(R.string.str_hint_student_all)),
                ((TextView) select.findViewById(R.id.tv_hint)).getText().toString());
    }

    @Test
    public void deletedPhotoIsNoLongerAmongThePicks() throws Exception {
        RecordMedia photo = new RecordMedia();
        photo.setPath(RecordThemeActivityTest.picked().getData().getPath());
        LocalMedia pick = new LocalMedia();
        pick.setPath(photo.getPath());
        // The screen gets one photo and one pick with the same path, and position 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFaceRecogEditActivity.class).putExtra("data", RecordTests.subject())
                .putExtra("class", klass()).putParcelableArrayListExtra("pictures", new ArrayList<>(Arrays.asList(photo)))
                .putParcelableArrayListExtra("selectPics", new ArrayList<>(Arrays.asList(pick))).putExtra("position", 0);
        NewFaceRecogEditActivity edit = TestSupport.open(NewFaceRecogEditActivity.class, intent);
        // Deletes photo 0, the only one.
        TestSupport.clickRow((RecyclerView) edit.findViewById(R.id.rv_imgs), 0, R.id.iv_face_delete);
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.done));
        // The pick for the deleted photo must go too, leaving selectPics empty.
        assertEquals(0, shadowOf(edit).getResultIntent().getParcelableArrayListExtra("selectPics").size());
    }

    @Test
    public void photoDeletedAfterReorderingTakesItsOwnPick() throws Exception {
        Student child = new Student();
        child.setStudentId(1);
        RecordMedia tagged = new RecordMedia();
        // The first photo already carries child 1 and a path in the cache dir. Its pick shares
        // that path, so the two can be matched.
        tagged.setPath(RuntimeEnvironment.getApplication().getCacheDir() + "/tagged.jpg");
        tagged.getStudentList().add(child);
        LocalMedia pick = new LocalMedia();
        pick.setPath(tagged.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFaceAddRecogActivity.class)
                .putParcelableArrayListExtra("upload_pic", new ArrayList<>(Arrays.asList(tagged))).putExtra("data", RecordTests.subject())
                .putExtra("select_list", new ArrayList<>(Arrays.asList(pick))).putExtra("class", klass()).putExtra("addpic", true);
        NewFaceAddRecogActivity add = TestSupport.open(NewFaceAddRecogActivity.class, intent);
        // With addpic set, the screen starts a gallery pick, which the next line answers with a
        // second photo.
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, RecordThemeActivityTest.picked());
        RecyclerView photos = add.findViewById(R.id.rv_imgs);
        // the face service finds nobody on the new photo
        TestSupport.waitFor(() -> {
            TestSupport.rows(photos);
            for (int i = 0; i < photos.getChildCount(); i++) {
                if (photos.getChildAt(i).findViewById(R.id.relative_loading).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        TestSupport.clickText(add.findViewById(R.id.title_bar), add.getString(R.string.done));
        // Done raises a prompt, and press clicks its text_face_btn2 button.
        TestSupport.press(add.getString(R.string.text_face_btn2));
        // The photo now in row 0 is selected and then deleted. Its own pick must go, not the
        // tagged photo's.
        TestSupport.clickRow(photos, 0);
        TestSupport.clickRow(photos, 0, R.id.iv_face_delete);
        TestSupport.clickText(add.findViewById(R.id.title_bar), add.getString(R.string.done));
        ArrayList<LocalMedia> picks = shadowOf(add).getResultIntent().getParcelableArrayListExtra("selectPics");
        // The first pick left must share the tagged photo's path.
        assertEquals(tagged.getPath(), picks.get(0).getPath());
    }
}
