package com.valvotia.txmlvbsdkwx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

public class ConvertUtil {

    /**
     * A null bundle throws. Values go in as they are, so a nested Bundle stays a Bundle object.
     */
    public static JSONObject convertBundle(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, bundle.get(key));
        }
        return json;
    }

    /**
     * The image file at path, or null where it can't be decoded.
     */
    public static Bitmap convertToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
