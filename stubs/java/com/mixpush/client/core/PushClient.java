/* Stand-in for the MixPush library (com.mixpush.client): one push platform (Mi, Huawei, Umeng...). */
package com.mixpush.client.core;

import android.app.Activity;
import android.content.Context;

public interface PushClient {

    void init(Context context);

    void register(Context context);

    void connect(Activity activity);

    void close(Context context);

    String getPlatform();

    void setCallback(PushCallback callback);
}
