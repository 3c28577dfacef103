/*
 * Callback contract for device discovery: it receives either a found-device list with its result
 * code or an error text.
 */
package fenrelin.com.cctv6.utils.a;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface HpplayBrowseListener {
    void onDevicesFound(int result, List<LelinkServiceInfo> mInfos);
    void onBrowseError(String errStr);
}
