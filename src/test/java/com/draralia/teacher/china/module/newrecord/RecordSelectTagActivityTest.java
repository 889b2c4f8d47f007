package com.draralia.teacher.china.module.newrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.module.newrecord.event.TagEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N5: a record's tag row shows the class's tags; the ones tapped go back selected. */
@RunWith(RobolectricTestRunner.class)
public class RecordSelectTagActivityTest {

    public static class Picked {
        TagEvent event;

        @Subscribe
        public void on(TagEvent e) {
            event = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
    }

    @Test
    public void picksATagOfTheClass() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordSelectTagActivity.class)
                .putExtra("classId", 1).putExtra("title", "标签").putParcelableArrayListExtra("mTagList", new ArrayList<RecordTag>());
        RecordSelectTagActivity tags = TestSupport.open(RecordSelectTagActivity.class, intent);
        TestSupport.waitShown(tags, "美工区");
        assertTrue(TestSupport.requests("GET", "/api/center-tag-galleryv2/").toString().contains("klass_id=1"));

        TestSupport.clickText(tags.getWindow().getDecorView(), "美工区");
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        TestSupport.click(((com.draralia.teacher.china.view.TitleBar) tags.findViewById(com.draralia.teacher.china.R.id.title_bar)).getImgLeftIcon());
        int selected = 0;
        for (RecordTag tag : picked.event.getmTagList()) {
            if (tag.isSelected()) {
                selected++;
                assertEquals(62, tag.getId());
            }
        }
        assertEquals(1, selected);
        assertTrue(tags.isFinishing());
    }
}
