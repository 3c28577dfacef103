/* Stand-in for the Lebo Lelink cast SDK (com.hpplay.sdk.source): receives the receivers a search finds. */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
