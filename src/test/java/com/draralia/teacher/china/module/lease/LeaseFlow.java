package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

/** The way to the material screens: Home menu "material manager", then a row of the hub. */
public final class LeaseFlow {

    private LeaseFlow() {
    }

    /** Logs in, taps the Home menu entry and opens the hub it starts, its rows as the account's permissions grant. */
    public static MaterialManagerActivity openHub() throws Exception {
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.menu_material_manager);
        assertEquals(MaterialManagerActivity.class.getName(), intent.getComponent().getClassName());
        return TestSupport.open(MaterialManagerActivity.class, intent);
    }
}
