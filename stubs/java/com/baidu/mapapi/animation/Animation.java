// Stand-in for the Baidu map SDK's marker Animation (not served here; the real one is played by the native renderer): keeps its settings.
package com.baidu.mapapi.animation;

public abstract class Animation {

    long duration;
    int repeatCount;
    RepeatMode repeatMode = RepeatMode.RESTART;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public enum RepeatMode {
        RESTART
    }
}
