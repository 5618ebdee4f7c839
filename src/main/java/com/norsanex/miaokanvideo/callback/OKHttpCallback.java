/*
 * Base for HTTP callbacks: a subclass handles either a result of type T or an IOException. getType
 * recovers T from the subclass's generic superclass, so the target type can be read at runtime.
 */
package com.norsanex.miaokanvideo.callback;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OKHttpCallback<T> {
    public abstract void onResponse(T response);

    public abstract void onError(IOException e);

    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw subclass, such as the anonymous one in AnswerShareDialog, has a plain Class as its
        // superclass, so getType returns null.
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public Type getType() {
        return getSuperclassTypeParameter(getClass());
    }
}
