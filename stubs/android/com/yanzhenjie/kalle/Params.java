// Stand-in for Kalle's Params: ordered request parameters, url-encoded for query or form.
package com.yanzhenjie.kalle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class Params {
    private final List<String[]> entries = new ArrayList<>();

    public void add(String key, String value) {
        entries.add(new String[]{key, value});
    }

    public void add(Params params) {
        entries.addAll(params.entries);
    }

    public void forEach(BiConsumer<String, String> action) {
        for (String[] e : entries) action.accept(e[0], e[1]);
    }

    /** k1=v1&k2=v2, UTF-8 url-encoded. */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] e : entries) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(e[1] == null ? "" : e[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
