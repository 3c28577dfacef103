/*
 * Declares LogoutCallback on Callback2; unlike onResult's int code, its failure call takes the
 * code as a String, and its success call delivers a LogoutAccountBean.
 */
package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface LogoutContract {

    interface LogoutCallback extends Callbacks.Callback2 {

        void onLogoutFailed(String code, String msg);

        void onLogoutLoaded(LogoutAccountBean loaclLogout);

    }
}
