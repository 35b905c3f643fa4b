// Stand-in for Kalle's Headers: ordered name/value pairs; names compare case-insensitively.
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class Headers {
    private final List<String[]> entries = new ArrayList<>();

    public void add(String name, String value) {
        entries.add(new String[]{name, value});
    }

    /** The first value of the header, or null. */
    public String get(String name) {
        for (String[] e : entries) if (e[0].equalsIgnoreCase(name)) return e[1];
        return null;
    }

    public void forEach(BiConsumer<String, String> action) {
        for (String[] e : entries) action.accept(e[0], e[1]);
    }
}
