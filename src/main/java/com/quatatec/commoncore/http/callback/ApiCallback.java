package com.quatatec.commoncore.http.callback;

import com.quatatec.commoncore.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The result of a request. Subclass it with the data type (anonymously or by name) so that
 * {@link #getDataType()} can tell the parser what to build. {@code onFailure} gets the error code
 * first and the message second.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(ApiException e, String code, String message);

    /** The T this callback was declared with, or Object when it cannot be seen. */
    public Type getDataType() {
        for (Class<?> c = getClass(); c != null && c != ApiCallback.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ApiCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
