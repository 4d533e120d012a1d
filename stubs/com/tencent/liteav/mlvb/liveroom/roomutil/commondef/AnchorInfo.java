// Stand-in bean of the live room SDK (see MLVBLiveRoom): a user who pushes a stream.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public class AnchorInfo {

    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;
}
