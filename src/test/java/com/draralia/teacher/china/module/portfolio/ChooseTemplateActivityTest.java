package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** P11: drawing a child's portfolio from a school template, started from the child's create tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChooseTemplateActivityTest {

    static DrawActivity openDrawing() throws Exception {
        PortfolioSingleChildrenActivity child = PortfolioSingleChildrenActivityTest.openChild();
        TestSupport.click(PortfolioSingleChildrenActivityTest.createTile(child));
        ChooseTemplateActivity choose = TestSupport.next(child, ChooseTemplateActivity.class);
        TestSupport.tap(choose, "春天模板");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(ConstantValues.DOWNLOAD_PATH, "春天模板.json").exists() ? true : null;
            }
        });
        TestSupport.settle(); // the file is made before its bytes arrive: wait for the whole download
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        while (shadowOf(choose).getNextStartedActivity() != null) {
            // the storage permission request
        }
        TestSupport.tap(choose, "春天模板");
        DrawActivity draw = TestSupport.next(choose, DrawActivity.class);
        assertEquals("春天模板.json", draw.getIntent().getStringExtra("json_name"));
        return draw;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Draws from the template and presses done: the page is captured and the upload screen opens. */
    static PortfolioUploadActivity finishDrawing() throws Exception {
        DrawActivity draw = openDrawing();
        TestSupport.click(TestSupport.text(draw, draw.getString(android.R.string.ok)));
        PortfolioUploadActivity upload = TestSupport.next(draw, PortfolioUploadActivity.class);
        String cache = upload.getIntent().getStringExtra("imageCache");
        assertTrue(new File(ConstantValues.SCREENSHOT_PATH, cache + "_0.jpg").exists());
        assertEquals(1, upload.getIntent().getIntExtra("imageCount", 0));
        return upload;
    }

    @Test
    public void drawsFromDownloadedTemplateAndFinishes() throws Exception {
        finishDrawing();
    }
}
