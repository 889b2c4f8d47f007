package com.draralia.teacher.china.module.moment;

import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

/** Steps the moment, class timeline and photo tests share. */
public final class MomentUi {

    private MomentUi() {
    }

    /** Logs in with the given moment upload mode (1: albums, 2: class timeline) and opens the Moment tab. */
    public static HomeActivity momentTab(int uploadType) throws Exception {
        // The teacher has let the app use the camera and storage, as the moment screens ask first.
        TestSupport.grant();
        SharePrefUtils.saveInt("uploadType", uploadType);
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_moment));
        return home;
    }

    /** The shown view carrying a tag under the given key. */
    public static View tagged(View view, int tagId) {
        if (view.getTag(tagId) != null && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i), tagId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
