/*
 * An immutable snapshot of what the Builder collected. Both maps keep insertion order, and the
 * body is a single string that the last addBodyParams call sets.
 */
package com.quatatec.commoncore.http.request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a request sends besides its URL: a JSON body, query parameters and headers. */
public class HttpRequest {
    private final String bodyParams;
    private final Map<String, String> queryParams;
    private final Map<String, String> headers;

    private HttpRequest(Builder b) {
        bodyParams = b.bodyParams;
        // Copies taken, so later Builder calls do not change a built request; the wrappers reject
        // modification.
        queryParams = Collections.unmodifiableMap(new LinkedHashMap<>(b.queryParams));
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(b.headers));
    }

    /** The JSON body, or null when none was added. */
    public String getBodyParams() {
        return bodyParams;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private String bodyParams;
        private final Map<String, String> queryParams = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder addBodyParams(String json) {
            // A later call replaces the earlier body.
            bodyParams = json;
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            // A repeated key replaces the value but keeps its first position in the order.
            queryParams.put(key, value);
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
