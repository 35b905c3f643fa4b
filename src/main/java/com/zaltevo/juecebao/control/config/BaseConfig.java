/*
 * Key-value store over one private SharedPreferences file named at construction, with typed
 * get/commit pairs and objects saved as Base64 strings. Every write uses commit(), which writes
 * synchronously and blocks the calling thread until the file is written. saveObject and readObject
 * form a pair: readObject decodes only what saveObject encoded, using the same NO_WRAP flag.
 */
package com.zaltevo.juecebao.control.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zaltevo.juecebao.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Base of AppConfig: one SharedPreferences file. Objects are stored as Base64 of their Java
 * serialization; saving null removes the key.
 */
public class BaseConfig {

    private final String name;

    public BaseConfig(String name) {
        this.name = name;
    }

    /** Opened from the current App on each use, so a cached AppConfig follows a new App. */
    private SharedPreferences sp() {
        return App.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected String getString(String key, String def) {
        return sp().getString(key, def);
    }

    protected void commitString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    protected boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    protected void commitBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    protected int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    protected void commitInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    protected void saveObject(String key, Object value) {
        if (value == null) {
            // Removing the key on null means a later readObject returns null, the same result as a
            // key that was never set.
            sp().edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing flushes the object stream's buffered data into bos; taking the bytes before
            // close could give a truncated record.
            oos.close();
            commitString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any serialization failure, such as a field of a non-Serializable type, is printed
            // and swallowed, and the previously stored value stays in place.
            e.printStackTrace();
        }
    }

    protected Object readObject(String key) {
        String s = sp().getString(key, null);
        // A missing key returns null without running the decoder.
        if (s == null) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
