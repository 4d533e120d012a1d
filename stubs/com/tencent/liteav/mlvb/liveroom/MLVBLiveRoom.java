// Stand-in for the live room SDK, which no registry serves: behind the real one stand a streaming
// service, a renderer, a camera and a microphone, none of which is rebuilt here. Rooms, users,
// pushers, custom info and held requests live in memory; every callback runs before the call
// returns; one process plays every user, so a request to another user comes back to the one
// listener. Device, push and music settings are only logged with their values (tag "MLVBLiveRoom").
package com.tencent.liteav.mlvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.CustomFieldOp;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.RoomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class MLVBLiveRoom {

    public static final int ERR_FAILED = -1;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final String TAG = "MLVBLiveRoom";
    private static MLVBLiveRoom sInstance;

    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final Map<String, Room> mRooms = new LinkedHashMap<>();
    /** userID -> the room that user is in. */
    private final Map<String, String> mEntered = new HashMap<>();
    private final Map<String, IMLVBLiveRoomListener.RequestJoinAnchorCallback> mJoinRequests = new HashMap<>();
    private final Map<String, PKRequest> mPKRequests = new HashMap<>();
    private IMLVBLiveRoomListener mListener;
    private LoginInfo mSelf;
    private int mRoomCount;
    private boolean mInPK;
    private boolean mPreviewing;

    private static class Room {
        final RoomInfo info = new RoomInfo();
        final List<AudienceInfo> audience = new ArrayList<>();
        final Map<String, Object> custom = new HashMap<>();
    }

    private static class PKRequest {
        final IMLVBLiveRoomListener.RequestRoomPKCallback callback;
        final Room room;

        PKRequest(IMLVBLiveRoomListener.RequestRoomPKCallback callback, Room room) {
            this.callback = callback;
            this.room = room;
        }
    }

    /**
     * The context is not used in this stub, and one process-wide instance is made on the first
     * call.
     */
    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoom();
        }
        return sInstance;
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    /**
     * Only a non-empty userID is checked; sdkAppID and userSig are kept but never sent to a
     * service, unlike the SDK's login.
     */
    public void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback) {
        if (loginInfo == null || loginInfo.userID == null || loginInfo.userID.isEmpty()) {
            callback.onError(ERR_FAILED, "login needs a userID");
            return;
        }
        mSelf = loginInfo;
        callback.onSuccess();
    }

    public void logout() {
        if (mSelf != null) {
            mEntered.remove(mSelf.userID);
        }
        mSelf = null;
    }

    public void setSelfProfile(String userName, String userAvatar) {
        if (mSelf != null) {
            mSelf.userName = userName;
            mSelf.userAvatar = userAvatar;
        }
    }

    /**
     * Pages over rooms in creation order. For example, with rooms A, B, C and D, index 1 and cnt 2
     * give B and C: index drops to zero when A is skipped, and adding stops at two.
     */
    public void getRoomList(int index, int cnt, IMLVBLiveRoomListener.GetRoomListCallback callback) {
        ArrayList<RoomInfo> list = new ArrayList<>();
        for (Room room : mRooms.values()) {
            if (index-- <= 0 && list.size() < cnt) {
                list.add(room.info);
            }
        }
        callback.onSuccess(list);
    }

    public void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        Room room = currentRoom(callback);
        if (room != null) {
            callback.onSuccess(new ArrayList<>(room.audience));
        }
    }

    public void createRoom(String roomID, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        if (mSelf == null) {
            callback.onError(ERR_FAILED, "createRoom needs a login");
            return;
        }
        Room room = new Room();
        room.info.roomID = roomID == null || roomID.isEmpty() ? "room-" + (++mRoomCount) : roomID;
        room.info.roomInfo = roomInfo;
        room.info.roomCreator = mSelf.userID;
        room.info.pushers.add(self());
        mRooms.put(room.info.roomID, room);
        mEntered.put(mSelf.userID, room.info.roomID);
        callback.onSuccess(room.info.roomID);
    }

    /**
     * The view is never drawn into. Entering only adds self to the room's audience and records the
     * room as self's current one.
     */
    public void enterRoom(String roomID, View view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        Room room = mRooms.get(roomID);
        if (room == null) {
            callback.onError(ERR_FAILED, "no room " + roomID);
            return;
        }
        AudienceInfo audience = new AudienceInfo();
        audience.userID = mSelf.userID;
        audience.userInfo = mSelf.userName;
        room.audience.add(audience);
        room.info.audienceCount = room.audience.size();
        mEntered.put(mSelf.userID, roomID);
        callback.onSuccess();
    }

    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        Room room = currentRoom(callback);
        if (room != null) {
            if (mSelf.userID.equals(room.info.roomCreator)) {
                mRooms.remove(room.info.roomID);
            }
            room.audience.removeIf(a -> mSelf.userID.equals(a.userID));
            room.info.audienceCount = room.audience.size();
            removePusher(room, mSelf.userID);
            mEntered.remove(mSelf.userID);
            callback.onSuccess();
        }
    }

    /**
     * INC and DEC read both the stored value and the given one as longs, and a missing key counts
     * as 0. For example, a stored 3 with INC 2 becomes 5. A value that does not parse throws
     * NumberFormatException out of the call instead of reaching onError.
     */
    public void setCustomInfo(CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        Room room = currentRoom(callback);
        if (room == null) {
            return;
        }
        if (op == null) {
            callback.onError(ERR_FAILED, "unknown custom field op");
            return;
        }
        if (op == CustomFieldOp.SET) {
            room.custom.put(key, value);
        } else {
            Object old = room.custom.get(key);
            long change = Long.parseLong(String.valueOf(value));
            long base = old == null ? 0 : Long.parseLong(String.valueOf(old));
            room.custom.put(key, op == CustomFieldOp.INC ? base + change : base - change);
        }
        callback.onSuccess();
    }

    public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
        Room room = currentRoom(callback);
        if (room != null) {
            callback.onGetCustomInfo(new HashMap<>(room.custom));
        }
    }

    /**
     * One request is held per requesting user, and a new one replaces the old. It is answered only
     * through responseJoinAnchor, so onTimeOut is never called here.
     */
    public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        mJoinRequests.put(mSelf.userID, callback);
        if (mListener != null) {
            mListener.onRequestJoinAnchor(self(), reason);
        }
    }

    public int responseJoinAnchor(String userID, boolean agree, String reason) {
        IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = mJoinRequests.remove(userID);
        if (callback == null) {
            return -1;
        }
        if (agree) {
            callback.onAccept();
        } else {
            callback.onReject(reason);
        }
        return 0;
    }

    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        Room room = currentRoom(callback);
        if (room != null) {
            AnchorInfo anchor = self();
            room.info.pushers.add(anchor);
            if (mListener != null) {
                mListener.onAnchorEnter(anchor);
            }
            callback.onSuccess();
        }
    }

    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        Room room = currentRoom(callback);
        if (room != null) {
            removePusher(room, mSelf.userID);
            if (mListener != null) {
                mListener.onAnchorExit(self());
            }
            callback.onSuccess();
        }
    }

    public void kickoutJoinAnchor(String userID) {
        Room room = currentRoom(null);
        if (room != null && removePusher(room, userID) && mListener != null) {
            mListener.onKickoutJoinAnchor();
        }
    }

    public void requestRoomPK(String roomID, IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        Room own = currentRoom(callback);
        if (own == null) {
            return;
        }
        Room peer = mRooms.get(roomID);
        if (!mSelf.userID.equals(own.info.roomCreator) || peer == null || peer == own) {
            callback.onError(ERR_FAILED, "a PK needs your own room and another one's room " + roomID);
            return;
        }
        mPKRequests.put(mSelf.userID, new PKRequest(callback, peer));
        if (mListener != null) {
            mListener.onRequestRoomPK(self());
        }
    }

    /**
     * On accept, the peer room's first pusher is passed to onAccept; createRoom adds the creator
     * there first.
     */
    public int responseRoomPK(String userID, boolean agree, String reason) {
        PKRequest request = mPKRequests.remove(userID);
        if (request == null) {
            return -1;
        }
        if (agree) {
            mInPK = true;
            request.callback.onAccept(request.room.info.pushers.get(0));
        } else {
            request.callback.onReject(reason);
        }
        return 0;
    }

    public void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
        if (!mInPK) {
            callback.onError(ERR_FAILED, "no PK to quit");
            return;
        }
        mInPK = false;
        if (mListener != null) {
            mListener.onQuitRoomPK(self());
        }
        callback.onSuccess();
    }

    public void startLocalPreview(boolean frontCamera, View view) {
        mPreviewing = true;
        log("startLocalPreview", frontCamera);
    }

    public void stopLocalPreview() {
        mPreviewing = false;
        log("stopLocalPreview", "");
    }

    /**
     * No stream is played. A user who pushes in any room gets onBegin and then a
     * PLAY_EVT_PLAY_BEGIN event before this returns.
     */
    public void startRemoteView(AnchorInfo anchorInfo, View view, IMLVBLiveRoomListener.PlayCallback callback) {
        for (Room room : mRooms.values()) {
            for (AnchorInfo pusher : room.info.pushers) {
                if (pusher.userID.equals(anchorInfo.userID)) {
                    callback.onBegin();
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", "playing " + anchorInfo.userID + " in " + room.info.roomID);
                    callback.onEvent(PLAY_EVT_PLAY_BEGIN, param);
                    return;
                }
            }
        }
        callback.onError(ERR_FAILED, anchorInfo.userID + " pushes in no room");
    }

    public void stopRemoteView(AnchorInfo anchorInfo) { log("stopRemoteView", anchorInfo.userID); }

    public void startScreenCapture() { log("startScreenCapture", ""); }

    public void stopScreenCapture() { log("stopScreenCapture", ""); }

    public void muteLocalAudio(boolean mute) { log("muteLocalAudio", mute); }

    public void muteRemoteAudio(String userID, boolean mute) { log("muteRemoteAudio " + userID, mute); }

    public void muteAllRemoteAudio(boolean mute) { log("muteAllRemoteAudio", mute); }

    public void switchCamera() { log("switchCamera", ""); }

    public boolean setZoom(int distance) {
        log("setZoom", distance);
        return mPreviewing;
    }

    public boolean enableTorch(boolean enable) {
        log("enableTorch", enable);
        return mPreviewing;
    }

    public void setCameraMuteImage(Bitmap bitmap) { log("setCameraMuteImage", bitmap); }

    public void setFilter(Bitmap bitmap) { log("setFilter", bitmap); }

    public void setFilterConcentration(float concentration) { log("setFilterConcentration", concentration); }

    public void setWatermark(Bitmap image, float x, float y, float width) { log("setWatermark", image + " " + x + " " + y + " " + width); }

    public void setGreenScreenFile(String path) { log("setGreenScreenFile", path); }

    public void setExposureCompensation(float value) { log("setExposureCompensation", value); }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        Room room = currentRoom(callback);
        if (room != null) {
            if (mListener != null) {
                mListener.onRecvRoomTextMsg(room.info.roomID, mSelf.userID, mSelf.userName, mSelf.userAvatar, message);
            }
            callback.onSuccess();
        }
    }

    public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        Room room = currentRoom(callback);
        if (room != null) {
            if (mListener != null) {
                mListener.onRecvRoomCustomMsg(room.info.roomID, mSelf.userID, mSelf.userName, mSelf.userAvatar, cmd, message);
            }
            callback.onSuccess();
        }
    }

    public boolean playBGM(String path) {
        log("playBGM", path);
        return path != null && new File(path).isFile();
    }

    public void stopBGM() { log("stopBGM", ""); }

    public void pauseBGM() { log("pauseBGM", ""); }

    public void resumeBGM() { log("resumeBGM", ""); }

    /**
     * Reads the length with javax.sound and gives milliseconds as frames × 1000 / frame rate, so
     * 441000 frames at 44100 Hz give 10000. Any failure, a null path included, gives -1.
     */
    public int getBGMDuration(String path) {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(path))) {
            return (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
        } catch (Exception e) {
            return -1;
        }
    }

    public void setMicVolumeOnMixing(int volume) { log("setMicVolumeOnMixing", volume); }

    public void setBGMVolume(int volume) { log("setBGMVolume", volume); }

    public void setReverbType(int reverbType) { log("setReverbType", reverbType); }

    public void setVoiceChangerType(int voiceChangerType) { log("setVoiceChangerType", voiceChangerType); }

    public void setBGMPitch(float pitch) { log("setBGMPitch", pitch); }

    /** The room self is in; else a given callback gets onError and the answer is null. */
    private Room currentRoom(IMLVBLiveRoomListener.ErrorCallback callback) {
        Room room = mSelf == null ? null : mRooms.get(mEntered.get(mSelf.userID));
        if (room == null && callback != null) {
            callback.onError(ERR_FAILED, "not in a room");
        }
        return room;
    }

    private AnchorInfo self() {
        AnchorInfo anchor = new AnchorInfo();
        anchor.userID = mSelf.userID;
        anchor.userName = mSelf.userName;
        anchor.userAvatar = mSelf.userAvatar;
        return anchor;
    }

    private static boolean removePusher(Room room, String userID) {
        return room.info.pushers.removeIf(p -> p.userID.equals(userID));
    }

    private static void log(String setting, Object value) {
        Log.i(TAG, setting + " " + value);
    }
}
