/*
 * Builds each fragment's view and runs its setup, then turns lifecycle signals into visibility
 * callbacks. onCreateView stacks an optional TitleBar over a weighted FrameLayout holding the
 * inflated layout. onViewCreated then attaches the presenter, passes the content to
 * onContentViewInitCompleted, and runs initView, setListener and processLogic. onResume, onPause,
 * onHiddenChanged and setUserVisibleHint all go through updateVisibility, which fires onVisible or
 * onInvisible only when the combined state flips. setThrottledClick is package-private so that
 * BaseActivity can use the same throttled click.
 */
package com.fennovel.common.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.widget.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import io.reactivex.functions.Consumer;

/**
 * Base of the tabs and pages: the same life cycle as BaseActivity, plus onVisible/onInvisible when
 * the fragment comes into or leaves the user's sight (resumed, not hidden, its page selected) and
 * onLazyLoad the first time each view it creates comes into sight.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {

    public P mPresenter;
    public LoadService mBaseLoadService;
    /**
     * The last state reported through onVisible or onInvisible; updateVisibility compares against
     * it so repeated signals with no change fire nothing.
     */
    private boolean visible;
    /**
     * Whether onLazyLoad has run for the current view; cleared in onDestroyView so a recreated
     * view loads again.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getTopBarType() == TopBarType.TitleBar) {
            TitleBar titleBar = new TitleBar(getContext());
            // The fragment wires no click on the left view, so it is hidden; the bar is not kept
            // in a field, so this code gives no handle to it later.
            titleBar.getLeftCtv().setVisibility(View.GONE);
            root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, TitleBar.dp2px(getContext(), 48));
        }
        FrameLayout frame = new FrameLayout(getContext());
        // A height of 0 with weight 1 gives the frame all the height the title bar leaves.
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        View contentView = inflater.inflate(getRootLayoutResID(), frame, false);
        frame.addView(contentView);
        // the bound views stay set after onDestroyView: screens still use them in onDestroy
        ButterKnife.bind(this, contentView);
        return root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((BaseView) this);
            getLifecycle().addObserver(mPresenter);
        }
        // Depends on the structure built in onCreateView: the frame is the root's last child, with
        // or without a title bar, and the content is its only child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        onContentViewInitCompleted(frame.getChildAt(0));
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No onInvisible is sent here; resetting both flags makes the next view's first showing
        // fire onLazyLoad and onVisible again.
        visible = false;
        loaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    private void updateVisibility() {
        // getView() != null matters when setUserVisibleHint(true) arrives before the view exists.
        // Then now is false and nothing fires, and the later onResume computes true and fires
        // onLazyLoad, then onVisible.
        boolean now = isResumed() && !isHidden() && getUserVisibleHint() && getView() != null;
        if (now == visible) {
            return;
        }
        visible = now;
        if (now) {
            // On the first showing, onLazyLoad runs before onVisible.
            if (!loaded) {
                loaded = true;
                onLazyLoad();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    public abstract int getRootLayoutResID();

    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic(Bundle savedInstanceState);

    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    /** Wraps the content for load states; fragments that wrap another view override this. */
    public void onContentViewInitCompleted(View contentView) {
        mBaseLoadService = LoadSir.getDefault().register(contentView, this::onNetReload);
    }

    public void onNetReload(View v) {
    }

    /** The first time the fragment's current view comes into sight. */
    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public <T extends View> T findView(View root, int id) {
        return root.findViewById(id);
    }

    public void showLayout(Class<? extends Callback> callback) {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(callback);
        }
    }

    public void showSuccess() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showSuccess();
        }
    }

    /** A click listener that drops a second tap within half a second. */
    public void setOnClick(View view, Consumer<Object> onClick) {
        setThrottledClick(view, onClick);
    }

    static void setThrottledClick(View view, Consumer<Object> onClick) {
        // One-element array so the lambda can update it; each view gets its own. Starting at
        // Long.MIN_VALUE / 2 makes now - last[0] large and positive, so the first tap passes,
        // where Long.MIN_VALUE would overflow the subtraction.
        long[] last = {Long.MIN_VALUE / 2};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            // Measured from the last accepted tap, since dropped taps do not update last[0]. With
            // taps at 1000, 1300 and 1500 ms, the second is dropped (300 < 500) and the third
            // passes (500 is not < 500).
            if (now - last[0] < 500) {
                return;
            }
            last[0] = now;
            try {
                onClick.accept(v);
            } catch (Exception e) {
                // Consumer.accept declares Exception, which onClick cannot throw, so it is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }
}
