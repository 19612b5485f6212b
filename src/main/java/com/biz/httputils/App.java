/*
 * Holds, in one process-wide instance, the settings HttpRequestUtil reads while building each
 * request (base URL, client fields, token, user agent), plus an OkHttp CookieJar that keeps
 * cookies in memory by host. Both jar callbacks share one cookie map and lock on it. A response's
 * cookies replace stored cookies of the same name for that host and are added beside the rest. The
 * setters must run before the first request, because the request code reads the values whenever a
 * call is built.
 */
package com.biz.httputils;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Settings every request carries (server address, client fields, token) and the cookies the
 * requests share.
 */
public class App {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final App INSTANCE = new App();

    private Application application;
    private String baseUrl;
    private String clientApi;
    private String clientOs;
    private String cityId;
    /**
     * Starts as an empty string, so until setTOKEN runs the TOKEN form field goes out empty.
     */
    private String TOKEN = "";
    private String uploadToken;
    private String useAgent;
    private String client_ver;
    private String app_url;

    /**
     * Keyed by host name only, with no path, expiry or domain matching; kept in memory, so it is
     * lost when the process ends.
     */
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    private final CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            synchronized (cookies) {
                // The rebuilt list holds old cookies whose names the response does not set again,
                // then all of the response's cookies. Example: stored [a=1, b=2] and response
                // [b=3] give [a=1, b=3].
                List<Cookie> kept = new ArrayList<>();
                List<Cookie> old = cookies.get(url.host());
                if (old != null) {
                    for (Cookie cookie : old) {
                        if (!containsName(list, cookie.name())) {
                            kept.add(cookie);
                        }
                    }
                }
                kept.addAll(list);
                cookies.put(url.host(), kept);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            synchronized (cookies) {
                List<Cookie> list = cookies.get(url.host());
                // Returns a copy, so the caller never holds the list kept in the map; an unknown
                // host gets an empty list, never null.
                return list == null ? new ArrayList<Cookie>() : new ArrayList<>(list);
            }
        }
    };

    /**
     * Exact, case-sensitive name match by linear scan; it runs once per old cookie.
     */
    private static boolean containsName(List<Cookie> list, String name) {
        for (Cookie cookie : list) {
            if (cookie.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static App getInstance() {
        return INSTANCE;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getClientApi() {
        return clientApi;
    }

    public void setClientApi(String clientApi) {
        this.clientApi = clientApi;
    }

    public String getClientOs() {
        return clientOs;
    }

    public void setClientOs(String clientOs) {
        this.clientOs = clientOs;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getUseAgent() {
        return useAgent;
    }

    public void setUseAgent(String useAgent) {
        this.useAgent = useAgent;
    }

    public String getClient_ver() {
        return client_ver;
    }

    public void setClient_ver(String client_ver) {
        this.client_ver = client_ver;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
