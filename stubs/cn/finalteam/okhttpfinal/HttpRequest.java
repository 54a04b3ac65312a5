/*
 * Stand-in for OkHttpFinal's HttpRequest (the library is not served): a real multipart POST
 * through OkHttp, its JSON answer parsed with Gson, the callback called on the main thread.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static <T> void post(String url, RequestParams params, final BaseHttpRequestCallback<T> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : params.fields) {
            body.addFormDataPart(field[0], field[1]);
        }
        for (Map.Entry<String, File> file : params.files.entrySet()) {
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : params.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        callback.onStart();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(BaseHttpRequestCallback.ERROR_RESPONSE_NULL, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String text = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, response, text);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(BaseHttpRequestCallback<T> callback, Response response, String text) {
        Headers headers = response.headers();
        callback.onResponse(response, text, headers);
        if (!response.isSuccessful()) {
            callback.onFailure(response.code(), response.message());
        } else {
            T result = null;
            try {
                result = callback.getType() == String.class ? (T) text : (T) new Gson().fromJson(text, callback.getType());
            } catch (RuntimeException e) {
                callback.onFailure(BaseHttpRequestCallback.ERROR_RESPONSE_JSON_EXCEPTION, e.getMessage());
            }
            if (result != null) {
                callback.onSuccess(headers, result);
                callback.onSuccess(result);
            }
        }
    }
}
