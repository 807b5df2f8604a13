/*
 * Reports a task's progress per thread, its failure message, or the finished File.
 */
package com.fennovel.hddparent.interfaces;

import java.io.File;

public interface IOnUpdatingListener {
    void onProgress(long progress, long total, int currentThreadId);
    void onError(String msg);
    void onComplete(File file);
}
