package fenrelin.com.cctv6.utils;

import android.content.Context;

import fenrelin.com.cctv6.base.RootView;

/**
 * 对象校验类
 */
public class ObjectUtils {
    /**
     * 确保对象不为null
     * <p>
     * 对象为null，则抛出NPE异常，否则返回对象本身
     *
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * 返回一个非null的context
     *
     * @param context 对象
     * @param view    view
     * @return context
     */
    public static Context resolveContext(Context context, RootView view) {
        return context == null ? view.getContext() : context;
    }
}
