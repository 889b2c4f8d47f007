package com.draralia.teacher.china.module.observation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.Class;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An observation's analysis row shows the class's frames and abilities; confirming hands them back, the back arrow asks first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AnalysisActivityTest {

    public static class Chosen {
        AnalysisEvent event;

        @Subscribe
        public void on(AnalysisEvent e) {
            event = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
    }

    @Test
    public void framesAreShownAndTheChoiceGoesBack() throws Exception {
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        // ObservationActivity's rl_record_type row starts this Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class).putExtra("class", klass);
        AnalysisActivity analysis = TestSupport.open(AnalysisActivity.class, intent);
        TestSupport.waitShown(analysis, "学习品质");
        TestSupport.waitShown(analysis, "专注力");
        // The option's row (name, tick, arrow) is tapped where it is drawn.
        TestSupport.frames();
        TestSupport.touchShown((View) TestSupport.text(analysis, "能坚持完成任务").getParent());
        assertTrue(TestSupport.requests("GET", "/api/learning_journey/frame_list/").toString().contains("klass_id=1"));

        // The one back arrow, top left by the title, asks before the choices are lost.
        TestSupport.touchShown(analysis.findViewById(android.R.id.content), 20, 20);
        TestSupport.waitShown(TestSupport.dialogRoot(), "内容尚未保存，确定退出吗？");
        TestSupport.press("取消");

        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        TestSupport.touchShown(analysis.findViewById(R.id.tv_commit_comment));
        assertEquals(3, chosen.event.getAnalysisBean().getData().get(0).getFrame_id());
        assertTrue(chosen.event.getAnalysisBean().getData().get(0).getEvaluate_info().get(0).getSub().get(0).getSub().get(0).isSelected());
        assertTrue(analysis.isFinishing());
    }

    @Test
    public void expandAllAfterOpeningOneGroup() throws Exception {
        Class klass = new Class();
        klass.setId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class).putExtra("class", klass);
        AnalysisActivity analysis = TestSupport.open(AnalysisActivity.class, intent);
        TestSupport.waitShown(analysis, "能坚持完成任务");
        // Collapse all, open the one group by its header, then expand all again.
        TestSupport.scrollAndTouch(TestSupport.text(analysis, "全部收起"));
        TestSupport.scrollAndTouch(TestSupport.text(analysis, "坚持"));
        TestSupport.waitShown(analysis, "能坚持完成任务");
        TestSupport.scrollAndTouch(TestSupport.text(analysis, "全部展开"));
        TestSupport.waitShown(analysis, "全部收起");
        TestSupport.waitShown(analysis, "能坚持完成任务");
    }
}
