/*
 * A plain holder for one request: the method code and URL are fixed at construction, while
 * headers, parameters, body fields, list body items and multipart parts live in mutable
 * collections that callers fill through the getters before passing the request to
 * HttpClient.send().
 */
package com.valvotia.txmlvbsdkwx.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * One request for HttpClient.send(). The method codes are those of HttpClient: 0 = GET,
 * 1 = form POST, 2 = JSON object body, 3 = JSON list body, 4 = multipart upload.
 */
public class HttpRequest {

    private final int mMethod;
    private final String mUrl;
    /**
     * The getters return these same collection objects, so a put through getHeaders() or
     * getParams() changes this request directly.
     */
    private final Map<String, Object> mHeaders = new HashMap<>();
    private final Map<String, Object> mParams = new HashMap<>();
    private final Map<String, Object> mBodys = new HashMap<>();
    private final List<Object> mBodysList = new ArrayList<>();
    private final List<MultipartBody.Part> mParts = new ArrayList<>();

    public HttpRequest(int method, String url) {
        mMethod = method;
        mUrl = url;
    }

    public static HttpRequest requestGet(String url) {
        return new HttpRequest(0, url);
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, Object> getHeaders() {
        return mHeaders;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public Map<String, Object> getBodys() {
        return mBodys;
    }

    public List<Object> getBodysList() {
        return mBodysList;
    }

    public List<MultipartBody.Part> getParts() {
        return mParts;
    }
}
