/* Stand-in for the ImmersionBar library 3.x (com.gyf.immersionbar): status bar colour and layout helper, written from this app's calls. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One instance per activity or fragment collects settings; init() applies them to the activity's
 * window. The content is laid out under a (by default transparent) status bar: a title bar view
 * is grown by the status bar height, or fitsSystemWindows(true) pads the whole content below it.
 */
public final class ImmersionBar {
    private static final Map<Object, ImmersionBar> sBars = new WeakHashMap<>();
    /** Status bar height already added to each title bar view. */
    private static final Map<View, Integer> sTitleBarFits = new WeakHashMap<>();

    private final Activity mActivity;
    private final Fragment mFragment;
    private BarParams mBarParams = new BarParams();
    private final Map<String, BarParams> mTagMap = new HashMap<>();
    private boolean mKeyboardListening;

    private static class BarParams implements Cloneable {
        int statusBarColor = Color.TRANSPARENT;
        int statusBarColorTransform = Color.BLACK;
        float statusBarAlpha = 0.0f;
        boolean statusBarDarkFont = false;
        boolean fits = false;
        boolean keyboardEnable = false;
        int titleBarViewId = View.NO_ID;

        @Override
        protected BarParams clone() {
            try {
                return (BarParams) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private ImmersionBar(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity, null);
            sBars.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        ImmersionBar bar = sBars.get(fragment);
        if (bar == null) {
            bar = new ImmersionBar(fragment.getActivity(), fragment);
            sBars.put(fragment, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mBarParams.statusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    /** @param statusBarColor a colour string such as "#ffffff" */
    public ImmersionBar statusBarColor(String statusBarColor) {
        mBarParams.statusBarColor = Color.parseColor(statusBarColor);
        return this;
    }

    /** How far the status bar colour is darkened towards black, 0 to 1. */
    public ImmersionBar statusBarAlpha(float statusBarAlpha) {
        mBarParams.statusBarAlpha = statusBarAlpha;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mBarParams.statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * @param darkFont    dark status bar icons
     * @param statusAlpha darkening used where dark icons are not supported
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        mBarParams.statusBarDarkFont = darkFont;
        if (darkFont && !isSupportStatusBarDarkFont()) {
            mBarParams.statusBarAlpha = statusAlpha;
        } else {
            mBarParams.statusBarAlpha = 0;
        }
        return this;
    }

    public ImmersionBar titleBar(@IdRes int viewId) {
        mBarParams.titleBarViewId = viewId;
        return this;
    }

    /** true: the content is padded below the status bar instead of lying under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mBarParams.fits = fits;
        return this;
    }

    /** true: the content is padded above the soft keyboard while it is shown. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mBarParams.keyboardEnable = enable;
        return this;
    }

    /** Saves the current settings under tag. */
    public ImmersionBar addTag(String tag) {
        if (tag == null || tag.isEmpty()) {
            throw new IllegalArgumentException("tag must not be empty");
        }
        mTagMap.put(tag, mBarParams.clone());
        return this;
    }

    /** Restores the settings saved under tag, when there are any. */
    public ImmersionBar getTag(String tag) {
        if (tag == null || tag.isEmpty()) {
            throw new IllegalArgumentException("tag must not be empty");
        }
        BarParams params = mTagMap.get(tag);
        if (params != null) {
            mBarParams = params.clone();
        }
        return this;
    }

    /** Back to the default settings. */
    public ImmersionBar reset() {
        mBarParams = new BarParams();
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int managed = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mBarParams.statusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~managed) | flags);
        window.setStatusBarColor(ColorUtils.blendARGB(mBarParams.statusBarColor,
                mBarParams.statusBarColorTransform, mBarParams.statusBarAlpha));

        int statusBarHeight = getStatusBarHeight();
        ViewGroup content = (ViewGroup) decor.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, mBarParams.fits ? statusBarHeight : 0, 0, content.getPaddingBottom());
        }
        if (mBarParams.titleBarViewId != View.NO_ID) {
            View root = mFragment != null ? mFragment.getView() : null;
            View titleBar = root != null ? root.findViewById(mBarParams.titleBarViewId)
                    : mActivity.findViewById(mBarParams.titleBarViewId);
            fitTitleBar(titleBar, statusBarHeight);
        }
        if (mBarParams.keyboardEnable && !mKeyboardListening) {
            mKeyboardListening = true;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            listenKeyboard(decor, content);
        }
    }

    /** Grows the title bar by the status bar height and moves its content down by as much, once. */
    private static void fitTitleBar(final View view, final int statusBarHeight) {
        if (view == null) {
            return;
        }
        Integer fitted = sTitleBarFits.get(view);
        final int done = fitted == null ? 0 : fitted;
        if (done == statusBarHeight) {
            return;
        }
        sTitleBarFits.put(view, statusBarHeight);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final ViewGroup.LayoutParams params = lp;
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT || params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    params.height = view.getHeight() + statusBarHeight - done;
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight - done,
                            view.getPaddingRight(), view.getPaddingBottom());
                    view.setLayoutParams(params);
                }
            });
        } else {
            params.height += statusBarHeight - done;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight - done,
                    view.getPaddingRight(), view.getPaddingBottom());
            view.setLayoutParams(params);
        }
    }

    /** Pads the content's bottom by the height of the shown soft keyboard. */
    private void listenKeyboard(final View decor, final ViewGroup content) {
        if (content == null) {
            return;
        }
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mBarParams.keyboardEnable) {
                    return;
                }
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = decor.getHeight() - visible.bottom - getNavigationBarHeight(mActivity);
                int bottom = keyboardHeight > decor.getHeight() / 5 ? keyboardHeight : 0;
                if (content.getPaddingBottom() != bottom) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bottom);
                }
            }
        });
    }

    /**
     * Only the API level decides here, so on older MIUI and Flyme builds the darkening alpha is
     * used, unlike ImmersionBar, which also counts MIUI 6+ and Flyme 4+ as able to show dark
     * icons.
     */
    private static boolean isSupportStatusBarDarkFont() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    private static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar, or 0 when the activity's display has none. */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        if (real.heightPixels - usable.heightPixels <= 0 && real.widthPixels - usable.widthPixels <= 0) {
            return 0;
        }
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
