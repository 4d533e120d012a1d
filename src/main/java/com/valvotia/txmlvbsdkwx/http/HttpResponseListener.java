package com.valvotia.txmlvbsdkwx.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Answer of HttpClient.send(). A subclass names T, which the body is parsed to (String gives the
 * raw text).
 */
public abstract class HttpResponseListener<T> {

    public abstract void onResponse(T response, Headers headers);

    public abstract void onFailure(Call<ResponseBody> call, Throwable t);

    /**
     * T as the subclass gives it, e.g. MResult for {@code new HttpResponseListener<MResult>() {...}}.
     */
    public Type getType() {
        // Reads the type argument of the direct superclass: new Answer<String>() { } gives String.
        // A raw subclass has no ParameterizedType, and the cast throws.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
