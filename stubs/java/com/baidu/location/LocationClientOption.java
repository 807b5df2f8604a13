// Stand-in for the Baidu location SDK's LocationClientOption (not served here): settings of a location engine the stand-in does not have.
package com.baidu.location;

/** Accepted and ignored: the stand-in's position comes from a setting, not from a positioning engine. */
public class LocationClientOption {

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
