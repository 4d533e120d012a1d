package com.valvotia.txmlvbsdkwx.utils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

/**
 * Answers a page's JS in the two shapes the modules use.
 */
public class CallbackUtil {

    /**
     * One answer {"code": code, "data": data}; code 0 is success.
     */
    public static void onCallback(int code, Object data, JSCallback jsCallback) {
        // A null callback is skipped, so callers may pass on one that JS left out.
        if (jsCallback != null) {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("data", data);
            // invoke answers once in Weex; repeated answers must go through onKeepAliveCallback.
            jsCallback.invoke(result);
        }
    }

    /**
     * One of many answers {"event": event, "data": data}; the callback stays usable.
     */
    public static void onKeepAliveCallback(String event, Object data, JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject result = new JSONObject();
            result.put("event", event);
            result.put("data", data);
            jsCallback.invokeAndKeepAlive(result);
        }
    }
}
