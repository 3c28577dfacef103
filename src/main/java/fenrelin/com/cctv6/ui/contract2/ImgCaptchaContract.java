/*
 * Pairs ImgCaptchaPresenter, which requests an image captcha for a phone, with ImgCaptchaView,
 * typed to that presenter.
 */
package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.base.BaseView;

public interface ImgCaptchaContract {

    interface ImgCaptchaPresenter extends BasePresenter {

        void requestImgCaptcha(String phone);
    }


    interface ImgCaptchaView extends BaseView<ImgCaptchaPresenter> {

    }
}
