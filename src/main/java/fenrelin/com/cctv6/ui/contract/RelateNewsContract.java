/*
 * Nests View, a marker type that takes every callback of RelatedNewsContract.RelatedNewsCallback
 * and declares none of its own.
 */
package fenrelin.com.cctv6.ui.contract;

public interface RelateNewsContract {
    /**
     * The related news screen's callbacks. RelateNewsPresenter reports to a
     * RelatedNewsContract.RelatedNewsCallback, so the view takes that shape as is.
     */
    interface View extends RelatedNewsContract.RelatedNewsCallback {
    }
}
