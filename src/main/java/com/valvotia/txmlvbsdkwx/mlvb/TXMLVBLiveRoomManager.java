/*
 * Turns each room callback from the SDK into a JS event: each handler lists its arguments as
 * key/value pairs, and sendEvent wraps them as {"event", "data"} for every registered JSCallback,
 * keeping each callback alive for later events. One lazily created instance is shared by every
 * page, so an event reaches all pages that registered, not only the page whose action caused it.
 * The public frame fields are plain shared state that setLiverFrames writes and other code reads
 * back.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.liteav.mlvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.valvotia.txmlvbsdkwx.utils.CallbackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's one listener: sends each room event to every JS callback that a module added, and
 * holds the anchor frame settings of setLiverFrames.
 */
public class TXMLVBLiveRoomManager implements IMLVBLiveRoomListener {

    private static TXMLVBLiveRoomManager instance;

    /**
     * Copy-on-write, so sendEvent iterates a snapshot, and adding or removing a callback during
     * dispatch raises no ConcurrentModificationException; a callback added twice gets each event
     * twice, and remove drops one occurrence.
     */
    private final List<JSCallback> mEventCallbacks = new CopyOnWriteArrayList<>();

    public int mainStreamWidth;
    public int mainStreamHeight;
    public int mainStreamX;
    public int mainStreamY;
    public TXMLVBLiveFrame mainFrame;
    public List<TXMLVBLiveFrame> liveFrames = new ArrayList<>();

    public static synchronized TXMLVBLiveRoomManager getInstance() {
        if (instance == null) {
            instance = new TXMLVBLiveRoomManager();
        }
        return instance;
    }

    public void addEventCallback(JSCallback jsCallback) {
        mEventCallbacks.add(jsCallback);
    }

    public void removeEventCallback(JSCallback jsCallback) {
        mEventCallbacks.remove(jsCallback);
    }

    /**
     * Sends {"event": event, "data": {key: value, ...}} to every callback; keysAndValues alternate.
     */
    private void sendEvent(String event, Object... keysAndValues) {
        JSONObject data = new JSONObject();
        // Pairs are read two at a time, so the argument count must be even and every key a String:
        // ("anchorInfo", info) gives {"anchorInfo": info}, and no arguments give an empty object.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        for (JSCallback jsCallback : mEventCallbacks) {
            // Every callback is handed the same data object.
            CallbackUtil.onKeepAliveCallback(event, data, jsCallback);
        }
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        // JSON.toJSON turns the AnchorInfo bean into a JSONObject of its properties, so JS
        // receives plain fields.
        sendEvent("onRequestJoinAnchor", "anchorInfo", JSON.toJSON(anchorInfo), "reason", reason);
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        sendEvent("onAnchorEnter", "anchorInfo", JSON.toJSON(anchorInfo));
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        sendEvent("onAnchorExit", "anchorInfo", JSON.toJSON(anchorInfo));
    }

    @Override
    public void onKickoutJoinAnchor() {
        sendEvent("onKickoutJoinAnchor");
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
        sendEvent("onRequestRoomPK", "anchorInfo", JSON.toJSON(anchorInfo));
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        sendEvent("onQuitRoomPK", "anchorInfo", JSON.toJSON(anchorInfo));
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        sendEvent("onRecvRoomTextMsg", "roomID", roomID, "userID", userID, "userName", userName,
                "userAvatar", userAvatar, "message", message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        sendEvent("onRecvRoomCustomMsg", "roomID", roomID, "userID", userID, "userName", userName,
                "userAvatar", userAvatar, "cmd", cmd, "message", message);
    }

    /**
     * Where an anchor's picture goes; fastjson binds it from JS.
     */
    public static class TXMLVBLiveFrame {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
