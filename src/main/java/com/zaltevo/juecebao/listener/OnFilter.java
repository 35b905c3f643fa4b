/*
 * Callback that passes a chosen filter string back to its listener.
 */
package com.zaltevo.juecebao.listener;

public interface OnFilter {
    void onFilter(String filter);
}
