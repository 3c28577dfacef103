/*
 * Callback contract for connection, disconnection, playback status, error text and seek events
 * relayed by HpplayManager.
 */
package fenrelin.com.cctv6.utils.a;

public interface HpplayCallbackListener {
    void onConnected(int extra);
    void onStatusChanged(int status);
    void onDisconnected();
    void onDisconnectError(String errStr);
    void onPlayError(String errStr);
    void onSeekComplete(int position);
}
