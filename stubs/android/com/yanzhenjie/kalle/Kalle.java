// Stand-in for Kalle (com.yanzhenjie.kalle): entry point; runs requests on a background executor,
// delivers callbacks on the main thread, and cancels by tag.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.connect.http.Chain;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Kalle {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Kalle");
        t.setDaemon(true);
        return t;
    });
    private static final List<Call> CALLS = new ArrayList<>();
    private static KalleConfig config;

    private Kalle() {
    }

    public static void setConfig(KalleConfig kalleConfig) {
        config = kalleConfig;
    }

    public static synchronized KalleConfig getConfig() {
        if (config == null) config = KalleConfig.newBuilder().build();
        return config;
    }

    public static SimpleUrlRequest.Api get(String url) {
        return new SimpleUrlRequest.Api(url);
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }

    /** Runs the request through the global interceptors; converter null means the global one. */
    public static <S, F> void perform(Request request, Converter converter, Callback<S, F> callback) {
        Call call = new Call(request, converter != null ? converter : getConfig().converter(), callback);
        synchronized (CALLS) {
            CALLS.add(call);
        }
        call.main.post(() -> {
            if (!call.canceled) callback.onStart();
        });
        EXECUTOR.execute(call);
    }

    /** Every pending request with this tag gets onCancel now and no callback afterwards. */
    public static void cancel(Object tag) {
        List<Call> canceled = new ArrayList<>();
        synchronized (CALLS) {
            for (Iterator<Call> it = CALLS.iterator(); it.hasNext(); ) {
                Call call = it.next();
                if (tag != null && call.request.tag() == tag) {
                    call.canceled = true;
                    it.remove();
                    canceled.add(call);
                }
            }
        }
        for (Call call : canceled) call.callback.onCancel();
    }

    private static final class Call implements Runnable {
        final Request request;
        final Converter converter;
        final Callback callback;
        final Handler main = new Handler(Looper.getMainLooper());
        volatile boolean canceled;

        Call(Request request, Converter converter, Callback callback) {
            this.request = request;
            this.converter = converter;
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            SimpleResponse response = null;
            Exception error = null;
            try {
                KalleConfig c = getConfig();
                Response raw = new Chain(c.interceptors(), 0, request, c.connectFactory()).proceed(request);
                response = converter.convert(callback.getSucceed(), callback.getFailed(), raw, false);
            } catch (Exception e) {
                error = e;
            }
            SimpleResponse result = response;
            Exception exception = error;
            main.post(() -> {
                synchronized (CALLS) {
                    if (canceled) return;
                    CALLS.remove(this);
                }
                if (exception != null) callback.onException(exception);
                else callback.onResponse(result);
                callback.onEnd();
            });
        }
    }
}
