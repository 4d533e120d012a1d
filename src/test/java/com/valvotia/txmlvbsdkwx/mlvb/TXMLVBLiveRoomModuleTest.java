/*
 * Each page is a fresh TXMLVBLiveRoomModule with its own WXSDKInstance, and every page is
 * destroyed after its test. Got records each answer and event in order; call makes one, passes it
 * as the callback and returns it, and the tests read it right after, so answers come back
 * synchronously, except that a request is answered only once the matching response call is made.
 * One-shot answers are {"code", "data"} with 0 for success; events are {"event", "data"}.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.liteav.mlvb.liveroom.MLVBLiveRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The live room calls as a page makes them. The SDK is one shared instance, so each test uses
 * users and rooms of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class TXMLVBLiveRoomModuleTest {

    private final List<TXMLVBLiveRoomModule> mModules = new ArrayList<>();

    /** A JS callback that keeps everything it is given. */
    static class Got implements JSCallback {
        final List<Object> all = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            all.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            all.add(data);
        }

        JSONObject last() {
            return (JSONObject) all.get(all.size() - 1);
        }

        int code() {
            return last().getIntValue("code");
        }
    }

    private TXMLVBLiveRoomModule page() {
        TXMLVBLiveRoomModule module = new TXMLVBLiveRoomModule();
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        mModules.add(module);
        return module;
    }

    @After
    public void destroyPages() {
        // destroy also takes the page's event callback off the shared listener, as the first test
        // shows, so no page keeps receiving events after its test.
        mModules.forEach(TXMLVBLiveRoomModule::destroy);
    }

    private static Got login(TXMLVBLiveRoomModule page, String userID) {
        Got got = new Got();
        // userName is derived from the ID, e.g. rm-a gives rm-a-name; the assert makes every later
        // step run as a logged-in user.
        page.login(JSON.parseObject("{\"userID\":\"" + userID + "\",\"userName\":\"" + userID + "-name\"}"), got);
        assertEquals(0, got.code());
        return got;
    }

    private static Got call(Consumer<Got> call) {
        Got got = new Got();
        call.accept(got);
        return got;
    }

    @Test
    public void eventsReachEveryListeningPageUntilItStops() {
        TXMLVBLiveRoomModule first = page();
        TXMLVBLiveRoomModule second = page();
        Got firstEvents = call(first::setListener);
        Got secondEvents = call(second::setListener);
        login(first, "ev-host");
        assertEquals(0, call(cb -> first.createRoom("ev-room", "", cb)).code());

        assertEquals(0, call(cb -> first.sendRoomTextMsg("hello", cb)).code());
        // The text message sent by the first page reaches both pages' callbacks, with the room,
        // the sender and the text.
        for (Got events : List.of(firstEvents, secondEvents)) {
            assertEquals("onRecvRoomTextMsg", events.last().getString("event"));
            JSONObject data = events.last().getJSONObject("data");
            assertEquals("ev-room", data.getString("roomID"));
            assertEquals("ev-host", data.getString("userID"));
            assertEquals("hello", data.getString("message"));
        }

        // After removeListener and destroy, neither page receives the custom message, so each list
        // still holds only the text event; this also shows setListener itself gives no answer.
        first.removeListener();
        second.destroy();
        call(cb -> first.sendRoomCustomMsg("cmd", "again", cb));
        assertEquals(1, firstEvents.all.size());
        assertEquals(1, secondEvents.all.size());
        // Each test ends by having the room's creator exit every room it made.
        call(first::exitRoom);
    }

    @Test
    public void roomsAreCreatedListedEnteredAndLeft() {
        TXMLVBLiveRoomModule page = page();
        login(page, "rm-a");
        // An empty room ID lets the SDK choose one, which comes back as the answer's data.
        Got created = call(cb -> page.createRoom("", "A's room", cb));
        String roomID = created.last().getString("data");

        JSONArray rooms = call(cb -> page.getRoomList(0, 100, cb)).last().getJSONArray("data");
        // The newly made room is expected as the last entry of the list.
        JSONObject room = rooms.getJSONObject(rooms.size() - 1);
        assertEquals(roomID, room.getString("roomID"));
        assertEquals("rm-a", room.getString("roomCreator"));
        assertEquals("A's room", room.getString("roomInfo"));

        // The same page logs in again as a second user, who joins as audience and appears as the
        // first audience entry.
        login(page, "rm-b");
        assertEquals(0, call(cb -> page.enterRoom(roomID, cb)).code());
        JSONArray audience = call(cb -> page.getAudienceList(roomID, cb)).last().getJSONArray("data");
        assertEquals("rm-b", audience.getJSONObject(0).getString("userID"));
        assertEquals(0, call(page::exitRoom).code());
        // Once that user has left, asking for the room's audience fails with ERR_FAILED, and
        // entering an unknown room returns an error naming it.
        assertEquals(MLVBLiveRoom.ERR_FAILED, call(cb -> page.getAudienceList(roomID, cb)).code());

        Got missing = call(cb -> page.enterRoom("rm-none", cb));
        assertEquals(MLVBLiveRoom.ERR_FAILED, missing.code());
        assertTrue(missing.last().getString("data").contains("rm-none"));

        // Logging back in as the creator lets the page exit that room too.
        login(page, "rm-a");
        call(page::exitRoom);
    }

    @Test
    public void customInfoIsSetAndAddedUp() {
        TXMLVBLiveRoomModule page = page();
        login(page, "ci-a");
        call(cb -> page.createRoom("ci-room", "", cb));
        // Op 0 sets likes to 5 and op 1 adds 3, giving 8; op 7 has no CustomFieldOp and is
        // answered with ERR_FAILED.
        assertEquals(0, call(cb -> page.setCustomInfo(0, "likes", 5, cb)).code());
        assertEquals(0, call(cb -> page.setCustomInfo(1, "likes", 3, cb)).code());
        assertEquals(8, call(page::getCustomInfo).last().getJSONObject("data").getIntValue("likes"));
        assertEquals(MLVBLiveRoom.ERR_FAILED, call(cb -> page.setCustomInfo(7, "likes", 1, cb)).code());
        call(page::exitRoom);
    }

    @Test
    public void linkMicRequestsAreRejectedOrAccepted() {
        TXMLVBLiveRoomModule page = page();
        login(page, "lm-a");
        call(cb -> page.createRoom("lm-room", "", cb));
        login(page, "lm-b");
        call(cb -> page.enterRoom("lm-room", cb));

        // The request's callback stays open until responseJoinAnchor answers it: a rejection gives
        // code -8 with data onReject, an acceptance gives code 0.
        Got rejected = call(cb -> page.requestJoinAnchor("let me in", cb));
        // responseJoinAnchor itself answers once with a bare number, not a {code, data} object: 0
        // here, and -1 for a user who never asked.
        assertEquals(List.of(0), call(cb -> page.responseJoinAnchor("lm-b", false, "busy", cb)).all);
        assertEquals(-8, rejected.code());
        assertEquals("onReject", rejected.last().getString("data"));

        Got accepted = call(cb -> page.requestJoinAnchor("please", cb));
        call(cb -> page.responseJoinAnchor("lm-b", true, "", cb));
        assertEquals(0, accepted.code());
        assertEquals(List.of(-1), call(cb -> page.responseJoinAnchor("lm-nobody", true, "", cb)).all);
        call(page::exitRoom);
        login(page, "lm-a");
        call(page::exitRoom);
    }

    @Test
    public void roomPKIsRejectedWithTheReasonOrAcceptedWithThePeer() {
        TXMLVBLiveRoomModule page = page();
        login(page, "pk-a");
        call(cb -> page.createRoom("pk-room-a", "", cb));
        login(page, "pk-c");
        call(cb -> page.createRoom("pk-room-c", "", cb));

        // The rejection reason passed to responseRoomPK comes back as the data of code -8; an
        // acceptance returns the peer anchor's info, whose userID is pk-a.
        Got rejected = call(cb -> page.requestRoomPK("pk-room-a", cb));
        call(cb -> page.responseRoomPK("pk-c", false, "not now", cb));
        assertEquals(-8, rejected.code());
        assertEquals("not now", rejected.last().getString("data"));

        Got accepted = call(cb -> page.requestRoomPK("pk-room-a", cb));
        call(cb -> page.responseRoomPK("pk-c", true, "", cb));
        assertEquals(0, accepted.code());
        assertEquals("pk-a", accepted.last().getJSONObject("data").getString("userID"));
        assertEquals(0, call(page::quitRoomPK).code());
        call(page::exitRoom);
        // Both creators exit: first pk-c, still logged in, then pk-a after logging in again.
        login(page, "pk-a");
        call(page::exitRoom);
    }

    @Test
    public void liverFramesOverwriteOnlyWhatIsGiven() {
        TXMLVBLiveRoomModule page = page();
        TXMLVBLiveRoomManager frames = TXMLVBLiveRoomManager.getInstance();
        // The first call sets every value and the second overwrites only some: width 0 and Y -1
        // leave 720 and 20, X 0 replaces 10, and the absent height, main frame and frames stay as
        // they were.
        page.setLiverFrames(JSON.parseObject("{\"mainStreamWidth\":720,\"mainStreamHeight\":1280,"
                + "\"mainStreamX\":10,\"mainStreamY\":20,\"mainFrame\":{\"x\":1,\"y\":2,\"width\":3,\"height\":4},"
                + "\"frames\":[{\"x\":5,\"width\":90},{\"x\":6}]}"));
        page.setLiverFrames(JSON.parseObject("{\"mainStreamWidth\":0,\"mainStreamX\":0,\"mainStreamY\":-1}"));
        assertEquals(720, frames.mainStreamWidth);
        assertEquals(1280, frames.mainStreamHeight);
        assertEquals(0, frames.mainStreamX);
        assertEquals(20, frames.mainStreamY);
        assertEquals(4, frames.mainFrame.height);
        assertEquals(2, frames.liveFrames.size());
        assertEquals(90, frames.liveFrames.get(0).width);
        assertEquals(6, frames.liveFrames.get(1).x);

        // An empty frames array empties the list.
        page.setLiverFrames(JSON.parseObject("{\"frames\":[]}"));
        assertTrue(frames.liveFrames.isEmpty());
    }

    @Test
    public void remoteViewReportsBeginAndEventsOrAnError() {
        TXMLVBLiveRoomModule page = page();
        login(page, "rv-a");
        call(cb -> page.createRoom("rv-room", "", cb));

        // Playing a user in the room answers first with onBegin and no data, then with onEvent
        // carrying the play-begin code and a message that names the room.
        Got played = call(cb -> page.startRemoteView(JSON.parseObject("{\"userID\":\"rv-a\"}"), cb));
        assertEquals("onBegin", ((JSONObject) played.all.get(0)).getString("event"));
        assertNull(((JSONObject) played.all.get(0)).get("data"));
        assertEquals("onEvent", played.last().getString("event"));
        JSONObject event = played.last().getJSONObject("data");
        assertEquals(MLVBLiveRoom.PLAY_EVT_PLAY_BEGIN, event.getIntValue("event"));
        assertTrue(event.getJSONObject("param").getString("EVT_MSG").contains("rv-room"));

        // An unknown user gives an onError event with errCode ERR_FAILED.
        Got failed = call(cb -> page.startRemoteView(JSON.parseObject("{\"userID\":\"rv-none\"}"), cb));
        assertEquals("onError", failed.last().getString("event"));
        assertEquals(MLVBLiveRoom.ERR_FAILED, failed.last().getJSONObject("data").getIntValue("errCode"));
        call(page::exitRoom);
    }

    @Test
    public void motionTemplateIsFoundUnderItsParamPath() {
        // The name is appended to the path with a slash, which shows in the last log line under
        // the MLVBLiveRoom tag: /sdcard/motion and smile give /sdcard/motion/smile.
        page().setMotionTmpl("smile", "/sdcard/motion");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MLVBLiveRoom");
        assertEquals("setMotionTmpl /sdcard/motion/smile", logs.get(logs.size() - 1).msg);
    }
}
