// Stand-in for Kalle's Request: method, url, params, mutable headers, optional multipart body, tag.
package com.yanzhenjie.kalle;

public class Request {
    private final String method;
    private final String url;
    private final Params params;
    private final Headers headers;
    private final FormBody body;
    private final Object tag;

    public Request(String method, String url, Params params, Headers headers, FormBody body, Object tag) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.tag = tag;
    }

    public String method() {
        return method;
    }

    public String url() {
        return url;
    }

    public Params params() {
        return params;
    }

    public Headers headers() {
        return headers;
    }

    public FormBody body() {
        return body;
    }

    public Object tag() {
        return tag;
    }
}
