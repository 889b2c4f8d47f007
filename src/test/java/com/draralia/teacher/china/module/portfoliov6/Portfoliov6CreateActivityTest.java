/*
 * Drives the v6 create screen that the list's create action opens: it picks a template by its
 * label, types a name and presses the button. Each test then reads the requests TestSupport
 * recorded. A picked template ends in a save POST. The free-layout choice opens the style picker
 * and saves nothing. Switching the rule after picking drops the template, so nothing is saved.
 */
package com.draralia.teacher.china.module.portfoliov6;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Create a v6 portfolio from a template, from the list's "create" action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Portfoliov6CreateActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void createsFromPickedTemplate() throws Exception {
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.click(TestSupport.text(list, list.getString(R.string.txt_portfoliov6_create)));
        Portfoliov6CreateActivity create = TestSupport.next(list, Portfoliov6CreateActivity.class);
        TestSupport.tap(create, "春日模板");
        ((EditText) create.findViewById(R.id.et_name)).setText(" 春天的故事 ");
        TestSupport.click(create.findViewById(R.id.tv_button));
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/rule/save/");
        assertEquals("春天的故事", body.get("name").getAsString());
        assertEquals(3, body.get("template_id").getAsInt());
        assertEquals(1, body.get("klass_id").getAsInt());
    }

    @Test
    public void blankTemplateGoesToStylePicker() throws Exception {
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.click(TestSupport.text(list, list.getString(R.string.txt_portfoliov6_create)));
        Portfoliov6CreateActivity create = TestSupport.next(list, Portfoliov6CreateActivity.class);
        TestSupport.tap(create, "自选版式");
        ((EditText) create.findViewById(R.id.et_name)).setText("自由册");
        TestSupport.click(create.findViewById(R.id.tv_button));
        // The free-layout entry leaves saving to the style picker, so the proof here is that this
        // screen opens and the save count below stays at 0.
        TestSupport.next(create, Portfoliov6SelectStyleActivity.class);
        assertEquals(0, TestSupport.requests("POST", "/api/portfoliov6/rule/save/").size());
    }

    @Test
    public void switchingRuleDropsPickedTemplate() throws Exception {
        // Canned answer for the template list of rule 1, holding one template, 班级模板 (id 5,
        // template_id 7). docs() is keyed by method and path, with the query included.
        TestSupport.docs().add("GET /api/portfoliov6/template/rule/?template_rule=1", new JsonParser().parse(
                "{\"template_page_info\": [{\"id\": 5, \"template_id\": 7, \"name\": \"班级模板\", \"img_url\": \"\"}]}"));
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.click(TestSupport.text(list, list.getString(R.string.txt_portfoliov6_create)));
        Portfoliov6CreateActivity create = TestSupport.next(list, Portfoliov6CreateActivity.class);
        TestSupport.tap(create, "春日模板");
        ((EditText) create.findViewById(R.id.et_name)).setText("班级册");
        // Switching to the class rule reloads the templates, and the text lookup below waits for
        // 班级模板 to show before the button is pressed.
        TestSupport.click(create.findViewById(R.id.ll_class_one));
        TestSupport.text(create, "班级模板");
        TestSupport.click(create.findViewById(R.id.tv_button));
        // The earlier pick is dropped, so pressing the button only shows the select-a-template
        // hint and sends no save request.
        TestSupport.toast(create, R.string.txt_portfoliov6_select_hint);
        assertEquals(0, TestSupport.requests("POST", "/api/portfoliov6/rule/save/").size());
    }
}
