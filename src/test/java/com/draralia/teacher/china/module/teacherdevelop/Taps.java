package com.draralia.teacher.china.module.teacherdevelop;

import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

/** The way into the teacher-development screens. */
public final class Taps {

    private Taps() {
    }

    /** Logs in with the teacher-development permission the server grants it (kept as HomeActivity keeps it). */
    public static HomeActivity loginWithTeacherDevelop() throws Exception {
        TestSupport.grant();
        SharePrefUtils.saveBoolean("watchandrecord", true);
        SharePrefUtils.saveBoolean("teacherdevelop", true);
        return TestSupport.loginToHome();
    }
}
