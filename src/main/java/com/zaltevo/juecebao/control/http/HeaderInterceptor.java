/*
 * Kalle interceptor that adds an "auth" header to each request that passes through it, built by
 * Xutils.getHeader from the application context, before handing the request on down the chain.
 * Because the header is rebuilt for every request, each request carries a fresh value.
 */
package com.zaltevo.juecebao.control.http;

import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.utils.Xutils;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.connect.http.Chain;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.headers().add("auth", Xutils.getHeader(App.getApp()));
        return chain.proceed(request);
    }
}
