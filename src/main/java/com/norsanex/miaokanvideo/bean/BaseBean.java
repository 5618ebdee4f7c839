/*
 * Exposes only errorcode, read-only, with no setter.
 */
package com.norsanex.miaokanvideo.bean;

/**
 * Reply that carries only the errorcode, for calls whose result is not read.
 */
public class BaseBean {

    private String errorcode;

    public String getErrorcode() {
        return errorcode;
    }
}
