/*
 * Stand-in for OkHttpFinal's BaseHttpRequestCallback (the library is not served). The answer is
 * parsed with Gson into the type argument of the subclass; every method runs on the main thread.
 */
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

public class BaseHttpRequestCallback<T> {
    /** The request never got an answer (no connection, time-out). */
    public static final int ERROR_RESPONSE_NULL = 1001;
    /** The answer was not JSON of the expected type. */
    public static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;

    Type getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return String.class;
    }

    public void onStart() {
    }

    public void onResponse(Response response, String resultData, Headers headers) {
    }

    protected void onSuccess(Headers headers, T t) {
    }

    protected void onSuccess(T t) {
    }

    /**
     * errorCode is the HTTP status of an answer that is not 2xx, or one of the codes above.
     */
    public void onFailure(int errorCode, String msg) {
    }
}
