/*
 * Builds one shared Retrofit-backed RetrofitService when the class is first loaded and returns
 * that same object on every getInstance call.
 */
package com.norsanex.miaokanvideo.utils;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.service.RetrofitService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {
    private static final long TIMEOUT = 10;

    /**
     * Logging runs at BASIC level, but the logger body is empty, so nothing is printed; connect
     * and read each time out after TIMEOUT seconds, which is 10.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient
            .Builder()
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();

    //获取service
    private static RetrofitService retrofitService = new Retrofit.Builder()
            .baseUrl(App.host)
            .addConverterFactory(JsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(RetrofitService.class);

    /**
     * Returns the same instance each time. Its base URL is whatever App.host held when this class
     * was first initialized, and the RxJava2 adapter is what lets RetrofitService methods return
     * Observable.
     */
    public static RetrofitService getInstance() {
        return retrofitService;
    }
}
