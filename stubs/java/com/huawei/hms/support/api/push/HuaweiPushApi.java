/* Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.push): the push calls over a connected client. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public interface HuaweiPushApi {

    PendingResult<TokenResult> getToken(HuaweiApiClient client);
}
