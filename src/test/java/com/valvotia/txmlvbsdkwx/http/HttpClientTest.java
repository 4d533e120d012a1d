/*
 * Drives HttpClient against a MockWebServer whose root is the base URL, so relative request paths
 * resolve onto it. Each test enqueues its responses in order, sends through an anonymous Answer
 * subclass, then waits with await, because the answer is delivered on the main looper, which the
 * test must run itself.
 */
package com.valvotia.txmlvbsdkwx.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvotia.txmlvbsdkwx.CheckManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private final MockWebServer mServer = new MockWebServer();

    /** Runs the main looper, where Retrofit answers, until the answer is in. */
    public static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds; if nothing arrives, the result is null and
        // the caller's assertion fails.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }

    /** A listener of type T that keeps the answer, or the failure. */
    public static class Answer<T> extends HttpResponseListener<T> {
        /**
         * Typed Object, not T, because the same slot holds the Throwable from onFailure.
         */
        public final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onResponse(T response, Headers headers) {
            got.set(response);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            got.set(t);
        }
    }

    @Before
    public void start() throws Exception {
        mServer.start();
        HttpClient.getInstance().init(mServer.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void getParsesTheBodyToTheListenersType() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"fine\"}"));
        mServer.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"fine\"}"));

        // The trailing { } makes an anonymous subclass whose generic superclass is
        // Answer<MResult>, so getType() reads MResult; a plain new Answer<MResult>() would yield
        // the type variable T instead.
        Answer<CheckManager.MResult> parsed = new Answer<CheckManager.MResult>() { };
        HttpClient.getInstance().send(HttpRequest.requestGet("check"), parsed);
        CheckManager.MResult result = (CheckManager.MResult) await(parsed.got);
        assertEquals(1, result.getCode());
        assertEquals("fine", result.getMsg());

        Answer<String> raw = new Answer<String>() { };
        HttpClient.getInstance().send(HttpRequest.requestGet("check"), raw);
        assertEquals("{\"code\":1,\"msg\":\"fine\"}", await(raw.got));
        // takeRequest returns the earliest recorded request, that of the first send; both sends
        // went to /check.
        assertEquals("/check", mServer.takeRequest().getPath());
    }

    @Test
    public void jsonPostSendsItsBody() throws Exception {
        mServer.enqueue(new MockResponse().setBody("ok"));
        HttpRequest request = new HttpRequest(2, "rooms");
        request.getBodys().put("roomID", "r1");
        // Params become the query string and only the body map is serialized: page=2 gives
        // /rooms?page=2 and the body {"roomID":"r1"}.
        request.getParams().put("page", 2);

        Answer<String> answer = new Answer<String>() { };
        HttpClient.getInstance().send(request, answer);
        assertEquals("ok", await(answer.got));
        RecordedRequest recorded = mServer.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/rooms?page=2", recorded.getPath());
        assertEquals("{\"roomID\":\"r1\"}", recorded.getBody().readUtf8());
    }

    @Test
    public void non2xxAnswerFails() throws Exception {
        // A 500 goes to onFailure even though its body would parse as MResult.
        mServer.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":1}"));
        Answer<CheckManager.MResult> answer = new Answer<CheckManager.MResult>() { };
        HttpClient.getInstance().send(HttpRequest.requestGet("check"), answer);
        assertNotNull((Throwable) await(answer.got));
    }
}
