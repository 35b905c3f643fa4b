package com.zaltevo.juecebao.control.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zaltevo.juecebao.bean.Menu;

import java.util.List;

/**
 * Callback for list requests made with BaseConverter: on success hands the raw Content to
 * onContent and, when the reply carries Menus, the parsed menus to onMenu. A failure toasts the
 * server's message and calls neither.
 */
public abstract class CustomCallBack<T> extends SimpleCallback<T> {

    public CustomCallBack(Context context) {
        super(context);
    }

    public abstract void onContent(String content);

    public abstract void onMenu(List<Menu> menus);

    @Override
    public void onResponse(SimpleResponse<T, String> response) {
        if (!response.isSucceed()) {
            toast(response.failed());
            return;
        }
        if (response.succeed() != null) onContent(response.succeed().toString());
        String menus = response.headers().get(BaseConverter.MENUS);
        if (menus != null && !menus.isEmpty()) onMenu(JSON.parseArray(menus, Menu.class));
    }
}
