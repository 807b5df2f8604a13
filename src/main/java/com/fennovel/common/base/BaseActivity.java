package com.fennovel.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import io.reactivex.functions.Consumer;

/**
 * Base of every screen: lays out the TitleBar and the screen's layout, binds its views, creates
 * its presenter, sets the status bar, wraps the content for load states, then runs initView,
 * setListener and processLogic in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    public P mPresenter;
    public TitleBar mTitleBar;
    public LoadService mBaseLoadService;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Vertical stack: the TitleBar, 48dp high, then a container that takes the rest of the
        // height through weight 1 and height 0.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getTopBarType() == TopBarType.TitleBar) {
            mTitleBar = new TitleBar(this);
            root.addView(mTitleBar, LinearLayout.LayoutParams.MATCH_PARENT, TitleBar.dp2px(this, 48));
        }
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Inflated against the container but not attached, so the layout root's own layout params
        // are kept; it is then added by hand.
        View contentView = getLayoutInflater().inflate(getRootLayoutResID(), container, false);
        container.addView(contentView);
        setContentView(root);
        // Runs after setContentView and adds to the flags already on the decor view; it never
        // clears one.
        initStatusBar();
        // the bound views live as long as the activity: screens still use them after super.onDestroy()
        ButterKnife.bind(this);
        // The presenter exists before the title bar hooks, initView and processLogic run, so all
        // of them may use mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Throws ClassCastException unless the activity implements BaseView whenever
            // createPresenter returns non-null.
            mPresenter.attachView((BaseView) this);
            getLifecycle().addObserver(mPresenter);
        }
        if (mTitleBar != null) {
            mTitleBar.getLeftCtv().setOnClickListener(v -> onBackPressed());
            mTitleBar.getRightCtv().setOnClickListener(v -> onClickRightCtv());
            initTitleBar(mTitleBar);
        }
        // Registered before initView, so a screen can already show a load state from initView or
        // processLogic.
        onContentViewInitCompleted(contentView);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
        // With the default true, a load state set in processLogic is replaced at once by the
        // content; screens that load first return false and call showSuccess themselves.
        if (isShowSuccess()) {
            showSuccess();
        }
    }

    private void initStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (showBarStatus() == StatusBarMode.Screen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // getStatusBarColor returns a colour resource id, not a colour value.
            window.setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }
        if (isBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public abstract int getRootLayoutResID();

    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic(Bundle savedInstanceState);

    public TopBarType getTopBarType() {
        return TopBarType.TitleBar;
    }

    public void initTitleBar(TitleBar titleBar) {
    }

    public StatusBarMode showBarStatus() {
        return StatusBarMode.Color;
    }

    public int getStatusBarColor() {
        return R.color.white;
    }

    public boolean isBarDarkFont() {
        return false;
    }

    /** Whether the content shows as soon as processLogic has run; false leaves the load state to the screen. */
    public boolean isShowSuccess() {
        return true;
    }

    /** Wraps the content for load states; screens that wrap another view override this. */
    public void onContentViewInitCompleted(View contentView) {
        mBaseLoadService = LoadSir.getDefault().register(contentView, this::onNetReload);
    }

    /** A tap on a load state's retry. */
    public void onNetReload(View v) {
    }

    public void onClickRightCtv() {
    }

    /**
     * Does nothing when an override of onContentViewInitCompleted left mBaseLoadService unset.
     */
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
        BaseFragment.setThrottledClick(view, onClick);
    }
}
