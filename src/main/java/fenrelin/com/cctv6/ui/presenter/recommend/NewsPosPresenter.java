/*
 * Loads the news position menu list from DataManager and gives it to the MenuListView passed to
 * the constructor, which registers this presenter with that view.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import java.util.List;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.recommend.Newspos;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.recommend.MenuListPresenter;
import fenrelin.com.cctv6.ui.views.recommend.MenuListView;
import fenrelin.com.cctv6.utils.ObjectUtils;

public class NewsPosPresenter extends RxPresenter implements MenuListPresenter {

    MenuListView menuView;


    public NewsPosPresenter(MenuListView menuView) {
        this.menuView = ObjectUtils.requireNonNull(menuView);
        this.menuView.setPresenter(this);
    }

    @Override
    public void loadNewsPos() {
        // The request is chained into a BaseSubscriber built on menuView. showNewsPos runs the
        // base onNext first, then passes the list to setMenus.
        DataManager.getNewspos()
                .b(c.h.a_2.b())
                .a(c.a.b.a_2.a())
                .c(new ExceptionHandler())
                .b(new BaseSubscriber(menuView) {
                    @Override
                    public void onNext(Object result) {
                        showNewsPos((List<Newspos>) result);
                    }

                    void showNewsPos(List<Newspos> result) {
                        super.onNext(result);
                        menuView.setMenus(result);
                    }
                });
    }
}
