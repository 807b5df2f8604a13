// Stand-in for LoadSir 1.3.8 (not served here): wraps a view so that a load state's layout can show in its place.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir loadSir;
    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (loadSir == null) {
            loadSir = new Builder().build();
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** Puts a LoadLayout where the target view stands (the target moves inside it). */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // Only a View is accepted here, unlike LoadSir, which also registers an Activity.
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("LoadSir stand-in registers views only: " + target);
        }
        View view = (View) target;
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(view);
        if (parent != null) {
            parent.removeView(view);
        }
        LoadLayout loadLayout = new LoadLayout(view.getContext(), view, onReloadListener);
        for (Callback callback : callbacks) {
            loadLayout.addCallback(callback);
        }
        if (parent != null) {
            parent.addView(loadLayout, index, params);
        }
        LoadService loadService = new LoadService(loadLayout);
        if (defaultCallback != null) {
            loadService.showCallback(defaultCallback);
        }
        return loadService;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public void commit() {
            loadSir = new LoadSir(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
