/*
 * Runs CheckManager.check against a MockWebServer that the JVM uses as its HTTP proxy, so the
 * licence request stays on this machine and its full request line can be inspected. One test
 * covers the case with no tx_lvb_key meta-data; the other puts a key into the shadowed package's
 * application meta-data.
 */
package com.valvotia.txmlvbsdkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.valvotia.txmlvbsdkwx.http.HttpClientTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CheckManagerTest {

    /** Stands in for the licence server: every check is refused. */
    private final MockWebServer mLicenceServer = new MockWebServer();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        mLicenceServer.start();
        mLicenceServer.enqueue(new MockResponse().setBody("{\"code\":0}"));
        // With these proxy properties, plain-HTTP requests go to the mock server; stop() clears
        // them so later tests connect directly.
        System.setProperty("http.proxyHost", mLicenceServer.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(mLicenceServer.getPort()));
        new TXMLVBAppProxy().onCreate(mApp);
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mLicenceServer.shutdown();
    }

    @Test
    public void withoutKeyTheAnswerIsFalseAndNothingIsAsked() {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        CheckManager.check(mApp, answer::set);
        // answer.get() is read at once with no waiting, so the key-less path must call back before
        // check returns; a null here would fail on unboxing.
        assertFalse(answer.get());
        assertEquals(0, mLicenceServer.getRequestCount());
    }

    @Test
    public void aRefusedKeyAnswersFalse() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("tx_lvb_key", "test-user");
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData = metaData;

        AtomicReference<Boolean> answer = new AtomicReference<>();
        CheckManager.check(mApp, answer::set);
        assertFalse(HttpClientTest.await(answer));
        String asked = mLicenceServer.takeRequest().getRequestLine();
        // Through a proxy, the request line carries the absolute URL, which lets the test check
        // the query: the key as userid, the package name, and system=android.
        assertTrue(asked, asked.contains("http://userid.license.example/check.php?userid=test-user&package=" + mApp.getPackageName()
                + "&system=android"));
    }
}
