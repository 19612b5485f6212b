package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for OkHttpFinal's request parameters: the text and file parts of a multipart form.
 */
public class RequestParams {

    private final Map<String, String> formParts = new LinkedHashMap<>();
    private final Map<String, File> fileParts = new LinkedHashMap<>();

    public void addFormDataPart(String name, String value) {
        formParts.put(name, value);
    }

    public void addFormDataPart(String name, File file) {
        fileParts.put(name, file);
    }

    public Map<String, String> getFormParts() {
        return formParts;
    }

    public Map<String, File> getFileParts() {
        return fileParts;
    }
}
