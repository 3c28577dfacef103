package fenrelin.com.cctv6.ui.contract2;

import fenrelin.com.cctv6.base.BaseView;

/**
 * Adds no members beyond BaseView; no matching presenter is declared alongside it.
 */
public interface SettingsView extends BaseView {
}
