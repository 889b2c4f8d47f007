package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.DAOManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** P12 (and P10's drafts): a finished drawing uploaded for the child or kept as a local draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioUploadActivityTest {

    static void name(PortfolioUploadActivity upload, String name) throws Exception {
        TestSupport.click(upload.findViewById(R.id.rl_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_text)).setText(name);
        TestSupport.confirm();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void uploadsPortfolioThenItsPages() throws Exception {
        PortfolioUploadActivity upload = ChooseTemplateActivityTest.finishDrawing();
        name(upload, "春天的花");
        TestSupport.click(upload.findViewById(R.id.tv_upload));
        JsonObject form = TestSupport.sent("POST", "/api/ngportfolio/portfolio/upload/");
        assertEquals("春天的花", form.get("title").getAsString());
        assertEquals("1", form.get("student_id").getAsString());
        assertEquals("5", form.get("term_id").getAsString());
        JsonObject photo = TestSupport.sent("POST", "/api/ngportfolio/photos/upload/");
        assertEquals("204", photo.get("ngportfolio_id").getAsString());
        assertTrue(photo.get("qiniu_key").getAsString().endsWith("_0.jpg"));
        final PortfolioUploadActivity screen = upload;
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertNotNull(TestSupport.server().getUpload("ngportfolio/204_0.jpg"));
        assertEquals("204", DAOManager.getInstance(upload).queryLocalDraw(upload.getIntent().getStringExtra("imageCache"))
                .getServerId());
    }

    @Test
    public void savedDraftShowsInChildsGrid() throws Exception {
        PortfolioUploadActivity upload = ChooseTemplateActivityTest.finishDrawing();
        name(upload, "我的草稿");
        TestSupport.click(upload.findViewById(R.id.tv_save_to_local));
        assertTrue(upload.isFinishing());
        PortfolioSingleChildrenActivity child = PortfolioSingleChildrenActivityTest.openChild();
        TestSupport.text(child, "我的草稿");
    }
}
