/*
 * Walks from a child's chat through the more page and the reason list to the complaint form. It
 * then checks the form's rules: no send without a picture, and a send with reason, text and
 * picture once a picture is picked. A second test checks the 500-character limit on pasted text.
 * Each screen is built by hand from the intent the screen before it started, so the steps must run
 * in this order.
 */
package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A chat's "more" page reports the chat with a reason, text and a picture. */
@RunWith(RobolectricTestRunner.class)
public class CommBookComplaintInputActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The chat asks for microphone and storage, and adding a picture can use the camera;
        // granting them up front keeps permission prompts out of the flow.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void reportsChatWithPicture() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        TestSupport.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), "李小明");
        // Robolectric only records the started intent; building each next screen from it keeps the
        // chain going.
        CommBookChatActivity chat = Robolectric.buildActivity(CommBookChatActivity.class, TestSupport.nextScreen(home)).setup().get();
        TestSupport.click(chat.findViewById(R.id.ib_right_func));
        CommBookMoreActivity more = Robolectric.buildActivity(CommBookMoreActivity.class, TestSupport.nextScreen(chat)).setup().get();
        TestSupport.click(more.findViewById(R.id.rel_complaint));
        CommBookComplaintContentActivity reasons = Robolectric.buildActivity(CommBookComplaintContentActivity.class, TestSupport.nextScreen(more)).setup().get();
        // The reason picked here turns up as the violation type checked at the end.
        TestSupport.tap((RecyclerView) reasons.findViewById(R.id.rv_complaint_content), "广告骚扰");
        CommBookComplaintInputActivity input = Robolectric.buildActivity(CommBookComplaintInputActivity.class, TestSupport.nextScreen(reasons)).setup().get();

        // No picture yet: nothing is sent.
        TestSupport.click(input.findViewById(R.id.btn_input));
        // With no picture the form shows this toast instead of posting.
        TestSupport.toast(input, R.string.family_task_full);
        RecyclerView pictures = input.findViewById(R.id.rv_picture_list);
        View add = TestSupport.waitFor(() -> {
            // Measures and lays out the list by hand on each try, since the add cell is only a
            // child after layout.
            pictures.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            pictures.layout(0, 0, 480, 800);
            return pictures.findViewById(R.id.iv_picture_add);
        });
        TestSupport.click(add);
        // A real 8×8 JPEG in the cache dir gives the form a readable file to upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "complaint.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the request the add cell started with the photo's file uri, as a picker would.
        shadowOf(input).receiveResult(TestSupport.nextStarted(input), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) input.findViewById(R.id.edit_content)).setText("总发广告");
        TestSupport.click(input.findViewById(R.id.btn_input));

        // The success text may come as a toast or as shown text, so either one passes.
        TestSupport.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())
                || TestSupport.shownTexts(input.getWindow().getDecorView()).contains("举报成功"));
        String sent = TestSupport.requests("POST", "/api/complain_report/save_complain/").get(0).toString();
        // 广告骚扰 goes out as violation_type 3, the text as typed, and the picture as part image0.
        assertTrue(sent, sent.contains("\"violation_type\":\"3\"") && sent.contains("总发广告") && sent.contains("image0"));
    }

    /** Pasting two characters over the limit at the end keeps the first 500. */
    @Test
    public void pastePastTheLimitKeepsTheText() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        CommBookComplaintInputActivity input = TestSupport.open(CommBookComplaintInputActivity.class,
                new Intent(home, CommBookComplaintInputActivity.class).putExtra("content", 3));
        EditText content = input.findViewById(R.id.edit_content);
        // Builds 499 copies of 广, one short of the limit.
        String text = new String(new char[499]).replace('\0', '广');
        content.setText(text);
        // The cursor goes at the end so the paste appends.
        content.setSelection(499);
        ((ClipboardManager) input.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "告告告"));
        content.onTextContextMenuItem(android.R.id.paste);
        // Of the three pasted characters only one fits: 499 + 1 = 500.
        assertEquals(text + "告", content.getText().toString());
    }
}
