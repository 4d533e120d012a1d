// Stand-in bean of the live room SDK (see MLVBLiveRoom): who logs in.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public class LoginInfo {

    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
