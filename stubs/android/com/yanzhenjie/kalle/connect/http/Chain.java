// Stand-in for Kalle's Chain: hands the request to the next interceptor, the last one to the wire.
package com.yanzhenjie.kalle.connect.http;

import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.urlconnect.URLConnectionFactory;

import java.io.IOException;
import java.util.List;

public class Chain {
    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final URLConnectionFactory factory;

    public Chain(List<Interceptor> interceptors, int index, Request request, URLConnectionFactory factory) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.factory = factory;
    }

    public Request request() {
        return request;
    }

    public Response proceed(Request request) throws IOException {
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request, factory));
        }
        return factory.connect(request);
    }
}
