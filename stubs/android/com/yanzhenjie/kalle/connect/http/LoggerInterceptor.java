// Stand-in for Kalle's LoggerInterceptor: logs request and reply with android.util.Log when enabled.
package com.yanzhenjie.kalle.connect.http;

import android.util.Log;

import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;

import java.io.IOException;

public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean enable;

    public LoggerInterceptor(String tag, boolean enable) {
        this.tag = tag;
        this.enable = enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (enable) Log.i(tag, request.method() + " " + request.url() + " " + request.params().toQuery());
        Response response = chain.proceed(request);
        if (enable) Log.i(tag, response.code() + " " + request.url() + " " + response.body().string());
        return response;
    }
}
