package com.zaltevo.juecebao.control.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.yanzhenjie.kalle.simple.Callback;

/**
 * Base callback of the app's requests: subclasses implement only onResponse. Failed deliveries
 * (no connection, unreadable reply) are logged and, on a live Activity, toasted.
 */
public abstract class SimpleCallback<T> extends Callback<T, String> {
    private final Context context;

    public SimpleCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onException(Exception e) {
        Log.e("SimpleCallback", "request failed", e);
        toast("网络请求失败：" + e.getMessage());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }

    void toast(String message) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
