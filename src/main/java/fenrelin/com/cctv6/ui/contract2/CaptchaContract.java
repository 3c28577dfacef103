/*
 * Pairs CaptchaPresenter, which requests a captcha from a phone, an image captcha and a captcha
 * id, with CaptchaView, typed to that presenter.
 */
package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseView;

public interface CaptchaContract {

    interface CaptchaPresenter extends BasePresenter {

        void requestCaptcha(String phone,String imgCaptcha,String captchaId);
    }


    interface CaptchaView extends BaseView<CaptchaPresenter> {

    }
}
