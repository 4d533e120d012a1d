/*
 * Checks three things after TXMLVBAppProxy.onCreate: the three modules and three components are
 * registered under their JS names, each registered component builds a FrameLayout host view, and
 * HttpClient can send right away.
 */
package com.valvotia.txmlvbsdkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.valvotia.txmlvbsdkwx.http.HttpClient;
import com.valvotia.txmlvbsdkwx.http.HttpClientTest;
import com.valvotia.txmlvbsdkwx.http.HttpRequest;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomComponent;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomModule;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerComponent;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerModule;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherComponent;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TXMLVBAppProxyTest {

    @Test
    public void onCreateRegistersTheModulesAndComponentsAndReadiesHttp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new TXMLVBAppProxy().onCreate(app);

        // assertSame on Class objects: the exact class must be registered, not a subclass.
        assertSame(TXSmartPusherModule.class, WXSDKEngine.getModules().get("TXMLVB-Pusher"));
        assertSame(TXSmartPlayerModule.class, WXSDKEngine.getModules().get("TXMLVB-Player"));
        assertSame(TXMLVBLiveRoomModule.class, WXSDKEngine.getModules().get("TXMLVB-LiveRoom"));
        assertSame(TXSmartPusherComponent.class, WXSDKEngine.getComponents().get("tx_pusher_view"));
        assertSame(TXSmartPlayerComponent.class, WXSDKEngine.getComponents().get("tx_player_view"));
        assertSame(TXMLVBLiveRoomComponent.class, WXSDKEngine.getComponents().get("tx_live_room"));
        WXSDKInstance page = new WXSDKInstance(app);
        // Every type in the registry is built through its first constructor with (instance, null
        // parent, data), so each must take those arguments in that order.
        for (Class<? extends WXComponent> type : WXSDKEngine.getComponents().values()) {
            WXComponent<?> component = (WXComponent<?>) type.getConstructors()[0]
                    .newInstance(page, null, new BasicComponentData("1", "view", "0"));
            // Two calls returning the same object show that the host view is built once and then
            // kept.
            assertSame(component.getHostView(), component.getHostView());
            assertEquals(FrameLayout.class, component.getHostView().getClass());
        }

        // A local server answers the one request, so the check does not depend on the network.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("pong"));
        server.start();
        HttpClientTest.Answer<String> answer = new HttpClientTest.Answer<String>() { };
        // No init call is made here and the request uses the server's full URL; because the
        // listener's type is String, it gets the raw body "pong".
        HttpClient.getInstance().send(HttpRequest.requestGet(server.url("/ping").toString()), answer);
        assertEquals("pong", HttpClientTest.await(answer.got));
        server.shutdown();
    }
}
