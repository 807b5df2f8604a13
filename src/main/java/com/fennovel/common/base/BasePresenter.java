package com.fennovel.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Holds the screen it serves and follows that screen's lifecycle.
 */
public class BasePresenter<V extends BaseView> implements LifecycleObserver {

    private V view;

    /** Called by the base screen right after createPresenter. */
    void attachView(V view) {
        // Package-private, so only the base screens set it; get() returns null before this call.
        this.view = view;
    }

    public V get() {
        return view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Stops observing an owner that is destroyed.
        owner.getLifecycle().removeObserver(this);
    }
}
