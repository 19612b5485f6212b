package com.biz.httputils.listener;

/**
 * Implemented by the application: sends the user back to the login screen when the server no
 * longer accepts the token.
 */
public interface GoLogin {
    /**
     * Runs on the main thread, before the request's own goLogin and onFailure.
     */
    void goLogin();
}
