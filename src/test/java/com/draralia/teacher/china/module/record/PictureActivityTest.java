/*
 * Covers the video branch on a fixed 360 by 640 dp screen. The picker screen, opened with
 * isShowVideo set, starts a pick for a result, and the test answers it with a 64-byte file in the
 * cache dir. The picked video leads to VideoSelectStudentActivity. Its right action starts
 * VideoEditRecogActivity, where a tag is selected and release POSTs a photo batch. The second test
 * checks the student picker's select all after one child is unticked.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.module.record.newrecord.VideoEditRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.PictureActivity;
import com.draralia.teacher.china.module.record.newrecord2.VideoSelectStudentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With face recognition on, a theme's video entry (RecordThemeActivity) opens the video
 * picker; the whole class is ticked for the picked video and the video record is published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PictureActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
    }

    @Test
    public void pickedVideoIsTaggedAndPublished() throws Exception {
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("class", klass).putExtra("data", RecordTests.subject()).putExtra("isShowVideo", true);
        // Earlier photobatch POSTs are counted so the final wait needs one more than that.
        final int before = TestSupport.requests("POST", "/api/photobatch/").size();
        PictureActivity picture = TestSupport.open(PictureActivity.class, intent);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Writes 64 zero bytes so a file exists at the URI handed back as the pick.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        Intent pick = shadowOf(picture).getNextStartedActivityForResult().intent;
        // The result Intent carries the file URI as its data, the way a gallery answer does.
        shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent select = TestSupport.nextStarted(picture);
        // The picked video goes on to the student picker.
        assertEquals(VideoSelectStudentActivity.class.getName(), select.getComponent().getClassName());

        VideoSelectStudentActivity students = TestSupport.open(VideoSelectStudentActivity.class, select);
        // Ticks every child, and the right action then starts the edit screen.
        TestSupport.click(students.findViewById(R.id.tv_select_all));
        TestSupport.click(students.findViewById(R.id.text_right_action));
        Intent next = TestSupport.nextStarted(students);
        assertEquals(VideoEditRecogActivity.class.getName(), next.getComponent().getClassName());

        VideoEditRecogActivity edit = TestSupport.open(VideoEditRecogActivity.class, next);
        TestSupport.waitShown(edit, "美工区");
        // Selects the tag by touching its shown text, then release publishes.
        TestSupport.touchShown(TestSupport.text(edit, "美工区"));
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));
        // One more photobatch POST than before proves the video record was published.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/photobatch/").size() > before);
    }

    @Test
    public void selectAllAfterUnselectingOneSelectsEveryone() throws Exception {
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        PictureActivity picture = TestSupport.open(PictureActivity.class, new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("class", klass).putExtra("data", RecordTests.subject()).putExtra("isShowVideo", true));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        Intent pick = shadowOf(picture).getNextStartedActivityForResult().intent;
        shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        VideoSelectStudentActivity students = TestSupport.open(VideoSelectStudentActivity.class, TestSupport.nextStarted(picture));
        // Select all, untick child 0, then select all again: the second press must select every
        // child again.
        TestSupport.click(students.findViewById(R.id.tv_select_all));
        TestSupport.clickRow((RecyclerView) students.findViewById(R.id.rv_student), 0);
        TestSupport.click(students.findViewById(R.id.tv_select_all));
        // The hint must read str_hint_student filled with the all-students text.
        assertEquals(students.getString(R.string.str_hint_student, students.getString(R.string.str_hint_student_all)),
                ((TextView) students.findViewById(R.id.tv_hint)).getText().toString());
    }
}
