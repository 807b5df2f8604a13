/*
 * Downloads an update APK with OkDownload into the app's external downloads folder and hands the
 * finished file to the system installer. initTask must run with the URL before startDownload,
 * which toggles: it cancels a task that is still running and enqueues it otherwise. The task tag
 * is the running mark, set when a download starts and cleared in taskEnd. Progress, completion and
 * errors go to the listener given at construction, and cancel() drops both the task and the
 * listener.
 */
package com.fennovel.hddparent.tools.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.interfaces.IOnUpdatingListener;
import com.fennovel.hddparent.tools.utils.FileUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.network.MyDownLoadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;

/**
 * <p>描述：手机App下载Apk升级工具类
 */
public class AppUpdateHelper {

    /**
     * Created by initTask; its tag is non-null from startDownload until taskEnd runs.
     */
    public DownloadTask task;

    public Context mContext;

    public IOnUpdatingListener updatingListener;

    public AppUpdateHelper(Context context,
                           IOnUpdatingListener listener) {

        mContext = context;

        updatingListener = listener;

    }

    /**
     * 开始异步下载，已开始时取消下载
     */
    public void startDownload() {

        if (task == null) {

            Log.e("AppUpdateHelper", "startTask: DownloadTask no initialize." +
                    "call initTask() before startTask().");

            return;

        }

        // A non-null tag means an earlier enqueue has not yet reached taskEnd, so this call acts
        // as a stop instead of a start.
        boolean started = task.getTag() != null;

        if (started) {

            task.cancel();

        } else {

            task.enqueue(new MyDownLoadListener() {

                // Total byte length from the breakpoint info, kept so each progress callback can
                // turn an offset into a percentage.
                public long totalSize;

                @Override
                public void infoReady(@NonNull DownloadTask task,
                                      @NonNull BreakpointInfo info,
                                      boolean fromBreakpoint,
                                      @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {

                    super.infoReady(task, info, fromBreakpoint, model);

                    totalSize = info.getTotalLength();

                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {

                    // Example: 2,500,000 of 10,000,000 bytes gives 25.0, passed to the listener as
                    // 25 alongside the raw byte counts.
                    float progress = currentOffset / (float) totalSize * 100f;

                    Log.d("AppUpdateHelper", "progress: " + progress);

                    if (updatingListener != null) {

                        updatingListener.onProgress(currentOffset, totalSize, (int) progress);
                    }

                }

                @Override
                public void taskEnd(@NonNull DownloadTask task,
                                    @NonNull EndCause cause,
                                    @Nullable Exception realCause,
                                    @NonNull SpeedCalculator taskSpeed) {

                    if (updatingListener != null) {

                        // Every end cause other than COMPLETED, a cancel included, reaches onError
                        // with the exception message or the fixed text "unknown exception".
                        if (cause == EndCause.COMPLETED) {

                            updatingListener.onComplete(task.getFile());

                        } else {

                            Log.d("AppUpdateHelper", "taskEnd: ERROR " + (realCause != null ? realCause.getMessage() : "unknown exception"));

                            updatingListener.onError(realCause != null ? realCause.getMessage() : "unknown exception");
                        }

                    }

                    // Clearing the mark lets the next startDownload enqueue again instead of
                    // cancelling.
                    task.setTag(null);
                }

            });
        }
        // Runs on both branches, so the mark stays set until taskEnd clears it.
        task.setTag("task_started_mark");


    }

    /**
     * 初始化下载任务
     *
     * @param downloadUrl 下载的链接
     */
    public void initTask(String downloadUrl) {

        // A fixed file name means each download writes to the same path, and
        // setPassIfAlreadyCompleted(false) downloads again even when a finished file is already
        // there; progress callbacks come at most every 16 ms.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "hedingding.apk");

        task = new DownloadTask.Builder(downloadUrl, file)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();

    }

    /**
     * 取消异步下载
     */
    public void cancel() {

        if (task != null) {

            this.task.cancel();
            this.task = null;

        }

        if (updatingListener != null) {

            // With the listener gone, later callbacks from a task that is still finishing reach no
            // caller.
            updatingListener = null;

        }

    }

    /**
     * 安装APK
     *
     * @param path the path of file.
     */
    public void installApk(File path) {

        if (!path.exists()) {

            ToastUtil.showShort(mContext.getResources().getString(R.string.helper_not_found_install_package));

            ToastUtil.showShort(mContext.getResources().getString(R.string.helper_not_found_install_package));

            return;

        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri uri = FileUtil.getCompatUri(mContext, path);

        // NEW_TASK is required when starting an activity from a Context that may not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From Android N the installer gets read and write access to the Uri through these grant
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        mContext.startActivity(intent);

    }

}
