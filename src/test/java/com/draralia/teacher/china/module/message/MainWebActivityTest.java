package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import android.support.v4.content.FileProvider;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.announcement.MainWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** An announcement with an H5 page opens it in the web screen; its attachment downloads and opens. */
@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // the storage/camera prompt Home shows on a first start would otherwise be the next started screen
        TestSupport.grant();
        // ConstantValues fixed its download folder when an earlier test loaded it: keep this test's
        // external storage there, and let FileProvider read its roots again.
        ShadowEnvironment.setExternalStorageDirectory(new File(ConstantValues.ROOT_PATH).getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void opensPageAndAttachment() throws Exception {
        HappeningActivity list = HappeningActivityTest.open();
        TestSupport.tap((RecyclerView) list.findViewById(R.id.rv_happening), "园所开放日");
        Intent intent = TestSupport.nextScreen(list);
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());

        MainWebActivity web = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        assertEquals("https://h5.example.com/announcement/10",
                shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        TestSupport.tap((RecyclerView) web.findViewById(R.id.rv_announcement_attachment), "schedule.pdf");
        Intent open = TestSupport.nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        TestSupport.toast(web, R.string.text_downloaded);
        assertEquals(1, TestSupport.requests("GET", "/media/announcement/10/schedule.pdf").size());
    }
}
