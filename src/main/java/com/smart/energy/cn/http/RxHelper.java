/*
 * Creates a new Retrofit-backed ApiService on every call to init, using the HTTP client that
 * ProFileUtil supplies.
 */
package com.smart.energy.cn.http;

import com.smart.energy.cn.api.ApiService;
import com.smart.energy.cn.util.BaseConstant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiService: String bodies stay raw text, other types are read by Gson, and every call
 * is an RxJava 2 Observable. The system property api.base replaces the base URL when set.
 */
public class RxHelper {

    public static ApiService init() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base", BaseConstant.BASE_API))
                .client(ProFileUtil.initClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
