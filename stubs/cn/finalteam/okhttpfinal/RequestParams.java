/*
 * Stand-in for OkHttpFinal's RequestParams (the library is not served): the form fields, files and
 * headers of one multipart POST.
 */
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final List<String[]> fields = new ArrayList<>();
    final Map<String, File> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    public void addFormDataPart(String key, String value) {
        fields.add(new String[]{key, value == null ? "" : value});
    }

    public void addFormDataPart(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
    }

    public void addHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }
}
