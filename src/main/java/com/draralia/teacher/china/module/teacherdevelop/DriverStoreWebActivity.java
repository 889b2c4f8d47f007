/*
 * Opens the parent web screen on a URL built from the API host and the current session token, with
 * a fixed title.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.os.Bundle;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.http.ApiContainer;
import com.draralia.teacher.china.module.home.MainWebActivity;

/**
 * The HQ dashboard's tutor-training web page (导师培训), signed in with the session token.
 */
public class DriverStoreWebActivity extends MainWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The token fills the format template, and the result is appended to the host. Both extras
        // are written before super.onCreate so they are already in the intent when it runs, and
        // they replace any url or title the caller passed.
        getIntent().putExtra("url", ConstantValues.API_HOST + String.format(ApiContainer.DRICER_STORE, GlobalParams.token));
        getIntent().putExtra("title", "导师培训");
        super.onCreate(savedInstanceState);
    }
}
