/*
 * Callback for a message count load: a MyMsgNumBean or an error message.
 */
package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.mine.MyMsgNumBean;

public interface MineMsgNumContract {
    interface MineMsgNumCallback {
        void onMsgNum(MyMsgNumBean bean);

        void onError(String msg);
    }
}
