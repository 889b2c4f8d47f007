package com.draralia.teacher.china.module.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.instruction.InstructionGuideActivity;
import com.draralia.teacher.china.module.instruction.InstructionGuideLibsActivity;
import com.draralia.teacher.china.module.instruction.MouldDetailActivity;
import com.draralia.teacher.china.module.teacherdevelop.Taps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** T1, T2: from the instruction guide's library (centre 379): a new template, then released to a class. */
@RunWith(RobolectricTestRunner.class)
public class AddTempletActivityTest {

    private AddTempletActivity add;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Taps.grantMedia();
        TestSupport.loginToHome();
        // The server keeps one teacher profile; this teacher's school is the one with the guide.
        GlobalParams.currentUser.setCenter_id(379);
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).updateUser(GlobalParams.currentUser);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = Taps.homeMenu(home, R.string.txt_menu_tnstruction_guide);
        InstructionGuideActivity guide = Robolectric.buildActivity(InstructionGuideActivity.class, intent).setup().get();
        TestSupport.click(guide.findViewById(R.id.rb_lib));
        RecyclerView themes = guide.findViewById(R.id.recycler_libs);
        TestSupport.waitFor(() -> Taps.rows(themes).contains("日常生活"));
        TestSupport.click(themes.getLayoutManager().findViewByPosition(1));
        InstructionGuideLibsActivity libs = Robolectric.buildActivity(InstructionGuideLibsActivity.class,
                TestSupport.nextStarted(guide)).setup().get();
        ExpandableListView areas = libs.findViewById(R.id.expand_list);
        TestSupport.waitFor(() -> areas.getExpandableListAdapter().getGroupCount() > 0);
        areas.expandGroup(0);
        Taps.rows(areas);
        TestSupport.click(areas.findViewById(R.id.relative_add));
        Intent create = TestSupport.nextStarted(libs);
        assertEquals(AddTempletActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(0, create.getIntExtra("templet_type", -1));
        add = Robolectric.buildActivity(AddTempletActivity.class, create).setup().get();
    }

    private static JsonObject sent(String path) {
        String body = TestSupport.requests("POST", path).get(0).getAsJsonObject().get("body").getAsString();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    @Test
    public void newTemplateNeedsANameThenOpensItsDetail() throws Exception {
        TestSupport.click(add.findViewById(R.id.tv_tp_save));
        Taps.settle();
        assertEquals(0, TestSupport.requests("POST", "/api/instructionguide/activity_template/").size());

        ((EditText) add.findViewById(R.id.et_tp_name)).setText("颜色分类");
        ((EditText) add.findViewById(R.id.et_tp_realia)).setText("彩色积木");
        TestSupport.click(add.findViewById(R.id.tv_tp_save));
        Intent detail = TestSupport.nextStarted(add);
        assertEquals(MouldDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(32, detail.getIntExtra("id", -1));
        JsonObject template = sent("/api/instructionguide/activity_template/");
        assertEquals(7, template.get("id").getAsInt());
        assertEquals("颜色分类", template.get("name").getAsString());
        assertEquals("彩色积木", template.getAsJsonArray("teaching_aids").get(0).getAsString());
    }

    @Test
    public void savedTemplateIsReleasedToTheClass() throws Exception {
        ((EditText) add.findViewById(R.id.et_tp_name)).setText("颜色分类");
        TestSupport.click(add.findViewById(R.id.tv_tp_save));
        MouldDetailActivity detail = Robolectric.buildActivity(MouldDetailActivity.class,
                TestSupport.nextStarted(add)).setup().get();
        TestSupport.waitFor(() -> GlobalParams.MOUDLEDETAILBEAN != null);
        TestSupport.click(detail.findViewById(R.id.tv_confirm));
        Intent intent = TestSupport.nextStarted(detail);
        assertEquals(2, intent.getIntExtra("templet_type", -1));
        AddTempletActivity release = Robolectric.buildActivity(AddTempletActivity.class, intent).setup().get();
        assertEquals("颜色分类", ((EditText) release.findViewById(R.id.et_tp_name)).getText().toString());

        TestSupport.click(release.findViewById(R.id.tv_tp_save));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestSupport.waitFor(release::isFinishing);
        JsonObject activity = sent("/api/instructionguide/activity/");
        assertEquals(32, activity.get("id").getAsInt());
        assertEquals(1, activity.get("class_id").getAsInt());
        assertTrue(activity.getAsJsonArray("studnet_ids").size() == 0);
    }
}
