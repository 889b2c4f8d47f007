package com.draralia.teacher.china.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.TestSupport;
import com.qiniu.android.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The app's server calls reach stubs/server, with the saved token, and uploads go there too. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void aRequestWithAWrongTokenEndsInOnFailed() throws Exception {
        GlobalParams.token = "not-a-token";
        final AtomicReference<Integer> failed = new AtomicReference<>();
        final AtomicReference<Boolean> succeeded = new AtomicReference<>(false);
        HttpManager.get(ApiContainer.SVC_GET_TEACHER_PROFILE, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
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
        assertEquals(401, (int) TestSupport.waitFor(failed::get));
        assertTrue(!succeeded.get());
    }

    @Test
    public void anUploadReachesTheServer() throws Exception {
        String policy = "{\"scope\":\"photos\",\"deadline\":4102444800}";
        String token = "ak:sig:" + Base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] photo = "a photo".getBytes(StandardCharsets.UTF_8);
        final AtomicReference<ResponseInfo> answer = new AtomicReference<>();
        HttpManager.uploadManager().put(photo, "photo-1.jpg", token,
                (key, info, response) -> answer.set(info), null);
        assertTrue(TestSupport.waitFor(answer::get).isOK());
        assertArrayEquals(photo, TestSupport.server().getUpload("photo-1.jpg"));
    }
}
