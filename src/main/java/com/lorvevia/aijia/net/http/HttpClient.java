/*
 * Keeps one shared OkHttpClient and one Retrofit behind synchronized static getters. The Retrofit
 * uses that client, Gson parsing and RxJava 2 Observables, and it is rebuilt whenever
 * Config.SERVER_URL no longer matches the URL it was last built with.
 */
package com.lorvevia.aijia.net.http;

import com.lorvevia.aijia.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，基础地址为 {@link Config#SERVER_URL}
 */
public class HttpClient {

    /**
     * In seconds. It is applied separately to connect, read and write, so one slow call can take
     * more than 15 seconds in total.
     */
    private static final long TIMEOUT = 15;

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    private static String baseUrl;

    private HttpClient() {
    }

    /**
     * 共用的 OkHttpClient
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * @param type 保留参数，调用方均传 0
     */
    public static synchronized Retrofit getInstance(int type) {
        String url = Config.SERVER_URL;
        // Retrofit's builder throws if the URL lacks a trailing '/'. In that case neither retrofit
        // nor baseUrl changes, since both assignments happen only after build succeeds.
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
