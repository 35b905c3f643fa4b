/*
 * Permission name string for MiPush message reception.
 */
package com.zaltevo.juecebao;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.zaltevo.juecebao.permission.MIPUSH_RECEIVE";
    }
}
