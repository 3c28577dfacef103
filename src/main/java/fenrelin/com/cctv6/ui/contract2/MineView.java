package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.base.BaseView;

/**
 * Adds no members beyond BaseView, so it exists only as a type.
 */
public interface MineView extends BaseView {
}
