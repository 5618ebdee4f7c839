/*
 * Retrofit endpoint declarations; RetrofitFactory builds the implementation with App.host as the
 * base URL.
 */
package com.norsanex.miaokanvideo.service;

import com.norsanex.miaokanvideo.bean.BaseEntity;
import com.norsanex.miaokanvideo.bean.TestBannerBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * A relative path resolved against the base URL; the body is converted into a BaseEntity
     * wrapping TestBannerBean.
     */
    @GET("Work/GetBannerInfo")
    Observable<BaseEntity<TestBannerBean>> getBanner();


    @FormUrlEncoded
    @POST
    Observable<ResponseBody> executePost(@Url String url, @FieldMap Map<String,String> map);

    /**
     * Each map entry is added as a query parameter to the URL given.
     */
    @GET
    Observable<ResponseBody> executeGet(@Url String url, @QueryMap Map<String,String> map);


    /**
     * Returns a Call rather than an Observable, so the caller must execute or enqueue it itself;
     * each map entry becomes its own part beside the "filename" part.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFiles(@Url String url, @Part("filename") String description,
                                   @PartMap() Map<String, RequestBody> maps);


}
