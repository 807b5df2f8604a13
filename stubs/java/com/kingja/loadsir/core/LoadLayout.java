// Stand-in for LoadSir 1.3.8's LoadLayout (not served here): takes a view's place and shows it or one of its load states.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private final View successView;
    private Class<? extends Callback> current = SuccessCallback.class;

    LoadLayout(Context context, View successView, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.successView = successView;
        this.onReloadListener = onReloadListener;
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void addCallback(Callback callback) {
        Callback copy = callback.copy();
        copy.setCallback(getContext(), onReloadListener);
        callbacks.put(copy.getClass(), copy);
    }

    /**
     * Switches the view on the calling thread. LoadSir's own layout does this only on the main
     * thread and posts the switch there when called from another thread.
     */
    void showCallback(Class<? extends Callback> state) {
        if (state != SuccessCallback.class && !callbacks.containsKey(state)) {
            throw new IllegalArgumentException("LoadSir has no callback " + state.getName() + ": add it first");
        }
        Callback previous = callbacks.get(current);
        if (previous != null && current != state) {
            previous.onDetach();
        }
        current = state;
        for (Map.Entry<Class<? extends Callback>, Callback> entry : callbacks.entrySet()) {
            View view = entry.getValue().getRootView();
            if (entry.getKey() == state) {
                if (view.getParent() == null) {
                    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                view.setVisibility(VISIBLE);
                entry.getValue().onAttach(getContext(), view);
            } else if (view.getParent() != null) {
                view.setVisibility(GONE);
            }
        }
        successView.setVisibility(state == SuccessCallback.class ? VISIBLE : GONE);
    }

    void setCallBack(Class<? extends Callback> state, Transport transport) {
        Callback callback = callbacks.get(state);
        // An unregistered state is skipped silently here, while LoadSir's layout throws
        // IllegalArgumentException for it.
        if (callback != null && transport != null) {
            transport.order(getContext(), callback.getRootView());
        }
    }

    Class<? extends Callback> getCurrentCallback() {
        return current;
    }
}
