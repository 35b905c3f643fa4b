// Stand-in for Kalle's Response: HTTP status, headers and the body read as text.
package com.yanzhenjie.kalle;

public class Response {
    private final int code;
    private final Headers headers;
    private final Body body;

    public Response(int code, Headers headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = new Body(body);
    }

    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    public Body body() {
        return body;
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
