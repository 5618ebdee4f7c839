/*
 * Generic reply envelope pairing an error code with a result of type T. isSuccess reports success
 * only for the exact code "00000:ok".
 */
package com.norsanex.miaokanvideo.bean;

import com.google.gson.annotations.SerializedName;

public class BaseEntity<T> {

    @SerializedName("errorcode")
    private String errorcode;
    @SerializedName("result")
    private T result;


    /**
     * Needs errorcode to be set first, because calling equals on a null code throws.
     */
    public boolean isSuccess() {
        return errorcode.equals("00000:ok");
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
