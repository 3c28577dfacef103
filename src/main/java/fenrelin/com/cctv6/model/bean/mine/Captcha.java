package fenrelin.com.cctv6.model.bean.mine;

/**
 * Reply data of the SMS code requests. Callers only need the reply to arrive.
 */
public class Captcha {
}
