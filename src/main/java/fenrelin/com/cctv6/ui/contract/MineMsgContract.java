/*
 * Callback for user messages: a MyMsgBean result or error text.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.mine.MyMsgBean;

public interface MineMsgContract {
    interface MineMsgCallback {
        void onMsg(MyMsgBean msgBean);

        void onError(String msg);
    }
}
