/*
 * Checks that a GET through HttpManager carrying a token the server does not accept ends in
 * onFailed with HTTP 401 and never reaches onSuccess. The callback's outcomes are recorded in
 * atomic references so they can be read from the test thread. The test waits on the failure code
 * before it checks the success flag.
 */
package com.draralia.teacher.china.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The app's server calls reach stubs/server with the saved token: a wrong one ends in onFailed. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the token set below is the only change from the reset state.
        TestSupport.reset();
    }

    @Test
    public void aRequestWithAWrongTokenEndsInOnFailed() throws Exception {
        GlobalParams.token = "not-a-token";
        final AtomicReference<Integer> failed = new AtomicReference<>();
        // Starts at false so the last assertion holds when onSuccess is never called; failed stays
        // null until onFailed runs.
        final AtomicReference<Boolean> succeeded = new AtomicReference<>(false);
        HttpManager.get(ApiContainer.SVC_GET_TEACHER_PROFILE, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                // The raw body passes through unchanged, since only the failure path is checked.
                return result;
            }

            @Override
            public void onSuccess(String result) {
                succeeded.set(true);
            }

            @Override
            public void onFailed(int code, String message, String url) {
                failed.set(code);
            }
        });
        // The value waitFor hands back from failed is unboxed and must be 401, the HTTP
        // unauthorized status.
        assertEquals(401, (int) TestSupport.waitFor(failed::get));
        assertTrue(!succeeded.get());
    }
}
