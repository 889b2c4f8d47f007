/*
 * Covers a teacher assessing children in a subject: saving a pending child's result, confirming
 * before leaving a changed assessed child, speech input building the words, teachers' words for
 * chosen children, and publishing. Every test resets, calls grant and logs in, then openSubject
 * starts AssessmentActivity for subject 7 and waits for its name. Detail screens are opened from
 * the intent the subject screen starts. Request bodies are parsed back from the request log to
 * check the fields sent, and one test swaps the pending-subject reply for one whose children are
 * all assessed.
 */
package com.draralia.teacher.china.module.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.assessment.newassessment.AssessmentDetailActivity;
import com.draralia.teacher.china.module.assessment.newassessment.ResultAndAnlayzActivity;
import com.draralia.teacher.china.module.record.RecordTests;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Assess a child, teachers' words, publish: the subject screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentActivityTest {

    /**
     * Key for the pending-subject reply, in the method-space-path form passed to
     * RecordTests.serve; only the publish test overrides it.
     */
    private static final String PENDING = "GET /api/assessmentsv2/pending_subject/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
    }

    private AssessmentActivity openSubject() throws Exception {
        // Built by class name inside the app package; it carries the subject's name and id 7, the
        // id later checked in the teachers' words and publish bodies.
        Intent intent = new Intent().setClassName("com.draralia.teacher.china", AssessmentActivity.class.getName())
                .putExtra("subject_name", "春季发展评估").putExtra("subject_id", 7);
        final AssessmentActivity subject = TestSupport.open(AssessmentActivity.class, intent);
        // Waiting for the subject name means the screen has drawn before any row is clicked.
        TestSupport.waitShown(subject, "春季发展评估");
        return subject;
    }

    @Test
    public void assessingAPendingChildSavesTheResult() throws Exception {
        AssessmentActivity subject = openSubject();
        TestSupport.clickRow(subject.findViewById(R.id.rv_assessment_uncomplete), 0);
        Intent intent = shadowOf(subject).getNextStartedActivity();
        assertEquals(AssessmentDetailActivity.class.getName(), intent.getComponent().getClassName());
        // -1 is only the fallback, so a missing extra fails the check instead of passing as 0.
        assertEquals(0, intent.getIntExtra("show_type", -1));

        final AssessmentDetailActivity detail = TestSupport.open(AssessmentDetailActivity.class, intent);
        TestSupport.waitShown(detail, "语言");
        TestSupport.click(detail.findViewById(R.id.btn_save_change));
        // The detail screen finishes after the save, so the test waits for that before reading the
        // request log.
        TestSupport.waitFor(detail::isFinishing);
        // Takes the first logged save_result POST and parses its body string as JSON.
        JsonObject body = new JsonParser().parse(TestSupport.requests("POST", "/api/assessmentsv2/student_assessments/save_result/")
                .get(0).getAsJsonObject().get("body").getAsString()).getAsJsonObject();
        assertEquals(1, body.get("student_id").getAsInt());
        assertEquals(1, body.get("is_complete").getAsInt());
        // An item left unscored is sent at the top score (the number of score levels).
        assertEquals(3, body.getAsJsonArray("structures").get(0).getAsJsonObject().get("result").getAsInt());
    }

    @Test
    public void backAfterChangingAnAssessedChildAsksBeforeSaving() throws Exception {
        AssessmentActivity subject = openSubject();
        // Row 0 of the completed list opens a child who is already assessed.
        TestSupport.clickRow(subject.findViewById(R.id.rv_assessment_complete), 0);
        final AssessmentDetailActivity detail = TestSupport.open(AssessmentDetailActivity.class, TestSupport.nextStarted(subject));
        TestSupport.waitShown(detail, "语言");
        EditText words = detail.findViewById(R.id.edt_speak);
        // The text is set twice, ending on the full phrase, which is what the save must carry.
        words.setText("很");
        words.setText("很有进步");
        detail.onBackPressed();
        // Back with changed words does not finish at once; a confirmation comes first.
        assertFalse(detail.isFinishing());
        TestSupport.confirm();
        TestSupport.waitFor(detail::isFinishing);
        // sent returns the parsed body of the save POST, which must carry the edited words.
        assertEquals("很有进步", TestSupport.sent("POST", "/api/assessmentsv2/student_assessments/save_result/")
                .get("teacher_words").getAsString());
    }

    @Test
    public void dictationAddsEachSegmentOnce() throws Exception {
        AssessmentActivity subject = openSubject();
        TestSupport.clickRow(subject.findViewById(R.id.rv_assessment_uncomplete), 0);
        final AssessmentDetailActivity detail = TestSupport.open(AssessmentDetailActivity.class, TestSupport.nextStarted(subject));
        TestSupport.waitShown(detail, "语言");
        // The recognizer listener is private, so reflection fetches it and the test feeds it
        // results directly.
        Field field = AssessmentDetailActivity.class.getDeclaredField("mRecognizerListener");
        field.setAccessible(true);
        RecognizerListener listener = (RecognizerListener) field.get(detail);
        // Two segments, sn 1 and sn 2, with the second marked last; each must be appended once, so
        // 很有 followed by 进步 gives 很有进步.
        listener.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"很有\"}]}]}"), false);
        listener.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"进步\"}]}]}"), true);
        assertEquals("很有进步", ((EditText) detail.findViewById(R.id.edt_speak)).getText().toString());
    }

    @Test
    public void teachersWordsGoToTheChosenChildren() throws Exception {
        AssessmentActivity subject = openSubject();
        TestSupport.click(subject.findViewById(R.id.btn_language));
        Intent intent = shadowOf(subject).getNextStartedActivity();
        final TeacherLanguageActivity words = TestSupport.open(TeacherLanguageActivity.class, intent);
        TestSupport.clickRow(words.findViewById(R.id.rv_select_child), 0);
        ((EditText) words.findViewById(R.id.edt_speak)).setText("很有进步");
        // The complete button is found by its text anywhere in the window.
        TestSupport.clickText(words.getWindow().getDecorView(), words.getString(R.string.btn_complete));
        TestSupport.waitFor(words::isFinishing);
        JsonObject body = new JsonParser().parse(TestSupport.requests("POST", "/api/assessmentsv2/student_subject/set_teacher_words/")
                .get(0).getAsJsonObject().get("body").getAsString()).getAsJsonObject();
        assertEquals(7, body.get("subject_id").getAsInt());
        // student_ids is a JSON array holding only child 1, the row chosen above.
        assertEquals("[1]", body.get("student_ids").toString());
        assertEquals("很有进步", body.get("teacher_words").getAsString());
    }

    @Test
    public void publishingWaitsUntilEveryChildIsAssessed() throws Exception {
        AssessmentActivity subject = openSubject();
        TestSupport.clickText(subject.getWindow().getDecorView(), subject.getString(R.string.text_send_msg));
        // With children still unassessed, tapping publish sends nothing and starts no screen.
        assertTrue(TestSupport.requests("POST", "/api/assessmentsv2/assessments/publish_assessment/").size() == 0);
        assertNull(shadowOf(subject).getNextStartedActivity());
    }

    @Test
    public void publishingAnAssessedSubjectOpensItsResults() throws Exception {
        // Serves a pending-subject reply with an empty not_evaluated_list and one evaluated child,
        // so publishing can go ahead.
        RecordTests.serve(PENDING, "{\"status\":1,\"data\":{\"subject_id\":7,\"subject_name\":\"春季发展评估\","
                + "\"date_from\":\"2024年3月1日\",\"date_to\":\"2024年6月30日\",\"not_evaluated_list\":[],"
                + "\"evaluated_list\":[{\"student_id\":2,\"student_name\":\"张小红\",\"student_subject_id\":21}]}}");
        AssessmentActivity subject = openSubject();
        TestSupport.clickText(subject.getWindow().getDecorView(), subject.getString(R.string.text_send_msg));
        // Publishing now asks for confirmation, and OK in the latest dialog sends it.
        TestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), subject.getString(android.R.string.ok));
        Intent results = TestSupport.nextStarted(subject);
        assertEquals(ResultAndAnlayzActivity.class.getName(), results.getComponent().getClassName());
        // The publish body holds only the subject id, 7.
        assertEquals("{\"id\":7}", TestSupport.requests("POST", "/api/assessmentsv2/assessments/publish_assessment/")
                .get(0).getAsJsonObject().get("body").getAsString());
    }
}
