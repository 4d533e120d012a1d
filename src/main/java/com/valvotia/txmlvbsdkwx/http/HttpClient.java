/*
 * Sends HTTP requests through one shared Retrofit and OkHttp setup and hands the results to
 * listeners. The single instance builds an OkHttp client once. `init` must supply a base URL
 * before `send` does anything, because `send` returns quietly while `mRetrofit` is null. `send`
 * picks a service method from the request's numeric method code. `handleNetDataCallback` then
 * enqueues the call asynchronously, reads the body as text and converts it with Gson unless the
 * listener wants a String.
 */
package com.valvotia.txmlvbsdkwx.http;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public final class HttpClient {

    /**
     * Created on the first `getInstance` call and shared afterwards.
     */
    private static HttpClient instance;
    private OkHttpClient mClient;
    private Converter.Factory mConverterFactory;
    private Retrofit mRetrofit;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building a client.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    private HttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);
        // Lets OkHttp retry a request whose connection failed, on top of the 30-second connect,
        // read and write limits.
        client.retryOnConnectionFailure(true);

        mClient = client.build();
        mConverterFactory = GsonConverterFactory.create();
    }

    /**
     * Each call replaces the previous Retrofit, so later sends resolve relative URLs against the
     * newest base URL.
     */
    public void init(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addConverterFactory(mConverterFactory).build();
    }

    // method codes: 0 = GET, 1 = form POST, 2 = JSON object body, 3 = JSON list body, 4 = multipart upload
    public <T> void send(HttpRequest request, HttpResponseListener<T> listener) {
        if (mRetrofit != null && request != null) {
            // Retrofit builds a proxy for the annotated interface on every send.
            HttpService service = mRetrofit.create(HttpService.class);
            if (request.getMethod() == 0) {
                // The raw-type cast passes the header map where String-valued headers are
                // declared. A method code outside 0 to 4 sends nothing and never calls the
                // listener.
                handleNetDataCallback(service.get(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams()), listener);
            } else if (request.getMethod() == 1) {
                handleNetDataCallback(service.post(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams()), listener);
            } else if (request.getMethod() == 2) {
                handleNetDataCallback(service.post(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams(), request.getBodys()), listener);
            } else if (request.getMethod() == 3) {
                handleNetDataCallback(service.post(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams(), request.getBodysList()), listener);
            } else if (request.getMethod() == 4) {
                // Headers go uncast here because `postUpload` declares Object-valued headers.
                handleNetDataCallback(service.postUpload(request.getUrl(), request.getHeaders(), request.getParams(), request.getParts()), listener);
            }
        }
    }

    private <T> void handleNetDataCallback(Call<ResponseBody> call, final HttpResponseListener<T> responseListener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (responseListener != null) {
                    try {
                        // Retrofit returns a null body for non-2xx responses, so an HTTP error
                        // status ends in the catch block and reaches `onFailure`.
                        String result = response.body().string();
                        // If the listener's type is String, the raw text is passed straight
                        // through. Otherwise Gson parses it into that type, and malformed JSON
                        // throws into the catch block.
                        if (!String.class.equals(responseListener.getType())) {
                            Gson gson = new Gson();
                            T answerResponse = gson.fromJson(result, responseListener.getType());
                            responseListener.onResponse(answerResponse, response.headers());
                        } else {
                            responseListener.onResponse((T) result, response.headers());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseListener.onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (responseListener != null) {
                    // Reached on network errors or cancellation, when no response arrived at all.
                    responseListener.onFailure(call, t);
                }
            }
        });
    }

    public interface HttpService {
        /**
         * Sends params as form-encoded fields in the request body.
         */
        @FormUrlEncoded
        @POST()
        Call<ResponseBody> post(@Url String url,
                                @HeaderMap Map<String, String> header,
                                @FieldMap Map<String, Object> params);

        /**
         * Params go into the query string, and the map is serialized as the JSON body by the Gson
         * converter.
         */
        @POST()
        Call<ResponseBody> post(@Url String url,
                                @HeaderMap Map<String, String> header,
                                @QueryMap Map<String, Object> params,
                                @Body Map<String, Object> obj);

        /**
         * Same as the previous method, but the body is a JSON array built from the list.
         */
        @POST()
        Call<ResponseBody> post(@Url String url,
                                @HeaderMap Map<String, String> header,
                                @QueryMap Map<String, Object> params,
                                @Body List<Object> obj);

        /**
         * Each part carries its own content headers, and params travel in the query string.
         */
        @Multipart
        @POST()
        Call<ResponseBody> postUpload(@Url String url,
                                      @HeaderMap Map<String, Object> header,
                                      @QueryMap Map<String, Object> params,
                                      @Part List<MultipartBody.Part> file);

        /**
         * Params become query parameters, since a GET has no body.
         */
        @GET()
        Call<ResponseBody> get(@Url String url,
                               @HeaderMap Map<String, String> header,
                               @QueryMap Map<String, Object> params);
    }
}
