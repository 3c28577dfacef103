/*
 * BaseView bound to FilmPicsPresenter, declaring no members of its own.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.base.BaseView;
import fenrelin.com.cctv6.ui.presenter.FilmPicsPresenter;

public interface MasterView extends BaseView<FilmPicsPresenter> {
}
