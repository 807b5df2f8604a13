// Stand-in for the Baidu map SDK's UiSettings (not served here): gesture switches of a map that has no gestures.
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
