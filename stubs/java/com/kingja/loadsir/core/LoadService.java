// Stand-in for LoadSir 1.3.8's LoadService (not served here): switches one registered view between its load states.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
