package backend;

/**
 * Part of the stand-in for the app's backend server (not available here): thrown by a handler to
 * answer {"error": code, "message": message} instead of data.
 */
public class ApiError extends Exception {

    /** The code for a refusal that needs no particular code. */
    public static final String FAILED = "1";

    /** The code the app reads as "log in again". */
    public static final String NOT_LOGGED_IN = "101";

    private final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    /** A refusal with code FAILED. */
    public ApiError(String message) {
        this(FAILED, message);
    }

    public String code() {
        return code;
    }
}
