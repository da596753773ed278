package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * A request's form fields. A signed request also carries the app's common fields (its source, the
 * passenger's token, the time) and "sign": the MD5 of every field in name order with the app key.
 */
public class RequestParams {

    public static class Builder {
        public final Map<String, Object> params = new TreeMap<>();
        private boolean signed;

        /** A field without a value is not sent. */
        public Builder put(String key, Object value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder add(String key, Object value) {
            return put(key, value);
        }

        public Builder sign(boolean sign) {
            signed = sign;
            return this;
        }

        public Builder setSign(boolean sign) {
            return sign(sign);
        }

        public Builder setSigned(boolean sign) {
            return sign(sign);
        }

        public Builder needSign(boolean sign) {
            return sign(sign);
        }

        public Builder setEncrypt(boolean sign) {
            return sign(sign);
        }

        public Builder withToken(boolean sign) {
            return sign(sign);
        }

        public Builder putFlag(boolean sign) {
            return sign(sign);
        }

        public Builder addCommon(boolean sign) {
            return sign(sign);
        }

        public Map<String, Object> build() {
            if (signed) {
                params.put("app_source", AppConfig.appSource);
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                if (!params.containsKey("token")) {
                    params.put("token", UserSession.getInstance().getString("login_token", ""));
                }
                params.remove("sign");
                StringBuilder text = new StringBuilder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    text.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                params.put("sign", Md5Util.md5(text.append("key=").append(AppConfig.key).toString()));
            }
            return params;
        }

        /** Builds the fields, signed or not; they are then in params. */
        public Builder build(boolean sign) {
            sign(sign);
            build();
            return this;
        }

        /** A request to another server: its fields as they are, without the app's common fields and sign. */
        public Builder create() {
            return sign(false);
        }

        public Builder enableSign(boolean sign) {
            return sign(sign);
        }

        public Builder addCommonParams(boolean sign) {
            return sign(sign);
        }
    }
}
