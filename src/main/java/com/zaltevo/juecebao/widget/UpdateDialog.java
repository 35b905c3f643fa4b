/*
 * Shows the installed and new version numbers and downloads the new APK with FileDownloader, while
 * a ProgressButton shows progress and toggles pause and resume. The button's tag holds the
 * download state. With tag 0 no task is running, so the next tap creates and starts one. With tag
 * 1 a task exists, so taps only toggle the button, whose state listener pauses or resumes that
 * same task. Completion hands the saved file path to DownLoadListener, and an error or the
 * button's finish resets the tag to 0.
 */
package com.zaltevo.juecebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Version;
import com.zaltevo.juecebao.listener.DownLoadListener;
import com.zaltevo.juecebao.view.ProgressButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class UpdateDialog {
    private Context context;
    private Dialog dialog;
    private ProgressButton progress_btn;
    private TextView tv_version;
    /**
     * Set by onStop so that onContinue restarts the task only after it has actually been paused.
     */
    private Boolean isPause = false;
    /**
     * Created on the first tap; onStop and onContinue act on it, so they rely on a download having
     * been started.
     */
    private BaseDownloadTask task;
    private DownLoadListener downLoadListener;

    public UpdateDialog(Context context, DownLoadListener downLoadListener) {
        this.context = context;
        this.downLoadListener = downLoadListener;
    }

    public UpdateDialog builder(Version versionUpdate) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 点击外部可消失
        dialog.setCanceledOnTouchOutside(true);
        // 允许返回键取消
        dialog.setCancelable(true);

        // 获取自定义Dialog布局中的控件
        tv_version = view.findViewById(R.id.tv_version);
        String versionName = "";
        try {
            // If the package lookup fails, versionName stays empty and the label shows a bare "V".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // \r\n puts the current and new version on separate lines.
        tv_version.setText("当前版本号：V" + versionName + "\r\n升级版本号：V" + versionUpdate.getVersion());
        progress_btn = view.findViewById(R.id.progress_btn);
        progress_btn.setTag(0);
        // 点击事件
        progress_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloader.setup(context);

                // Tag 0 means no download yet; setting it to 1 first keeps later taps from
                // creating a second task.
                if ((int) progress_btn.getTag() == 0) {
                    progress_btn.setTag(1);
                    File appDir = new File(Environment.getExternalStorageDirectory(), "juecebao");
                    if (!appDir.exists()) {
                        // mkdir creates only this one folder under external storage, and its
                        // result is ignored.
                        appDir.mkdir();
                    }
                    // For example, version 2.1 gives juecebao2.1.apk inside the juecebao folder.
                    String fileName = "juecebao" + versionUpdate.getVersion() + ".apk";
                    File file = new File(appDir, fileName);

                    task = FileDownloader.getImpl().create(versionUpdate.getAppPath()).setPath(file.getPath()).setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Percentage of bytes received, e.g. 512000 of 2048000 gives 25.0,
                            // shown as 25.
                            double progress = soFarBytes / (double) totalBytes * 100;
                            Log.e("progress", soFarBytes + "----" + totalBytes + "----" + progress);
                            progress_btn.setProgress((int) progress);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // The listener receives the path given to setPath, and then the bar is
                            // forced to 100.
                            downLoadListener.onDownLoadCompleted(task.getPath());
                            progress_btn.setProgress(100);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Resetting the tag to 0 makes the next tap create a new task instead
                            // of only toggling the button.
                            progress_btn.setTag(0);
                            progress_btn.setText("立即升级");
                            progress_btn.initState();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }
                    });
                    task.start();
                }

                // Once the button reports finished, taps no longer toggle it.
                if (!progress_btn.isFinish()) {
                    progress_btn.toggle();
                }
            }
        });
        progress_btn.setOnStateListener(new ProgressButton.OnStateListener() {
            // Restores the initial button state, labelled for install, with tag 0, so a later tap
            // starts a fresh download.
            @Override
            public void onFinish() {
                isPause = false;
                progress_btn.setText("安 装");
                progress_btn.initState();
                progress_btn.setTag(0);

            }

            @Override
            public void onStop() {
                progress_btn.setText("继 续");
                isPause = true;
                task.pause();
            }

            @Override
            public void onContinue() {
                if (isPause) {
                    // reuse() resets the paused task so that start() can run it again.
                    task.reuse();
                    task.start();
                }
                isPause = false;

            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
