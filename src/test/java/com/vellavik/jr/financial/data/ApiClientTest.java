/*
 * Sends ApiClient requests to the inherited test server and records what a ResultCallback
 * delivers. A success stores the typed data. An error first runs the base onError, then stores the
 * marker "error". Each test polls with waitFor until the slot is filled, then checks the data, the
 * latest toast, the session state and the next started activity. The base URL is set after the
 * first getInstance call and before any request.
 */
package com.vellavik.jr.financial.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.model.IndexPage;
import com.vellavik.jr.financial.model.PersonalInfoResponse;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** data/ApiClient with net/JsonConverterFactory and net/ResultCallback against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends AppTestSupport {

    /**
     * Holds one slot so the anonymous callback can write into it. Null means nothing has arrived
     * yet, which is the condition waitFor polls.
     */
    private final Object[] delivered = new Object[1];

    /**
     * Builds a fresh callback for each request, typed to that request's data, and every one writes
     * into the same slot.
     */
    private <T> ResultCallback<T> keep() {
        return new ResultCallback<T>() {
            @Override
            protected void onSuccess(T t) {
                delivered[0] = t;
            }

            @Override
            protected void onError(Response<Result<T>> response, Throwable e) {
                // The base handler must run first, because it shows the server's message as a
                // toast and handles the 401 case that the last test checks.
                super.onError(response, e);
                delivered[0] = "error";
            }
        };
    }

    @Test
    public void answerIsReadIntoItsTypedData() throws Exception {
        // The client exists before setBaseUrl points it at the test server.
        ApiClient.getInstance();
        ApiClient.setBaseUrl(server.baseUrl());
        ApiClient.getInstance().getIndexPage(this.<IndexPage>keep(), new HashMap<String, String>());
        waitFor(() -> delivered[0] != null);

        // The cast holds only on the success path; an error would leave the String "error" here
        // and fail with ClassCastException.
        IndexPage page = (IndexPage) delivered[0];
        assertEquals(2, page.getTopBannerList().size());
        assertTrue(page.getTopBannerList().get(1).isLoginEnterType());
        assertEquals(9, page.getNewBieProject().getProjectType());
        // baseIrr is a double, so it is compared within 1e-9.
        assertEquals(0.1, page.getNewBieProject().getBaseIrr(), 1e-9);
    }

    @Test
    public void errorShowsTheServersMessage() throws Exception {
        ApiClient.getInstance();
        ApiClient.setBaseUrl(server.baseUrl());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        params.put("code", "000000");
        ApiClient.getInstance().msgLogin(params).enqueue(keep());
        waitFor(() -> delivered[0] != null);

        // The error marker plus the toast text shows the server's own message reached the user.
        assertEquals("error", delivered[0]);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code401ClearsTheSessionAndReopensTheMainScreen() throws Exception {
        loginAs("13800000000");
        Map<String, String> exit = new HashMap<>();
        // The synchronous unbind call leaves the user logged in; only the personal-info answer
        // below ends the session.
        ApiClient.getInstance().unBindJPush(exit).execute();
        assertTrue(UserSession.isLoggedIn());

        ApiClient.getInstance().getPersonalInfo(this.<PersonalInfoResponse>keep(), new HashMap<String, String>());
        waitFor(() -> delivered[0] != null);

        // After the 401 answer the session is cleared, the expiry toast is shown and MainActivity
        // is started.
        assertFalse(UserSession.isLoggedIn());
        assertEquals("您的登录信息已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
