/*
 * Drives the own-leave form opened from the More tab row menu_school_application, its preview
 * screen, and the history and detail screens behind the form's right action. setUp logs in, then
 * builds a second Login and Home the way a restarted app would. It opens the form and waits for
 * both its approval-nodes request and the balance answer that carries the leave kinds. Each picker
 * is an option dialog driven by pick, which turns the first visible WheelView and presses
 * btnSubmit. The tests check the posted multipart form, the empty-picker and date guards,
 * cancelling a leave, and how an attachment's name and address reach the viewer.
 */
package com.draralia.teacher.china.module.leave;

import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.view.Dialog.Portfoliov6DeleteDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Apply for own leave from the More tab, and follow or cancel it in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewAddLeave2ActivityTest {

    /**
     * The form built in setUp; every test except the empty-picker one starts from it after the
     * balance answer has been handled.
     */
    private NewAddLeave2Activity form;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
        // the app opened again logs in by its stored token: the teacher, still user 7, gets another row of the phone's database
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Home is built from the intent the relaunched Login started, so the form below opens
        // under the second login.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSupport.nextStarted(again)).setup().get();
        // open asserts that the More row leads to NewAddLeave2Activity before building it.
        form = open(home, NewAddLeave2Activity.class, R.string.menu_school_application);
        // Requiring the nodes request confirms the form has started loading before the test goes
        // on.
        sent("GET", "/api/workflow/form_approve/nodes_detail/");
        // the leave kinds come with the balance answer: wait for it, not for an earlier test's request
        TestSupport.settle();
    }

    /** Kind and day type picked -> preview -> submit: the multipart form, with the teacher's user id, reaches the server; the history lists it. */
    @Test
    public void submitOwnLeave() throws Exception {
        TestSupport.click(form.findViewById(R.id.relative_apply));
        // relative_apply opens the leave-kind picker, and row 1 is chosen.
        pick(form, 1);
        // With only the kind set the add button stays unclickable; picking the day type is what
        // enables it.
        assertFalse(form.findViewById(R.id.btn_leave_add).isClickable());
        TestSupport.click(form.findViewById(R.id.relative_date_type));
        // Day type row 2 produces the body checked below, day_type "1" and halfday_type "0", and
        // the preview shows it as the morning half-day.
        pick(form, 2);
        View add = form.findViewById(R.id.btn_leave_add);
        assertTrue(add.isClickable());
        // The add button may lie below the 640dp window, so it is scrolled into view before the
        // touch.
        TestSupport.scrollAndTouch(add);
        NewLeaveContent2Activity preview = next(form, NewLeaveContent2Activity.class);
        text(preview, form.getString(R.string.txt_context_apply_morning));
        TestSupport.click(preview.findViewById(R.id.btn_leave_submit));
        // The leave is posted as a multipart form, and its fields are read here as strings.
        JsonObject body = sent("POST", "/api/teacher_leave/");
        assertEquals("1", body.get("leave_type").getAsString());
        assertEquals("1", body.get("day_type").getAsString());
        assertEquals("0", body.get("halfday_type").getAsString());
        // "7" is the user id of the logged-in teacher, the same user after the relaunch in setUp.
        assertEquals("7", body.get("teacher").getAsString());
        // The submit bar on the preview hides once the answer is accepted, which marks the leave
        // as saved.
        TestSupport.waitFor(() -> preview.findViewById(R.id.linear_bottom_submit).getVisibility() == View.GONE);
        TestSupport.frames();
        // frames lets the form draw first, so touchShown can reach the right action where it is
        // shown.
        TestSupport.touchShown(form.findViewById(R.id.text_right_action));
        NewTeacherLeaveActivity history = next(form, NewTeacherLeaveActivity.class);
        // The history row is matched by the from_date just sent, which ties the listed leave to
        // this submission.
        TestSupport.row((ViewGroup) history.findViewById(R.id.recycler_apply), body.get("from_date").getAsString());
    }

    /** A photo deleted and a leave category set back to 请选择 before submitting are not sent. */
    @Test
    public void discardedPhotoAndCategoryAreNotSent() throws Exception {
        TestSupport.click(form.findViewById(R.id.relative_apply));
        pick(form, 1);
        TestSupport.click(form.findViewById(R.id.relative_application_type));
        // The category is set to row 1 and then back to row 0, so the body must say
        // custom_leave_type "0" rather than the first choice.
        pick(form, 1);
        TestSupport.click(form.findViewById(R.id.relative_application_type));
        pick(form, 0);
        TestSupport.click(form.findViewById(R.id.relative_date_type));
        pick(form, 1);
        java.io.File photo = new java.io.File(form.getCacheDir(), "note.png");
        // A small file in the cache directory is what the picker result below hands back as
        // imagePath.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TestSupport.click(form.findViewById(R.id.relative_add_pic));
        // receiveResult delivers RESULT_OK with imagePath to the form, answering the screen that
        // relative_add_pic started.
        org.robolectric.Shadows.shadowOf(form).receiveResult(TestSupport.nextScreen(form), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("imagePath", photo.getPath()));
        // bt_del removes the photo again, so the body must have no attached_material.
        TestSupport.click(form.findViewById(R.id.bt_del));
        TestSupport.scrollAndTouch(form.findViewById(R.id.btn_leave_add));
        TestSupport.click(next(form, NewLeaveContent2Activity.class).findViewById(R.id.btn_leave_submit));
        JsonObject body = sent("POST", "/api/teacher_leave/");
        assertFalse(body.has("attached_material"));
        assertEquals("0", body.get("custom_leave_type").getAsString());
    }

    /** The balance answer failed, so the pickers have no rows: confirming them leaves the form as it was. */
    @Test
    public void pickersWithoutRowsDoNothing() throws Exception {
        // A status 0 balance answer gives the kind and category pickers no rows.
        TestSupport.docs().add("GET /api/teacher_leave/view_teacherleave_balancedaysleft/", new com.google.gson.JsonParser().parse("{\"status\": 0}"));
        // A new form is built after the answer is replaced, so it loads the empty balance.
        NewAddLeave2Activity empty = Robolectric.buildActivity(NewAddLeave2Activity.class).setup().get();
        TestSupport.settle();
        TestSupport.click(empty.findViewById(R.id.relative_application_type));
        // pick confirms even an empty wheel; the form has to stay as it was, which the unclickable
        // add button shows.
        pick(empty, 0);
        TestSupport.click(empty.findViewById(R.id.relative_apply));
        pick(empty, 0);
        assertFalse(empty.findViewById(R.id.btn_leave_add).isClickable());
    }

    /** An end date picked before the start shows the date warning; colleagues on leave then show. */
    @Test
    public void endBeforeStartIsRefused() throws Exception {
        TestSupport.click(form.findViewById(R.id.relative_end_time));
        // The date dialog's decor view is read once and serves both the year wheel and its confirm
        // button.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = wheel(picker);
        // The year wheel is the first visible WheelView; one year back moves the end date before
        // the start.
        year.setCurrentItem(year.getCurrentItem() - 1);
        TestSupport.click(text(picker, "确定"));
        // Setting the end date makes the form request the colleagues on leave.
        sent("POST", "/api/teacher_leave/other_staffs/");
        TestSupport.click(form.findViewById(R.id.relative_apply));
        pick(form, 1);
        TestSupport.click(form.findViewById(R.id.relative_date_type));
        pick(form, 1);
        // A plain click is enough, because the date check answers with the if_date_wrong warning
        // in a dialog.
        TestSupport.click(form.findViewById(R.id.btn_leave_add));
        assertTrue(TestSupport.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(form.getString(R.string.if_date_wrong)));
    }

    /** History -> each leave's detail shows its own reason, one with its approver -> cancel -> confirm: the cancel is sent. */
    @Test
    public void historyShowsAndCancelsALeave() throws Exception {
        TestSupport.frames();
        TestSupport.touchShown(form.findViewById(R.id.text_right_action));
        NewTeacherLeaveActivity history = next(form, NewTeacherLeaveActivity.class);
        // History rows are tapped by their date text, and each tap starts a detail.
        com.draralia.teacher.china.TestSupport.tap(history, "2026-12-01");
        NewLeaveContent2Activity detail = next(history, NewLeaveContent2Activity.class);
        // The first detail shows its own reason; the second detail, opened below, shows a
        // different one.
        text(detail, "回老家");
        TestSupport.tap(history, "2026-12-08");
        text(next(history, NewLeaveContent2Activity.class), "看牙医");
        // Opening the second detail requests its approval detail, the approver the test names.
        sent("GET", "/api/workflow/form_approve/form_approve_detail/");
        // Cancel is tapped on the first detail, so leave 21 is the one cancelled.
        TestSupport.click(text(detail, detail.getString(R.string.txt_apply_cancel)));
        // The confirmation dialog must appear before anything is sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Portfoliov6DeleteDialog);
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/teacher_leave/leave_operation/");
        assertEquals("cancel", body.get("action_type").getAsString());
        // 21 is the id of the first history leave, the one whose detail was cancelled.
        assertEquals(21, body.get("leave_id").getAsInt());
        TestSupport.waitFor(detail::isFinishing);
    }

    /** A cancel the server does not carry out (status 0, no message) keeps the detail open. */
    @Test
    public void refusedCancelKeepsTheDetailOpen() throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        // The answer is keyed by the cancel query, so only the cancel gets status 0.
        TestSupport.docs().add("POST /api/teacher_leave/leave_operation/?action_type=cancel", answer);
        TestSupport.frames();
        TestSupport.touchShown(form.findViewById(R.id.text_right_action));
        NewTeacherLeaveActivity history = next(form, NewTeacherLeaveActivity.class);
        TestSupport.tap(history, "2026-12-01");
        NewLeaveContent2Activity detail = next(history, NewLeaveContent2Activity.class);
        text(detail, "回老家");
        TestSupport.click(text(detail, detail.getString(R.string.txt_apply_cancel)));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        sent("POST", "/api/teacher_leave/leave_operation/");
        // settle lets the status 0 answer be handled; the detail must not then be finishing.
        TestSupport.settle();
        assertFalse(detail.isFinishing());
    }

    /** A leave's document whose address has a query of its own reaches the viewer whole. */
    @Test
    public void attachmentOpensWithItsWholeAddress() throws Exception {
        // The address carries its own query, including an escaped character, and the whole of it
        // has to come through as the viewer's src parameter.
        String url = "http://files.example/leave/note_1.pdf?e=1&token=a%2Fb";
        // Index 1 in leave_records is the second history leave, the row the test taps below.
        JsonObject leave = TestSupport.docs().getAsJsonObject("GET /api/teacher_leave/leave_records/").getAsJsonArray("data").get(1).getAsJsonObject();
        leave.addProperty("attached_material_url", url);
        leave.addProperty("attached_material", "leave/note_1.pdf");
        TestSupport.frames();
        TestSupport.touchShown(form.findViewById(R.id.text_right_action));
        NewTeacherLeaveActivity history = next(form, NewTeacherLeaveActivity.class);
        TestSupport.tap(history, "2026-12-08");
        NewLeaveContent2Activity detail = next(history, NewLeaveContent2Activity.class);
        // note_1.pdf is shown as note.pdf, without the "_1" part, and the name's parent view is
        // the tappable entry.
        TestSupport.click((View) text(detail, "note.pdf").getParent());
        PreviewLeaveFileActivity preview = next(detail, PreviewLeaveFileActivity.class);
        // getQueryParameter decodes src, so equality means the viewer got the full address, with
        // its query and escape intact.
        assertEquals(url, android.net.Uri.parse(org.robolectric.Shadows.shadowOf(preview.mWebView).getLastLoadedUrl()).getQueryParameter("src"));
    }

    /** A leave's document whose file name has no "_" shows that name. */
    @Test
    public void attachmentWithoutUnderscoreShowsItsName() throws Exception {
        JsonObject leave = TestSupport.docs().getAsJsonObject("GET /api/teacher_leave/leave_records/").getAsJsonArray("data").get(1).getAsJsonObject();
        leave.addProperty("attached_material_url", "http://files.example/leave/note.pdf");
        leave.addProperty("attached_material", "leave/note.pdf");
        TestSupport.frames();
        TestSupport.touchShown(form.findViewById(R.id.text_right_action));
        NewTeacherLeaveActivity history = next(form, NewTeacherLeaveActivity.class);
        TestSupport.tap(history, "2026-12-08");
        // With no "_" in note.pdf, the name is shown as it is.
        text(next(history, NewLeaveContent2Activity.class), "note.pdf");
    }

    /** Opens the More tab row and the screen it starts. */
    public static <T extends android.app.Activity> T open(com.draralia.teacher.china.module.home.HomeActivity home,
            Class<T> screen, int row) throws Exception {
        android.content.Intent intent = TestSupport.moreRow(home, row);
        // If the row's intent names no component, the row started its screen some other way, and
        // the next started intent is used instead.
        if (intent.getComponent() == null) {
            intent = TestSupport.nextScreen(home);
        }
        // The row must lead to the expected screen before that screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** In the option picker shown, turns the wheel to the position and confirms. */
    static void pick(android.app.Activity activity, int position) {
        // The latest dialog is the picker that the click just before pick opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(root).setCurrentItem(position);
        TestSupport.click(submit(root));
    }

    static WheelView wheel(View view) {
        // Matches by type, so the 0 id is never compared.
        return (WheelView) find(view, WheelView.class, 0);
    }

    static View submit(View view) {
        // A null type makes find compare ids, so only the btnSubmit view matches.
        View button = find(view, null, R.id.btnSubmit);
        return button;
    }

    /**
     * Depth-first search over visible views, returning the first match in child order: by type
     * when a type is given, otherwise by id. A hidden view never matches, and neither does
     * anything inside it; null means nothing matched.
     */
    private static View find(View view, Class<?> type, int id) {
        if (view.getVisibility() == View.VISIBLE && (type != null ? type.isInstance(view) : view.getId() == id)) {
            return view;
        }
        // Children are walked only inside a visible group, so buttons on a gone panel are never
        // returned.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
