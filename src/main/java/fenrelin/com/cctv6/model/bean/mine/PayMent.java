/*
 * Holds one payment method's name text and icon address, both null until filled.
 */
package fenrelin.com.cctv6.model.bean.mine;

/**
 * One payment method (/cctv6pay/Payment).
 */
public class PayMent {

    private String payment;
    private String icon;

    public String getPayment() {
        return payment;
    }

    public String getIcon() {
        return icon;
    }
}
