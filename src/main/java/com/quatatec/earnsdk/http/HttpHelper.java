/*
 * get and post build an OkHttp request, and execute adds the token and deviceId headers, read from
 * LoginHelper and DeviceHelper at send time, before enqueueing it on one shared client. The
 * response is read on OkHttp's background thread: the envelope is checked, data is converted by
 * parse into the type the callback reports, and only the finished result or an ApiException is
 * posted to the main thread. expired keeps one piece of shared state, sExpiredToken, touched only
 * on the main thread, so each stored token triggers the relogin event at most once.
 */
package com.quatatec.earnsdk.http;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.http.request.HttpRequest;
import com.quatatec.commoncore.utils.GsonUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.helper.DeviceHelper;
import com.quatatec.earnsdk.helper.LoginHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the backend's requests with the token and deviceId headers. The answer is the envelope
 * {"code","msg","data"}: code "200" parses data into the callback's own type argument and calls
 * onSuccess; any other code, an HTTP error or a network error calls onFailure. Both run on the
 * main thread. Code "401" (the login has expired) also posts event 10004, which logs in again.
 */
public class HttpHelper {

    /**
     * Content type of every POST body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all requests, so they share its connection pool and its 10-second connect and
     * 15-second read timeouts.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static <T> void get(Context context, String url, ApiCallback<T> callback) {
        // Sends no body; execute adds the headers.
        execute(new Request.Builder().url(url).get(), callback);
    }

    public static <T> void post(Context context, String url, HttpRequest request, ApiCallback<T> callback) {
        // A missing request or missing body params sends "{}", so a POST always carries a JSON
        // object.
        String body = request == null || request.getBodyParams() == null ? "{}" : request.getBodyParams();
        execute(new Request.Builder().url(url).post(RequestBody.create(JSON, body)), callback);
    }

    private static <T> void execute(Request.Builder builder, final ApiCallback<T> callback) {
        // Headers are read at send time, so a request made after login carries the new token;
        // before login the token header is "".
        Request request = builder.header("token", LoginHelper.getToken())
                .header("deviceId", DeviceHelper.getDeviceID())
                .build();
        // enqueue returns at once; the callbacks below run on an OkHttp thread, so every result
        // goes through runOnUiThread.
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors use code "-1"; a null exception message becomes the text "null".
                fail(callback, new ApiException("-1", String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // The HTTP status becomes the code, e.g. a 500 response gives "500".
                        fail(callback, new ApiException(String.valueOf(response.code()), response.message()));
                        return;
                    }
                    // A body that is not a JSON object throws here and is reported as "-2" by the
                    // catch.
                    JsonObject root = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A missing code becomes "", which is not "200" and so fails with an empty
                    // code.
                    String code = root.has("code") ? root.get("code").getAsString() : "";
                    String msg = root.has("msg") && !root.get("msg").isJsonNull() ? root.get("msg").getAsString() : "";
                    if (!"200".equals(code)) {
                        if ("401".equals(code)) {
                            // Passes the token this request was sent with, not the current one, so
                            // expired can tell whether the stored login has changed since.
                            expired(request.header("token"));
                        }
                        fail(callback, new ApiException(code, msg));
                        return;
                    }
                    // Conversion runs here on the background thread; only the result is handed to
                    // the main thread.
                    final T data = parse(root.get("data"), callback);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while reading or converting, including a Gson error, is
                    // reported with code "-2".
                    fail(callback, new ApiException("-2", String.valueOf(e.getMessage()), e));
                } finally {
                    // Closes the response on every path, including the early returns above,
                    // releasing the connection.
                    response.close();
                }
            }
        });
    }

    private static <T> T parse(JsonElement data, ApiCallback<T> callback) {
        // Without a callback nothing is converted; data that is absent, JSON null or wanted as
        // Void gives null to onSuccess, so callbacks expecting data must accept null.
        Type type = callback == null ? Void.class : callback.getDataType();
        if (data == null || data.isJsonNull() || type == Void.class) {
            return null;
        }
        return GsonUtils.getGson().fromJson(data, type);
    }

    /** The login that event 10004 was last posted for. */
    private static String sExpiredToken;

    /**
     * Posts event 10004 (log in again) once for the stored login that the backend no longer knows,
     * however many of its calls are refused.
     */
    private static void expired(final String token) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Three refused calls made with token A post the event once: the first stores A,
                // the others match sExpiredToken and stop. Nothing is posted for an empty token or
                // when the stored token already differs, i.e. a new login happened meanwhile; a
                // later expiry of a new token B posts again.
                if (!token.isEmpty() && token.equals(LoginHelper.getToken()) && !token.equals(sExpiredToken)) {
                    sExpiredToken = token;
                    EventBusUtils.post(new EventMessage(10004));
                }
            }
        });
    }

    private static void fail(final ApiCallback<?> callback, final ApiException e) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback receives the exception together with its code and message.
                    callback.onFailure(e, e.getCode(), e.getMessage());
                }
            }
        });
    }
}
