/*
 * Callback that receives the file path once a download completes.
 */
package com.zaltevo.juecebao.listener;

public interface DownLoadListener {
    void onDownLoadCompleted(String path);
}
