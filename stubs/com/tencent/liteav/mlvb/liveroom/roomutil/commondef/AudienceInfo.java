// Stand-in bean of the live room SDK (see MLVBLiveRoom): a user who watches a room.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public class AudienceInfo {

    public String userID;
    public String userInfo;
}
