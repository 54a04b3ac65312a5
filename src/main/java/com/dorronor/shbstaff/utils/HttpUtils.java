/*
 * Sends staff-app requests to the server in two ways: Retrofit calls built on a fresh OkHttp
 * client that shares the app cookie jar, and multipart form posts through okhttpfinal to BASE_URL
 * plus "api.php". Every request carries the same client fields, read from the static Api state at
 * call time: client type, OS, city id, token and registration id. Those statics must already hold
 * the current user's values when a call is made. The two callback wrappers sort the server's error
 * string into outcomes: "0" goes to the caller's onSuccess, "101" sends the user to login, and
 * anything else reports -220 with the server message. Without network they fail at once with code
 * -1 and send nothing.
 */
package com.dorronor.shbstaff.utils;

import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.dorronor.shbstaff.interfaces.ApiRequestInterface;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.listener.HttpRequestCityCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.CityResponse;
import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, so no client is reused
     * between requests; bodies are logged in full, connection failures are retried, the connect
     * timeout is 15 seconds and cookies come from BaseApplication's jar.
     */
    public static ApiRequestInterface getRetrofit() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                .retryOnConnectionFailure(true).connectTimeout(15L, TimeUnit.SECONDS)
                .cookieJar(BaseApplication.getCookieJar()).build();
        // Retrofit rejects a base URL that does not end in "/", which is why BASE_URL keeps its
        // trailing slash; how each argument is encoded is set by the ApiRequestInterface
        // annotations.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Api.BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build();
        return retrofit.create(ApiRequestInterface.class);
    }

    public static Call<StaffResponse> requestData(String api, String data) {
        // An empty registration id is passed as null rather than "", so the interface never
        // receives an empty string for it.
        return getRetrofit().requestData(api, Api.CLIENT_API, Api.CLIENT_OS, Api.CITY_ID, Api.TOKEN, TextUtils.isEmpty(Api.registrationID) ? null : Api.registrationID, data);
    }

    /**
     * Same fields as requestData, but the api name is fixed to API_STAFF_LIST and the reply is
     * parsed as StaffListResponse.
     */
    public static Call<StaffListResponse> requestStaffList(String data) {
        return getRetrofit().requestStaffList(Api.API_STAFF_LIST, Api.CLIENT_API, Api.CLIENT_OS, Api.CITY_ID, Api.TOKEN, TextUtils.isEmpty(Api.registrationID) ? null : Api.registrationID, data);
    }

    /**
     * Posts a multipart form with up to two files and reports straight to the caller's callback,
     * so unlike httpRequest there is no network check, no cookie capture and no error-code
     * sorting; REGISTER_ID is sent even when empty.
     */
    public static void requestFileData(String api, String data, File file, File file2, BaseHttpRequestCallback<StaffResponse> callback) {
        final RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", Api.CLIENT_API);
        params.addFormDataPart("CLIENT_OS", Api.CLIENT_OS); // 安卓
        params.addFormDataPart("CITY_ID", Api.CITY_ID);
        params.addFormDataPart("REGISTER_ID", Api.registrationID);
        params.addFormDataPart("TOKEN", Api.TOKEN);
        params.addHeader("User-Agent", BaseApplication.userAgent);
        if (file != null) {
            // Only "staff/account/verify" sends two files, as photo and photo2; every other api
            // sends the single file as face. When file is null neither branch runs, so file2 is
            // ignored as well.
            if (api.equals("staff/account/verify")) {
                params.addFormDataPart("photo", file);
                params.addFormDataPart("photo2", file2);
            } else {
                params.addFormDataPart("face", file);
            }
        }
        // data is added only when non-empty, whereas httpRequest and httpCityRequest always add
        // it.
        if (!TextUtils.isEmpty(data)) {
            params.addFormDataPart("data", data);
        }
        params.addFormDataPart("API", api);
        HttpRequest.post(Api.BASE_URL + "api.php", params, callback);
    }

    /**
     * Checks connectivity, posts the form, then sorts the parsed StaffResponse by its error field
     * before calling back; on error "101" neither of the callback's methods is called from here.
     */
    public static void httpRequest(String api, String data, final HttpRequestCallback callback) {
        if (Utils.isHasNet(BaseApplication.context)) {
            final RequestParams params = new RequestParams();
            params.addFormDataPart("CLIENT_API", Api.CLIENT_API);
            params.addFormDataPart("CLIENT_OS", Api.CLIENT_OS); // 安卓
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", data);
            params.addHeader("User-Agent", BaseApplication.userAgent);

            HttpRequest.post(Api.BASE_URL + "api.php", params, new BaseHttpRequestCallback<StaffResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onResponse(Response response, String resultData, Headers headers) {
                    super.onResponse(response, resultData, headers);
                    // Keeps the latest Set-Cookie value in BaseApplication.cookieStore, replacing
                    // any earlier one; OkHttp's Headers.get returns the last value when several
                    // are sent.
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        //存储cookie
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                    }
                    Logger.d(Api.BASE_URL + "?api.php");
                    if (!TextUtils.isEmpty(resultData)) {
                        Logger.json(resultData);
                    }
                }

                @Override
                protected void onSuccess(StaffResponse baseResponse) {
                    super.onSuccess(baseResponse);
                    // The literal is on the left, so a null error field does not throw: "0" and
                    // "101" both fail to match null, and the reply drops to the last branch as
                    // code -220.
                    if ("0".equals(baseResponse.error)) {
                        callback.onSuccess(baseResponse);
                    } else if ("101".equals(baseResponse.error)) {
                        // The user is sent to login from whatever activity is on top and only sees
                        // a toast; the caller's callback is not told.
                        Utils.goLogin(ActivityCollector.getTopActivity());
                        Toast.makeText(BaseApplication.context, baseResponse.message, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other error, such as "2" or null, is passed on as the fixed code
                        // -220 with the server's message, which is also shown as a toast.
                        callback.onFailure(-220, baseResponse.message);
                        Toast.makeText(BaseApplication.context, baseResponse.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // Transport and parse failures pass the library's own errorCode and msg
                    // through unchanged.
                    callback.onFailure(errorCode, msg);
                    if (!TextUtils.isEmpty(msg)) {
                        Logger.e(msg);
                    }
                }
            });
        } else {
            // With no network nothing is posted, and the caller receives code -1 before this
            // method returns.
            Toast.makeText(BaseApplication.context, "当前无网络", Toast.LENGTH_SHORT).show();
            callback.onFailure(-1, "无网络");
        }


    }

    /**
     * Same flow as httpRequest, but the reply is parsed as CityResponse and reported to a
     * HttpRequestCityCallback; its error-code rules are a separate copy and are not shared with
     * httpRequest.
     */
    public static void httpCityRequest(String api, String data, final HttpRequestCityCallback callback) {
        if (Utils.isHasNet(BaseApplication.context)) {
            final RequestParams params = new RequestParams();
            params.addFormDataPart("CLIENT_API", Api.CLIENT_API);
            params.addFormDataPart("CLIENT_OS", Api.CLIENT_OS); // 安卓
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", data);
            params.addHeader("User-Agent", BaseApplication.userAgent);
            HttpRequest.post(Api.BASE_URL + "api.php", params, new BaseHttpRequestCallback<CityResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onResponse(Response response, String resultData, Headers headers) {
                    super.onResponse(response, resultData, headers);
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        //存储cookie
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                    }
                    Logger.d(Api.BASE_URL + "?api.php");
                    if (!TextUtils.isEmpty(resultData)) {
                        Logger.json(resultData);
                    }
                }

                @Override
                protected void onSuccess(CityResponse baseResponse) {
                    super.onSuccess(baseResponse);
                    // Same three-way split as httpRequest: "0" succeeds, "101" goes to login
                    // without calling back, and anything else, null included, becomes -220.
                    if ("0".equals(baseResponse.error)) {
                        callback.onSuccess(baseResponse);
                    } else if ("101".equals(baseResponse.error)) {
                        Utils.goLogin(ActivityCollector.getTopActivity());
                        Toast.makeText(BaseApplication.context, baseResponse.message, Toast.LENGTH_SHORT).show();
                    } else {
                        callback.onFailure(-220, baseResponse.message);
                        Toast.makeText(BaseApplication.context, baseResponse.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    callback.onFailure(errorCode, msg);
                    if (!TextUtils.isEmpty(msg)) {
                        Logger.e(msg);
                    }
                }
            });
        } else {
            // Same offline path as httpRequest: a toast, then code -1 with nothing sent.
            Toast.makeText(BaseApplication.context, "当前无网络", Toast.LENGTH_SHORT).show();
            callback.onFailure(-1, "无网络");
        }


    }
}
