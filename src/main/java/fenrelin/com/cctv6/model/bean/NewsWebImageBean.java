/*
 * Holds the image list an article page hands over, plus select, the int that marks the tapped
 * image.
 */
package fenrelin.com.cctv6.model.bean;

import java.util.List;

/**
 * The images of an article page as its script hands them over, with the one tapped.
 */
public class NewsWebImageBean {

    private int select;
    private List<ImagesBean> images;

    public int getSelect() {
        return select;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {

        /**
         * Each image carries only its url.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
