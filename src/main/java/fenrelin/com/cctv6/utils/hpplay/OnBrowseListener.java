package fenrelin.com.cctv6.utils.hpplay;

import fenrelin.com.cctv6.utils.a.HpplayBrowseListener;

/**
 * Listener for the TV device search of HpplayManager (devices found, or the search failed). The
 * callbacks are those of HpplayBrowseListener, which HpplayManager.setBrowseListener takes.
 */
public interface OnBrowseListener extends HpplayBrowseListener {
}
