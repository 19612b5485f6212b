/*
 * Builds each request body from the fields systemFields gathers from App, sends it with the OkHttp
 * client that OkHttpFinal holds, and routes the answer through the private Answer interface. send
 * parses the body on the main thread and picks one Answer method. bizAnswer and the generic
 * variant adapt Answer to the two public callback types and differ only in the type the JSON is
 * parsed into. The GoLogin receiver is static and shared: the most recent construction with a
 * context that implements GoLogin replaces any earlier receiver, which then stays set.
 */
package com.biz.httputils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.listener.GoLogin;
import com.biz.httputils.listener.RequestCallback;
import com.biz.httputils.listener.RequestCallbackWithGenericity;
import com.biz.httputils.mode.BizResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends every API call as a POST to App's base URL: the path in the form field API, the client
 * fields and token beside it, the caller's JSON in the field data. Answers reach the callback on
 * the main thread: a parsed answer goes to onSuccess, a network or parse failure to onFailure, and
 * error "101" (token no longer accepted) to goLogin, the application's and the callback's.
 */
public class HttpRequestUtil {

    /**
     * Compared as a string with the answer's error field, and parsed to an int for the failure
     * code sent with it.
     */
    private static final String TOKEN_EXPIRED = "101";
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper so callbacks may touch views; OkHttp reports enqueue results on its
     * own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static GoLogin goLogin;

    /**
     * Stores the context only when it implements GoLogin; any other context leaves the receiver
     * stored earlier in place.
     */
    public HttpRequestUtil(Context context) {
        if (context instanceof GoLogin) {
            goLogin = (GoLogin) context;
        }
    }

    public static void httpRequest(String api, String json, final RequestCallback callback) {
        send(formBody(api, json), bizAnswer(callback));
    }

    /**
     * The answer is parsed as T, the type argument of the callback's class: callers pass an
     * anonymous subclass of HttpRequestCallbackWithGenericity, whose superclass keeps it.
     */
    public static <T> void httpRequestWithGenericity(String api, String json,
                                                     final RequestCallbackWithGenericity<T> callback) {
        // If the callback's class extends no parameterized type, for example an anonymous class
        // that implements the interface directly, the superclass is plain Object and this cast
        // throws ClassCastException before any request is sent.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        send(formBody(api, json), new Answer() {
            @Override
            public void onAnswer(JsonObject answer) {
                // As with bizAnswer, every error code except 101 arrives here as a success.
                T response = parse(answer, type);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void goLogin() {
                callback.goLogin();
            }
        });
    }

    /**
     * Multipart form: the caller's parts, the client fields, and json as the part data unless the
     * caller has already added one.
     */
    public static void requestFileData(String api, RequestParams params, String json,
                                       final RequestCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // When the caller's parts already contain data, json is left out. The caller's parts are
        // then copied over the system fields, so a part named TOKEN or API replaces the value from
        // App. The LinkedHashMap keeps the system fields in order and puts new caller keys after
        // them.
        Map<String, String> fields = systemFields(api, params.getFormParts().containsKey("data") ? null : json);
        fields.putAll(params.getFormParts());
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, File> file : params.getFileParts().entrySet()) {
            // Each file goes as a binary part named by its key, with the file's own name as
            // filename; OkHttp reads the file when it writes the body.
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        send(body.build(), bizAnswer(callback));
    }

    /**
     * Shared adapter for RequestCallback calls: every parsed answer other than error 101 goes to
     * onSuccess as a BizResponse, whatever its error code, so callers check error themselves.
     */
    private static Answer bizAnswer(final RequestCallback callback) {
        return new Answer() {
            @Override
            public void onAnswer(JsonObject answer) {
                callback.onSuccess(parse(answer, BizResponse.class));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void goLogin() {
                callback.goLogin();
            }
        };
    }

    private static RequestBody formBody(String api, String json) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : systemFields(api, json).entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        return form.build();
    }

    /**
     * Field order is fixed: API, the four client fields, TOKEN, then data when json is non-null.
     * Null App values become empty strings because the form builders take no null values.
     */
    private static Map<String, String> systemFields(String api, String json) {
        App app = App.getInstance();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("API", api);
        fields.put("CLIENT_API", nonNull(app.getClientApi()));
        fields.put("CLIENT_OS", nonNull(app.getClientOs()));
        fields.put("CLIENT_VER", nonNull(app.getClient_ver()));
        fields.put("CITY_ID", nonNull(app.getCityId()));
        fields.put("TOKEN", nonNull(app.getTOKEN()));
        if (json != null) {
            fields.put("data", json);
        }
        return fields;
    }



    private static void send(RequestBody body, final Answer answer) {
        // Every call goes to the same base URL and the API name travels in the body, so App's base
        // URL must be set before the first request.
        Request.Builder request = new Request.Builder().url(App.getInstance().getBaseUrl()).post(body);
        String agent = App.getInstance().getUseAgent();
        // With no user agent set, OkHttp's default User-Agent header is sent.
        if (!TextUtils.isEmpty(agent)) {
            request.header("User-Agent", agent);
        }
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onFailure(-1, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on OkHttp's worker thread; only the status code and text
                // cross to the main thread.
                final String text = response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than 200, including other 2xx codes, is a failure whose
                        // message is the raw body.
                        if (code != 200) {
                            answer.onFailure(code, text);
                            return;
                        }
                        JsonObject object;
                        try {
                            // A body that is not a JSON object, such as an array or plain text, is
                            // reported with code -1.
                            object = new JsonParser().parse(text).getAsJsonObject();
                        } catch (RuntimeException e) {
                            answer.onFailure(-1, "解析异常");
                            return;
                        }
                        // On error 101 the calls run in this order: the application's GoLogin, the
                        // callback's goLogin, then onFailure with code 101 and the server message;
                        // onAnswer is not called.
                        if (TOKEN_EXPIRED.equals(string(object, "error"))) {
                            if (goLogin != null) {
                                goLogin.goLogin();
                            }
                            answer.goLogin();
                            answer.onFailure(Integer.parseInt(TOKEN_EXPIRED), string(object, "message"));
                        } else {
                            answer.onAnswer(object);
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses leniently: a PHP server sends [] or "" for an empty data, which no object type takes,
     * so when the typed parse fails the data is dropped and the rest parsed again.
     */
    private static <T> T parse(JsonObject answer, Type type) {
        // Example: {"error":"0","data":[]} parsed as BizResponse fails on data, so it is parsed
        // again as {"error":"0"} and gives data null.
        try {
            return GSON.fromJson(answer, type);
        } catch (RuntimeException e) {
            answer.remove("data");
            return GSON.fromJson(answer, type);
        }
    }

    private static String string(JsonObject object, String key) {
        // A missing key and JSON null both give null; a number such as 101 gives "101", so numeric
        // and string error codes compare alike.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Internal form of an answer, which lets send serve both public callback types.
     */
    private interface Answer {
        void onAnswer(JsonObject answer);

        void onFailure(int code, String msg);

        void goLogin();
    }
}
