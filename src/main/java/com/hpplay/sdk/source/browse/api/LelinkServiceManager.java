/*
 * Hands out one LelinkService per process, created by LelinkServiceFactory from the Context of the
 * first getInstance call; later contexts are ignored. The returned object is the factory's
 * service, and this class's interface methods forward each call to that shared instance.
 */
package com.hpplay.sdk.source.browse.api;

import android.content.Context;

import com.hpplay.sdk.source.service.LelinkServiceFactory;

public final class LelinkServiceManager implements LelinkService {

    private static final String TAG = "LelinkServiceManager";
    private static LelinkService mLelinkServiceManager;

    /**
     * The method is already synchronized on the class, so the inner block re-enters the same lock.
     */
    public static synchronized LelinkService getInstance(Context context) {
        if (mLelinkServiceManager == null) {
            synchronized (LelinkServiceManager.class) {
                if (mLelinkServiceManager == null) {
                    mLelinkServiceManager = LelinkServiceFactory.create(context);
                }
            }
        }
        return mLelinkServiceManager;
    }

    @Override
    public void setDebugEnabled(boolean enable) {
        // Calling any of these before getInstance has created the instance throws
        // NullPointerException.
        mLelinkServiceManager.setDebugEnabled(enable);
    }

    @Override
    public void setAppInfo(AppConfig config) {
        mLelinkServiceManager.setAppInfo(config);
    }

    @Override
    public void setDeviceListener(DeviceListListener listener) {
        mLelinkServiceManager.setDeviceListener(listener);
    }

    @Override
    public void setBrowseType(int type) {
        mLelinkServiceManager.setBrowseType(type);
    }

    @Override
    public void browse() {
        mLelinkServiceManager.browse();
    }

    @Override
    public Object invoke(int cmd, Object... args) {
        return mLelinkServiceManager.invoke(cmd, args);
    }
}
