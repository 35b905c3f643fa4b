// Stand-in for Kalle's SimpleUrlRequest: GET, params in the query string.
package com.yanzhenjie.kalle.simple;

public final class SimpleUrlRequest {
    private SimpleUrlRequest() {
    }

    public static final class Api extends RequestApi<Api> {
        public Api(String url) {
            super("GET", url);
        }
    }
}
