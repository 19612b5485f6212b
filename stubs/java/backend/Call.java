package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (not available here): one API request as the
 * app sent it, its form fields, its data JSON, its files, its cookie session and, through TOKEN,
 * the logged-in account and shop.
 */
public class Call {

    /** One file part of a multipart request. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final BackendServer server;
    private final Map<String, String> fields;
    private final Map<String, Part> files;
    private final Map<String, String> session;
    private final JsonObject data;

    Call(BackendServer server, Map<String, String> fields, Map<String, Part> files,
         Map<String, String> session, JsonObject data) {
        this.server = server;
        this.fields = fields;
        this.files = files;
        this.session = session;
        this.data = data;
    }

    public BackendServer server() {
        return server;
    }

    /** The server's live state. */
    public JsonObject state() {
        return server.state();
    }

    /** The form field API, e.g. "biz/account/login". */
    public String api() {
        return fields.get("API");
    }

    /** A form field as sent (API, CLIENT_API, CLIENT_OS, CLIENT_VER, CITY_ID, TOKEN, data ...), or null. */
    public String field(String name) {
        return fields.get(name);
    }

    /** The form field TOKEN, "" when absent. */
    public String token() {
        String token = fields.get("TOKEN");
        return token == null ? "" : token;
    }

    /** The data field parsed; an empty object when it is absent, "null" or not a JSON object. */
    public JsonObject data() {
        return data;
    }

    /** A value of data as text: null when absent or null, the JSON text when it is not a primitive. */
    public String str(String key) {
        JsonElement value = data.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The file parts by part name (photo, logo, id_photo ...). */
    public Map<String, Part> files() {
        return files;
    }

    /** Stores the file part of that name as an upload and returns its URL; null when it was not sent. */
    public String saveFile(String part) {
        Part file = files.get(part);
        return file == null ? null : server.saveUpload(file.fileName, file.bytes);
    }

    /** The values kept for this request's cookie. */
    public Map<String, String> session() {
        return session;
    }

    /** The account whose tokens hold TOKEN; ApiError 101 "请重新登录" when none does. */
    public JsonObject account() throws ApiError {
        String token = token();
        if (!token.isEmpty()) {
            for (JsonElement element : server.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                JsonArray tokens = account.getAsJsonArray("tokens");
                if (tokens != null) {
                    for (JsonElement known : tokens) {
                        if (token.equals(known.getAsString())) {
                            return account;
                        }
                    }
                }
            }
        }
        throw new ApiError(ApiError.NOT_LOGGED_IN, "请重新登录");
    }

    /** The shop of the logged-in account (see account()). */
    public JsonObject shop() throws ApiError {
        JsonObject shop = server.find("shops", "shop_id", BackendServer.text(account(), "shop_id"));
        if (shop == null) {
            throw new ApiError("店铺不存在");
        }
        return shop;
    }
}
