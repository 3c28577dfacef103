/*
 * Shows one custom toast at a time, inflated from R.layout.toast and placed near the top of the
 * screen, 280dp down. Each new toast cancels the previous one held in lastToast. A delayed task
 * cancels the toast after one second for short messages and two seconds for long ones. That delay,
 * not a Toast length constant, controls how long the message stays.
 */
package fenrelin.com.cctv6.utils;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;

/**
 * toast显示一句话信息
 */
public class ToastUtils {
    private static Toast lastToast;

    /**
     * Resolves the string resource first; both int overloads delegate to the String versions.
     */
    public final static void showShortToast(int id) {
        showShortToast(ResourceUtil.getString(id));
    }

    public final static void showLongToast(int id) {
        showLongToast(ResourceUtil.getString(id));
    }

    public final static void showShortToast(String cs) {
        if (lastToast != null)
            lastToast.cancel();
        lastToast = new Toast(BaseApp.getInstance());
        LayoutInflater inflater = LayoutInflater.from(BaseApp.getInstance());
        View view = inflater.inflate(R.layout.toast, null);
        TextView toastTv = (TextView) view.findViewById(R.id.tv_toast);
        toastTv.setText(cs);
        lastToast.setView(view);
        lastToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dpToPx(280.0F));
        lastToast.show();
        // new Handler() binds to the calling thread's Looper, so these methods must run on a
        // thread that has one, normally the main thread. The runnable reads lastToast when it
        // fires, so it cancels whichever toast is current then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lastToast.cancel();
            }
        }, 1000);
    }

    public final static void showLongToast(String cs) {
        if (lastToast != null)
            lastToast.cancel();
        lastToast = new Toast(BaseApp.getInstance());
        LayoutInflater inflater = LayoutInflater.from(BaseApp.getInstance());
        View view = inflater.inflate(R.layout.toast, null);
        TextView toastTv = (TextView) view.findViewById(R.id.tv_toast);
        toastTv.setText(cs);
        lastToast.setView(view);
        lastToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dpToPx(280.0F));
        lastToast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lastToast.cancel();
            }
        }, 2000);
    }

    public static final void noOpToast(String noOpMessage) {
    }
}
