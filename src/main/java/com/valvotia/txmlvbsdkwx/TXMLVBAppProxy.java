/*
 * Application hook that runs at app start to make the pusher, player and live room features usable
 * from Weex pages. It registers one module and one view component for each of the three features.
 * It then initialises the pusher and player managers with the Application and points the shared
 * HttpClient at the host that CheckManager's check request targets.
 */
package com.valvotia.txmlvbsdkwx;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.valvotia.txmlvbsdkwx.http.HttpClient;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomComponent;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomModule;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerComponent;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerManager;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerModule;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherComponent;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherManager;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherModule;

import io.dcloud.weex.AppHookProxy;

public class TXMLVBAppProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {
        // A WXException from any registration skips the registrations after it, but the manager
        // and HttpClient setup below still runs.
        try {
            WXSDKEngine.registerModule("TXMLVB-Pusher", TXSmartPusherModule.class);
            WXSDKEngine.registerComponent("tx_pusher_view", TXSmartPusherComponent.class);

            WXSDKEngine.registerModule("TXMLVB-Player", TXSmartPlayerModule.class);
            WXSDKEngine.registerComponent("tx_player_view", TXSmartPlayerComponent.class);

            WXSDKEngine.registerModule("TXMLVB-LiveRoom", TXMLVBLiveRoomModule.class);
            WXSDKEngine.registerComponent("tx_live_room", TXMLVBLiveRoomComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        TXSmartPusherManager.getInstance().init(application);
        TXSmartPlayerManager.getInstance().init(application);

        HttpClient.getInstance().init("http://userid.license.example");
    }
}
