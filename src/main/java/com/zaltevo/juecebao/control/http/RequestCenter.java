/*
 * Sends GET requests through Kalle and reports the outcome to a HandlerCallback. Each call builds
 * a fresh auth header from the context given to the constructor and tags the request with this
 * instance. When the response arrives, a success passes the body's text to onHandlerResult. A
 * failure passes the HTTP status code and the failure text to onHandlerError.
 */
package com.zaltevo.juecebao.control.http;

import android.content.Context;
import android.util.Log;

import com.zaltevo.juecebao.utils.Xutils;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class RequestCenter<T> {

    private Context mContext;


    public RequestCenter(Context context) {
        mContext = context;

    }

    public void get(String path, Params params, HandlerCallback handlerCallBack) {

        Kalle.get(path).tag(this).params(params).addHeader("auth", Xutils.getHeader(mContext)).perform(new SimpleCallback<T>(mContext) {
            @Override
            public void onResponse(SimpleResponse<T, String> response) {
                if (response.isSucceed()) {
                    // Logs the whole successful body at error level before handing the same text
                    // to the callback.
                    Log.e("onResponse", response.succeed().toString());
                    handlerCallBack.onHandlerResult(response.succeed().toString());
                } else {
                    handlerCallBack.onHandlerError(response.code(),response.failed());
                }
            }
        });

    }

}
