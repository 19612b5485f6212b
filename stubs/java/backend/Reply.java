package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (not available here): an answer with its own
 * message, with fields beside data at the top level (e.g. "items", "datas", "yy_peitime"), or a
 * body that is not JSON at all (e.g. an image).
 */
public class Reply {

    final Object data;
    String message;
    final Map<String, Object> top = new LinkedHashMap<>();
    String contentType;
    byte[] body;

    public Reply(Object data) {
        this.data = data;
    }

    /** A raw answer: the bytes as they are, with this Content-Type. */
    public static Reply raw(String contentType, byte[] body) {
        Reply reply = new Reply(null);
        reply.contentType = contentType;
        reply.body = body;
        return reply;
    }

    public Reply message(String message) {
        this.message = message;
        return this;
    }

    /** Adds a field beside error, message and data. */
    public Reply top(String key, Object value) {
        top.put(key, value);
        return this;
    }
}
