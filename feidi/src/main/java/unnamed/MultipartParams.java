/*
 * Collects form fields through a RequestParams.Builder, which decides whether to sign them, and
 * collects files keyed by part name. build() flattens both into OkHttp parts, fields first and
 * files after, each group in insertion order.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A multipart request's parts: its files, and its form fields (signed as RequestParams signs them). */
public class MultipartParams {

    public static class Builder {
        private final RequestParams.Builder fields = new RequestParams.Builder();
        /**
         * Both maps are keyed by part name and kept in step by addFile, so build can look up each
         * file's name. Adding the same name twice replaces the earlier file and its name.
         */
        private final Map<String, RequestBody> files = new LinkedHashMap<>();
        private final Map<String, String> fileNames = new LinkedHashMap<>();

        public Builder addFile(String name, File file, MediaType type) {
            // RequestBody.create reads the file only when the request body is written, so the file
            // must still exist at that time.
            files.put(name, RequestBody.create(type, file));
            fileNames.put(name, file.getName());
            return this;
        }

        public Builder setSigned(boolean signed) {
            fields.setSigned(signed);
            return this;
        }

        public Builder setSign(boolean signed) {
            return setSigned(signed);
        }

        public List<MultipartBody.Part> build() {
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (Map.Entry<String, Object> field : fields.build().entrySet()) {
                // String.valueOf turns a null field value into the text "null".
                parts.add(MultipartBody.Part.createFormData(field.getKey(), String.valueOf(field.getValue())));
            }
            for (Map.Entry<String, RequestBody> file : files.entrySet()) {
                parts.add(MultipartBody.Part.createFormData(file.getKey(), fileNames.get(file.getKey()), file.getValue()));
            }
            return parts;
        }
    }
}
