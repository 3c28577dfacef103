/* Stand-in for the MixPush library (com.mixpush.client): what a push client reports to MixPushClient. */
package com.mixpush.client.core;

import android.content.Context;

public interface PushCallback {

    void onToken(Context context, PushMessage message);

    void onMessage(Context context, PushMessage message);

    void onClick(Context context, PushMessage message);
}
