package com.draralia.teacher.china.module.observation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.photo.MarkPictureListActivity;
import com.draralia.teacher.china.module.record.RecordTests;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home's record entry, a photo checked in the phone's gallery, a child marked on it, and the
 * observation published (photo batch, then the record with the child).
 */
@RunWith(RobolectricTestRunner.class)
public class ObservationActivityTest {

    /** The phone's gallery (MediaStore) holding one JPEG. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates can read the path setUp wrote;
         * each setUp overwrites it with the same cache-file path.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Answers only the external images URI, with a single row whose _ID is 7 and whose DATA is
         * the cached file path; projection, selection and sort are ignored, so whatever the picker
         * asks for it gets these two columns. Any other URI yields null.
         */
        @Override public Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            if (!u.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{7, path});
            return cursor;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The bytes written are a short text string rather than image data; the tests depend on
        // the path the gallery row points at.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "o1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("a photo".getBytes("UTF-8"));
        }
        Gallery.path = photo.getPath();
        // Registering under MediaStore.AUTHORITY sends the app's MediaStore queries to Gallery for
        // the rest of the test.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void marksAChildOnAPhotoAndPublishes() throws Exception {
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, RecordTests.openFromHomeMenu(R.string.text_record));
        final GridView grid = picker.findViewById(R.id.gv_photo);
        // The picker loads the gallery asynchronously, so wait until its adapter holds the single
        // row before touching it.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
        TestSupport.rows(grid);
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.img_check));
        TestSupport.click(picker.findViewById(R.id.ll_finish));
        // Robolectric does not launch started activities by itself, so the Intent the picker
        // started is read, checked to target ObservationActivity and opened by hand.
        Intent next = TestSupport.nextStarted(picker);
        assertEquals(ObservationActivity.class.getName(), next.getComponent().getClassName());

        ObservationActivity observation = TestSupport.open(ObservationActivity.class, next);
        // Clicking the first row of rv_score starts the marking screen; its Intent is opened the
        // same way.
        TestSupport.clickRow(observation.findViewById(R.id.rv_score), 0);
        Intent mark = TestSupport.nextStarted(observation);
        MarkPictureListActivity children = TestSupport.open(MarkPictureListActivity.class, mark);
        TestSupport.click(children.findViewById(R.id.tv_select_all));
        // Select all, then the left action returns to the observation form, whose all-choice label
        // must read 全选 before a tap and 取消全选 after it.
        TestSupport.click(children.findViewById(R.id.text_left_action));
        TextView all = observation.findViewById(R.id.tv_all_choice);
        assertEquals("全选", all.getText().toString());
        TestSupport.click(all);
        assertEquals("取消全选", all.getText().toString());

        TestSupport.click(observation.findViewById(R.id.tv_quick_mark));
        // Publishing is asynchronous: wait until at least one record POST is recorded, then
        // require its body to contain 501 and record_students, and exactly one photo batch POST.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/observe_evaluate/observation_record/").size() > 0);
        String sent = TestSupport.requests("POST", "/api/observe_evaluate/observation_record/").toString();
        assertTrue(sent, sent.contains("501") && sent.contains("record_students"));
        assertEquals(1, TestSupport.requests("POST", "/api/photobatch/").size());
    }

    @Test
    public void publishingQueuesThePhotoOnce() throws Exception {
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, RecordTests.openFromHomeMenu(R.string.text_record));
        final GridView grid = picker.findViewById(R.id.gv_photo);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
        TestSupport.rows(grid);
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.img_check));
        TestSupport.click(picker.findViewById(R.id.ll_finish));
        ObservationActivity observation = TestSupport.open(ObservationActivity.class, TestSupport.nextStarted(picker));
        TestSupport.clickRow(observation.findViewById(R.id.rv_score), 0);
        MarkPictureListActivity children = TestSupport.open(MarkPictureListActivity.class, TestSupport.nextStarted(observation));
        TestSupport.click(children.findViewById(R.id.tv_select_all));
        TestSupport.click(children.findViewById(R.id.text_left_action));
        TestSupport.click(observation.findViewById(R.id.tv_all_choice));

        TestSupport.click(observation.findViewById(R.id.tv_quick_mark));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/observe_evaluate/observation_record/").size() > 0);
        // settle and quiet let the work after publishing finish before the local queue is read;
        // the single checked photo must be queued once.
        TestSupport.settle();
        TestSupport.quiet();
        assertEquals(1, DAOManager.getInstance(observation).queryRecordPhotoUpload().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void deletingTheLastPhotoKeepsTheChildrenOfTheOneShownNext() throws Exception {
        // Three children with ids 1 to 3; the first photo is marked with children 1 and 2, the
        // last photo with child 1 only.
        ArrayList<Student> children = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            Student child = new Student();
            child.setStudentId(id);
            child.setStudentName("小朋友" + id);
            children.add(child);
        }
        RecordMedia first = new RecordMedia();
        first.setPath(Gallery.path);
        first.setStudentList(new ArrayList<>(Arrays.asList(children.get(0), children.get(1))));
        RecordMedia last = new RecordMedia();
        last.setPath(Gallery.path + ".2.jpg");
        last.setStudentList(new ArrayList<>(Arrays.asList(children.get(0))));
        // position 1 opens on the last photo, so the hint starts by counting its one child.
        Intent mark = new Intent(RuntimeEnvironment.getApplication(), MarkPictureListActivity.class)
                .putParcelableArrayListExtra("students", children)
                .putParcelableArrayListExtra("uploadPhoto", new ArrayList<>(Arrays.asList(first, last)))
                .putExtra("position", 1);
        MarkPictureListActivity pictures = TestSupport.open(MarkPictureListActivity.class, mark);
        TextView hint = pictures.findViewById(R.id.tv_hint);
        assertEquals("已选1名学生", hint.getText().toString());

        // Deleting the shown last photo and confirming moves the screen to the first photo, whose
        // two children the hint must now count: 已选1名学生 becomes 已选2名学生.
        TestSupport.scrollAndTouch(pictures.findViewById(R.id.text_right_action));
        TestSupport.press(pictures.getString(R.string.text_sure_delete));
        assertEquals("已选2名学生", hint.getText().toString());
    }
}
