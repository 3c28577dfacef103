package fenrelin.com.cctv6.base;

/**
 * @class:BasePresenter
 */
public interface BasePresenter<T> {

    /**
     * 绑定View
     *
     * @param view
     */
    void attachView(T view);

    /**
     * 解绑View
     */
    void detachView();
}
