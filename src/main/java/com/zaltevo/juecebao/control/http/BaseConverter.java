package com.zaltevo.juecebao.control.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * Reads the HttpEntity envelope: isSucceed = Succeed, code = RtnCode, failed = RtnMsg (on success
 * too), succeed = the raw Content on success. The envelope's Menus text travels to CustomCallBack
 * as the response header MENUS. A non-200 status or an unreadable body is a failure.
 */
public class BaseConverter implements Converter {
    static final String MENUS = "Menus";

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) {
        HttpEntity entity = parse(response);
        if (entity == null) return failure(response);
        Headers headers = response.headers();
        if (entity.getMenus() != null) headers.add(MENUS, entity.getMenus());
        return build(entity, entity.isSucceed() ? entity.getContent() : null, headers);
    }

    /** The envelope, or null when the status is not 200 or the body is not one. */
    static HttpEntity parse(Response response) {
        if (response.code() != 200) return null;
        try {
            return JSON.parseObject(response.body().string(), HttpEntity.class);
        } catch (JSONException e) {
            return null;
        }
    }

    static <S, F> SimpleResponse<S, F> failure(Response response) {
        String message = response.code() != 200 ? "服务器错误(" + response.code() + ")" : "数据解析失败";
        return SimpleResponse.<S, F>newBuilder().code(response.code()).headers(response.headers())
                .success(false).failed(cast(message)).build();
    }

    static <S, F> SimpleResponse<S, F> build(HttpEntity entity, Object succeed, Headers headers) {
        return SimpleResponse.<S, F>newBuilder().code(entity.getRtnCode()).headers(headers)
                .success(entity.isSucceed()).succeed(cast(succeed)).failed(cast(entity.getRtnMsg())).build();
    }

    @SuppressWarnings("unchecked")
    private static <X> X cast(Object value) {
        return (X) value;
    }
}
