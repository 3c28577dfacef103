/*
 * Callback for user specials: the whole MySpecialBean, one ListBean item, or either of two
 * separate error methods.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.mine.MySpecialBean;

public interface MineSpecialContract {
    interface MineSpecialCallback {
        void onSpecial(MySpecialBean msgBean);

        void onError(String msg);

        void onSpecialError(String msg);

        void onSpecialItem(MySpecialBean.ListBean bean);
    }
}
