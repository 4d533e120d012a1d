// Stand-in enum of the live room SDK (see MLVBLiveRoom): how setCustomInfo changes a field.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public enum CustomFieldOp {
    SET, INC, DEC
}
