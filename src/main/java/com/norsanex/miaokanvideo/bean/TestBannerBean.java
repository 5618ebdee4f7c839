package com.norsanex.miaokanvideo.bean;

/**
 * Result type of the Retrofit banner call in RetrofitService. No caller reads any field of it, so
 * it declares none and Gson skips the JSON members.
 */
public class TestBannerBean {
}
