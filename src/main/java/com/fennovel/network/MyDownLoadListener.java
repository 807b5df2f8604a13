/*
 * OkDownload listener that turns byte progress into a fraction for subclasses. infoReady records
 * the file's total length, and each progress callback divides the downloaded offset by that length
 * and passes the result to onProgress, which subclasses override. Every other callback does
 * nothing here.
 */
package com.fennovel.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

public class MyDownLoadListener extends DownloadListener4WithSpeed {

    /**
     * Stays 0 until infoReady runs, so any progress reported before then divides by zero.
     */
    public long totalLength;

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                     @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        totalLength = info.getTotalLength();
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockCount, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        // Uses float division, so 512 of 2048 bytes gives 0.25. A total of 0 yields Infinity or
        // NaN instead of throwing an exception.
        onProgress(task, currentOffset / (float) totalLength);
    }

    /**
     * Override point that receives a value from 0 to 1 once the total length is known.
     */
    public void onProgress(DownloadTask task,float currentProgress){

    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset,
                     @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info,
                     @NonNull SpeedCalculator blockSpeed) {

    }

    /**
     * No final onProgress call is made here, so a subclass sees the end of a download only by
     * overriding this method.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                     @NonNull SpeedCalculator taskSpeed) {

    }

}
