/*
 * Builds the OkHttpClient used for HTTP calls. Requests pass first through a logging interceptor
 * that writes full request and response bodies to Logcat, then through an interceptor that
 * forwards them unchanged. Connect and read timeouts are both 20 seconds.
 */
package com.smart.energy.cn.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ProFileUtil {
    /**
     * Logcat tag for every line the logging interceptor writes. It is public and static, so
     * changing it affects every client built later.
     */
    public static String TAG="----";

    /**
     * 日志拦截器
     *
     * */
    public static HttpLoggingInterceptor setLog() {
        // Each log line from OkHttp goes to Log.w, so it shows at warning level under TAG.
        HttpLoggingInterceptor interceptor=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.w(TAG, "log: 日志拦截器 "+message);
            }
        });
        // BODY level logs request and response lines, headers and full bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * 头信息拦截器
     *
     * */
    public static Interceptor setHead() {
        // Takes the chain's request and proceeds with it as is, so no headers are added or changed
        // here.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request=chain.request();
                return chain.proceed(request);
            }
        };
    }

    /**
     * @return Okhttp连接器
     **/
    public static OkHttpClient initClient(){
        // Interceptors run in the order they are added, so the logger sees the request before
        // setHead does. Each call builds a new client with its own connection pool.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(setLog())
                .addInterceptor(setHead())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        return okHttpClient;
    }
}
