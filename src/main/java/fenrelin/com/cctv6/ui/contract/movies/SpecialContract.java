/*
 * Declares SpecialCallback on Callback2, with two events that take an int page value and three
 * others, two of which deliver a SpecialListBean.
 */
package fenrelin.com.cctv6.ui.contract.movies;

import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface SpecialContract {

    interface SpecialCallback extends Callbacks.Callback2{

        void onSpecialPage(int pageStart);

        void onSpecialLoaded(SpecialListBean specialList);

        void onSpecialStart();

        void onSpecialMore(int pageMore);

        /**
         * Receives the same SpecialListBean type as onSpecialLoaded.
         */
        void onSpecialAppended(SpecialListBean specialList);
    }
}
