package com.fennovel.hddparent.interfaces;

import java.io.File;

public interface IOnUpdatingListener {
    void onProgress(long progress, long total, int currentThreadId);
    void onError2(String msg);
    void onComplete2(File file);
}
