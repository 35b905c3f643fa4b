// Stand-in for Kalle's SimpleBodyRequest: POST, form-urlencoded params or a multipart FormBody.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.FormBody;

public final class SimpleBodyRequest {
    private SimpleBodyRequest() {
    }

    public static final class Api extends RequestApi<Api> {
        public Api(String url) {
            super("POST", url);
        }

        public Api body(FormBody body) {
            this.body = body;
            return this;
        }
    }
}
