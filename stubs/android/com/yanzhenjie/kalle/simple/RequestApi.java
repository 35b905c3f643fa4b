// Stand-in for Kalle's request builder base shared by SimpleUrlRequest.Api and SimpleBodyRequest.Api.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.FormBody;
import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.Request;

public abstract class RequestApi<T extends RequestApi<T>> {
    private final String method;
    private final String url;
    private final Params params = new Params();
    private final Headers headers = new Headers();
    private Object tag;
    private Converter converter;
    FormBody body;

    RequestApi(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public T param(String key, String value) {
        params.add(key, value);
        return self();
    }

    public T param(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public T param(String key, float value) {
        return param(key, String.valueOf(value));
    }

    public T params(Params params) {
        this.params.add(params);
        return self();
    }

    public T addHeader(String name, String value) {
        headers.add(name, value);
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Overrides the global converter for this request. */
    public T converter(Converter converter) {
        this.converter = converter;
        return self();
    }

    public <S, F> void perform(Callback<S, F> callback) {
        Kalle.perform(new Request(method, url, params, headers, body, tag), converter, callback);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
