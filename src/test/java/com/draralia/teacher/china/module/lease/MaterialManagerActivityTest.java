/*
 * Checks that the hub opened from the Home menu shows or hides each row according to the
 * permissions answer. With book:management and purchase:audit granted, ll_01, ll_10 and ll_04 are
 * visible while ll_02, ll_03 and ll_11 are gone.
 */
package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The materials hub opens from the Home menu; its rows follow the account's permissions. */
@RunWith(RobolectricTestRunner.class)
public class MaterialManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void eachSettingShowsItsRows() throws Exception {
        // The permissions answer is replaced before openHub runs, so the hub reads these two
        // grants when it is built.
        TestSupport.docs().add("GET /api/user_permissions",
                new JsonParser().parse("{\"permissions\": [\"book:management\", \"purchase:audit\"]}"));
        MaterialManagerActivity hub = LeaseFlow.openHub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_01).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_10).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_04).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_02).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_03).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_11).getVisibility());
    }
}
