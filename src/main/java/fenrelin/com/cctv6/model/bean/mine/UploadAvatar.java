/*
 * Holds the single src address given for avatar uploads.
 */
package fenrelin.com.cctv6.model.bean.mine;

/**
 * Where to upload the avatar images (user/uploadAvatar).
 */
public class UploadAvatar {

    private String src;

    public String getSrc() {
        return src;
    }
}
