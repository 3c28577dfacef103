package fenrelin.com.cctv6.base;

/**
 * @class:BaseView
 */
public interface BaseView<T> {


    /**
     * 绑定Presenter
     */
    void setPresenter(T presenter);

}
