package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

/** The way to the material screens: Home menu "material manager", then a row of the hub. */
public final class LeaseFlow {

    private LeaseFlow() {
    }

    /** Logs in with the given hub settings stored as true, taps the Home menu entry and opens the hub it starts. */
    public static MaterialManagerActivity openHub(String... settings) throws Exception {
        for (String setting : settings) {
            SharePrefUtils.saveBoolean(setting, true);
        }
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.menu_material_manager);
        assertEquals(MaterialManagerActivity.class.getName(), intent.getComponent().getClassName());
        return TestSupport.open(MaterialManagerActivity.class, intent);
    }
}
