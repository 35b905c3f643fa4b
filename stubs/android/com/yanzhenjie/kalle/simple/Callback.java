// Stand-in for Kalle's Callback: request hooks, all run on the main thread; the succeed and
// failed types come from the subclass's generic superclass (a type variable falls back to String).
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class Callback<S, F> {
    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();

    public Type getSucceed() {
        return typeArgument(0);
    }

    public Type getFailed() {
        return typeArgument(1);
    }

    private Type typeArgument(int index) {
        for (Class<?> c = getClass(); c != Callback.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                if (index < args.length && (args[index] instanceof Class || args[index] instanceof ParameterizedType)) {
                    return args[index];
                }
                break;
            }
        }
        return String.class;
    }
}
