package com.valvotia.txmlvbsdkwx.mlvb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.CustomFieldOp;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.RoomInfo;

import java.util.List;

/**
 * Turns the SDK's objects into plain data for JS, and JS numbers into the SDK's values.
 */
public class TXMLVBConverter {

    /**
     * fastjson converts a List to a JSONArray, so the cast holds; each item is turned into a plain
     * map through its bean getters.
     */
    public static JSONArray convertRoomInfos(List<RoomInfo> roomInfos) {
        return (JSONArray) JSON.toJSON(roomInfos);
    }

    public static JSONArray convertAudienceInfos(List<AudienceInfo> audienceInfos) {
        return (JSONArray) JSON.toJSON(audienceInfos);
    }

    /**
     * 0 SET, 1 INC, 2 DEC; any other number gives null.
     */
    public static CustomFieldOp convertToCustomFieldOp(int fieldOp) {
        // Callers get null for any other number; the module test expects op 7 to answer
        // ERR_FAILED.
        switch (fieldOp) {
            case 0:
                return CustomFieldOp.SET;
            case 1:
                return CustomFieldOp.INC;
            case 2:
                return CustomFieldOp.DEC;
            default:
                return null;
        }
    }
}
