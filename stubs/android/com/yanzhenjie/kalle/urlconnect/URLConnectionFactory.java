// Stand-in for Kalle's URLConnectionFactory: sends a Request over HttpURLConnection (GET query,
// form-urlencoded POST, or multipart when the request has a FormBody) and reads the reply.
package com.yanzhenjie.kalle.urlconnect;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class URLConnectionFactory {
    private URLConnectionFactory() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Response connect(Request request) throws IOException {
        String query = request.params().toQuery();
        boolean get = "GET".equals(request.method());
        String url = request.url();
        if (get && !query.isEmpty()) url += (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod(request.method());
            // Both timeouts are fixed here, 10 s to connect and 30 s to read; Kalle takes them
            // from its configuration instead.
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            request.headers().forEach(c::addRequestProperty);
            if (!get) {
                c.setDoOutput(true);
                String boundary = "kalle" + System.nanoTime();
                c.setRequestProperty("Content-Type", request.body() != null
                        ? "multipart/form-data; boundary=" + boundary
                        : "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    if (request.body() != null) request.body().writeTo(out, request.params(), boundary);
                    else out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            Headers headers = new Headers();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                if (e.getKey() != null) for (String v : e.getValue()) headers.add(e.getKey(), v);
            }
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            return new Response(code, headers, in == null ? "" : read(in));
        } finally {
            c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = input.read(b)) > 0; ) buf.write(b, 0, n);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static final class Builder {
        public URLConnectionFactory build() {
            return new URLConnectionFactory();
        }
    }
}
