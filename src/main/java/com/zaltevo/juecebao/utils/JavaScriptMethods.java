/*
 * Bridge object for a WebView. JavaScript calls CallRecordReport with an array whose first string
 * is JSON; that string is logged and then parsed. invokeJavaScript runs a named JavaScript
 * function on the WebView's thread, and showToast shows the msg field of a JSON string.
 */
package com.zaltevo.juecebao.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptMethods {

    private WebView webView;
    private Activity mActivity;

    public JavaScriptMethods(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void CallRecordReport(final String[] jsons) {
        // Only the first element is read; an empty array throws ArrayIndexOutOfBoundsException.
        String json = jsons[0];
        showLog(json);
        try {
            // 仅解析，校验 JSON 格式
            new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void invokeJavaScript(final String callbackMethodName, final String json) {
        showToast("回调js方法：" + callbackMethodName + ", 参数：" + json);
        // The toast runs before this check, so an empty callback name still shows the toast but
        // runs no script.
        if (TextUtils.isEmpty(callbackMethodName)) {
            return;
        }
        // Methods called from JavaScript run off the UI thread, so post moves loadUrl onto the
        // view's thread. The json text is inserted unquoted: name f and json {"a":1} give
        // javascript:f({"a":1}).
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callbackMethodName + "(" + json + ")");
            }
        });
    }

    public void showToast(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // optString returns a default instead of throwing when msg is absent; only invalid
            // JSON skips the toast and prints the stack trace.
            String msg = jsonObj.optString("msg");
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLog(String json) {
        LogUtil.e("result", json + "");
    }

}
