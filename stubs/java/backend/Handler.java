package backend;

/**
 * Part of the stand-in for the app's backend server (not available here): answers one API.
 * It returns the answer's data (a JsonElement, any object Gson can write, or null for none) or a
 * Reply, and throws ApiError to refuse.
 */
public interface Handler {

    Object handle(Call call) throws ApiError;
}
