// Stand-in for the live room SDK's listener (see MLVBLiveRoom): the room events and the callbacks of
// its calls.
package com.tencent.liteav.mlvb.liveroom;

import android.os.Bundle;

import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Only these eight room events exist here, while the SDK's listener also has others such as
 * onError, onRoomDestroy and onAudienceEnter.
 */
public interface IMLVBLiveRoomListener {

    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    /**
     * ErrorCallback and DoneCallback are common parents only in this stub, so that one onError
     * path serves every callback; in the SDK each callback declares its own.
     */
    interface ErrorCallback {
        void onError(int errCode, String errInfo);
    }

    interface DoneCallback extends ErrorCallback {
        void onSuccess();
    }

    interface LoginCallback extends DoneCallback {
    }

    interface EnterRoomCallback extends DoneCallback {
    }

    interface ExitRoomCallback extends DoneCallback {
    }

    interface SetCustomInfoCallback extends DoneCallback {
    }

    interface JoinAnchorCallback extends DoneCallback {
    }

    interface QuitAnchorCallback extends DoneCallback {
    }

    interface QuitRoomPKCallback extends DoneCallback {
    }

    interface SendRoomTextMsgCallback extends DoneCallback {
    }

    interface SendRoomCustomMsgCallback extends DoneCallback {
    }

    interface CreateRoomCallback extends ErrorCallback {
        void onSuccess(String roomID);
    }

    interface GetRoomListCallback extends ErrorCallback {
        void onSuccess(ArrayList<RoomInfo> roomInfoList);
    }

    interface GetAudienceListCallback extends ErrorCallback {
        void onSuccess(ArrayList<AudienceInfo> audienceInfoList);
    }

    interface GetCustomInfoCallback extends ErrorCallback {
        void onGetCustomInfo(Map<String, Object> customInfo);
    }

    interface RequestJoinAnchorCallback extends ErrorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();
    }

    interface RequestRoomPKCallback extends ErrorCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();
    }

    interface PlayCallback extends ErrorCallback {
        void onBegin();

        void onEvent(int event, Bundle param);
    }
}
