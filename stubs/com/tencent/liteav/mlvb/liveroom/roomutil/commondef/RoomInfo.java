// Stand-in bean of the live room SDK (see MLVBLiveRoom): a room and the users who push in it.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo {

    public String roomID;
    public String roomInfo;
    public String roomCreator;
    public String mixedPlayURL;
    public int audienceCount;
    public List<AnchorInfo> pushers = new ArrayList<>();
}
