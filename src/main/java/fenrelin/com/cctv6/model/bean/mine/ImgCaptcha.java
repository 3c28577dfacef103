/*
 * Holds only the captcha image address, which is null until filled.
 */
package fenrelin.com.cctv6.model.bean.mine;

/**
 * An image captcha (User/get_ver); img is the image address.
 */
public class ImgCaptcha {

    private String img;

    public String getImg() {
        return img;
    }
}
