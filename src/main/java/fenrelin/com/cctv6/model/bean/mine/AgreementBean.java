package fenrelin.com.cctv6.model.bean.mine;

/**
 * Reply data of func/service. Nothing reads a field of it.
 */
public class AgreementBean {
}
