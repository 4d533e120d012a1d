/*
 * Reads a key from the app's manifest meta-data and asks a remote endpoint whether that key is
 * valid for this package, reporting a boolean through a callback. check gets the key through
 * getMetaValue. When the key is empty it answers false at once; otherwise it sends a GET request
 * through the shared HttpClient, and the parsed MResult decides the answer. A network failure
 * counts as true. The MD5 helpers build uppercase hex digests, and encode chains two of them
 * around SECKEY.
 */
package com.valvotia.txmlvbsdkwx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvotia.txmlvbsdkwx.http.HttpClient;
import com.valvotia.txmlvbsdkwx.http.HttpRequest;
import com.valvotia.txmlvbsdkwx.http.HttpResponseListener;

import java.security.MessageDigest;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class CheckManager {

    private static final String SECKEY = "YOUR_SECRET_KEY";

    public static void check(Context context, final OnResultListener listener) {
        String key = getMetaValue(context);
        if (!TextUtils.isEmpty(key)) {
            HttpRequest request = HttpRequest.requestGet("http://userid.license.example/check.php?userid=" + key + "&package=" + context.getPackageName()
                    + "&system=android");
            HttpClient.getInstance().send(request, new HttpResponseListener<MResult>() {
                @Override
                public void onResponse(MResult result, Headers headers) {
                    if (listener != null) {
                        // Success means the response's code field equals 1; any other code, such
                        // as 0, reports false.
                        listener.onResult(result.success());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listener != null) {
                        // A failed request is treated as a pass, so an unreachable server does not
                        // block the caller.
                        listener.onResult(true);
                    }
                }
            });
        } else {
            if (listener != null) {
                // A missing or empty tx_lvb_key entry reports failure without any network call.
                listener.onResult(false);
            }
        }
    }

    /**
     * Returns null when the package lookup fails, when there is no meta-data bundle, or when the
     * entry is absent or not a string.
     */
    public static String getMetaValue(Context context) {
        try {
            ApplicationInfo appi = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appi != null ? appi.metaData : null;
            if (metaData != null) {
                return metaData.getString("tx_lvb_key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String encode(String src) {
        // Hashes src plus SECKEY, reverses the 32-character hex text, then hashes that reversed
        // text again.
        return md5(md5(src + SECKEY).reverse().toString()).toString();
    }

    public static StringBuilder md5(String src) {
        StringBuilder result = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (byte b : md.digest(src.getBytes())) {
                // Masking with 0xFF maps the signed byte to 0-255, so -1 becomes FF, not a
                // negative value; %02X pads to two digits, giving 32 characters for 16 bytes.
                result.append(String.format("%02X", new Integer(b & 0xFF)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface OnResultListener {

        void onResult(boolean success);
    }

    public static class MResult {
        private int code;
        private String msg;

        boolean success() {
            return code == 1;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
