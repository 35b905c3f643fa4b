package com.zaltevo.juecebao.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

/**
 * EasyPermissions' settings dialog is AndroidX AppCompat, while the AppCompat layouts in this app's
 * one resource table are the support library's and name its widgets: this inflater, set as
 * viewInflaterClass in the dialog's theme, builds the AndroidX widget of the same name instead.
 */
public class AndroidxViewInflater extends AppCompatViewInflater {

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        String androidx = name.startsWith("android.support.v7.") ? "androidx.appcompat." + name.substring(19)
                : name.startsWith("android.support.v4.widget.") ? "androidx.core.widget." + name.substring(26) : null;
        try {
            return androidx == null ? null : LayoutInflater.from(context).createView(androidx, null, attrs);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
