/*
 * Receives each handler result as a numeric type code and a payload whose type depends on that
 * code.
 */
package com.hpplay.sdk.source.player.dlna;

public interface DLNAControlListener {

	void onResult(int type, Object data);
}
