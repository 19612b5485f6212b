package cn.finalteam.okhttpfinal;

import okhttp3.CookieJar;

/**
 * Stand-in for OkHttpFinal's configuration: the cookie jar and the timeout (milliseconds) of the
 * okhttp3 client that OkHttpFinal hands requests to.
 */
public class OkHttpFinalConfiguration {

    final CookieJar cookieJar;
    final long timeout;

    private OkHttpFinalConfiguration(Builder builder) {
        cookieJar = builder.cookieJar;
        timeout = builder.timeout;
    }

    public static class Builder {
        private CookieJar cookieJar = CookieJar.NO_COOKIES;
        private long timeout = 30000;

        public Builder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
