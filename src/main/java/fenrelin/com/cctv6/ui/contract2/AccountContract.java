/*
 * Declares AccountCallback on Callback2, with load events for text and image captchas, start,
 * result and success events for logout, a bare int code event, and two error signals that take no
 * arguments.
 */
package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.model.bean.mine.Captcha;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface AccountContract {

    interface AccountCallback extends Callbacks.Callback2 {

        void onCode(int code);

        /**
         * Takes the same LogoutAccountBean type as onLogoutSuccess.
         */
        void onLogoutResult(LogoutAccountBean logout);

        void onCaptchaLoaded(Captcha captcha);

        /**
         * Takes ImgCaptcha, a type separate from the Captcha passed to onCaptchaLoaded.
         */
        void onImgCaptchaLoaded(ImgCaptcha captcha);

        void onLogoutStart();

        void onLogoutSuccess(LogoutAccountBean logout);

        void onCaptchaStart();

        void onCaptchaError();

        void onAccountError();

    }

}
