package com.biz.httputils.mode;

/**
 * An answer whose data is of the type the caller asks for.
 */
public class BaseResponse<T> {
    /**
     * Gson reads a numeric error as text too, e.g. 0 as "0".
     */
    private String error;
    private String message;
    private T data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
