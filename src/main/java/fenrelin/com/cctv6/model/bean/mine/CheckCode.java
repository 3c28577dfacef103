package fenrelin.com.cctv6.model.bean.mine;

/**
 * Reply data of User/check_code. Callers only need the reply to arrive.
 */
public class CheckCode {
}
