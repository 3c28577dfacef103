/*
 * Groups a view and presenter pair: TopicView is bound to TopicPresenter, which adds a no-argument
 * loadTopic.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseView;

public interface TopicContract {

    interface TopicView extends BaseView<TopicPresenter> {
    }

    interface TopicPresenter extends BasePresenter {
        void loadTopic();
    }
}
