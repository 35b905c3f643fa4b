package com.zaltevo.juecebao.control.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * The global converter: the HttpEntity envelope as in BaseConverter, with the Content parsed into
 * the callback's succeed type on success (String: verbatim; Object: JSON if it is JSON, else the
 * text; other types: fastjson).
 */
public class JsonConverter implements Converter {

    public JsonConverter(Context context) {
    }

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) {
        HttpEntity entity = BaseConverter.parse(response);
        if (entity == null) return BaseConverter.failure(response);
        Object content = entity.isSucceed() ? content(entity.getContent(), succeed) : null;
        return BaseConverter.build(entity, content, response.headers());
    }

    private static Object content(String content, Type type) {
        if (type == String.class) return content;
        if (type == Object.class) {
            try {
                return JSON.parse(content);
            } catch (JSONException e) {
                return content;
            }
        }
        return JSON.parseObject(content, type);
    }
}
