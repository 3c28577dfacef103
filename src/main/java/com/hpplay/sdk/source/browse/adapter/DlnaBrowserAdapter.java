/*
 * Runs DLNA discovery on top of the base adapter. scan creates one DLNABrowserHandler on its first
 * call, binds it to an inner listener and asks it to browse. Each device the handler adds is
 * marked online and passed to the caller's listener, while removal and change callbacks are
 * ignored. stop and release both release the base state, then stop or release the handler and drop
 * the caller's listener, so later reports go nowhere.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.common.utils.Logger;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.browse.handler.DLNABrowserHandler;
import com.hpplay.sdk.source.browse.listener.BrowseListener;

import java.lang.ref.WeakReference;

public class DlnaBrowserAdapter extends BrowserAdapter {

    private static final String TAG = "DLNABrowserAdapter";
    private static final String ALIVE_NAME = "AliveDLNAHandler";
    /**
     * Period and retry count handed to the base BrowserThread along with ALIVE_NAME.
     */
    private static final int ALIVE_PERIOD = 60;
    private static final int ALIVE_RETRY = 10;

    private DLNABrowserHandler dlnaHandler;
    private Context context;
    private BrowseListener listener;
    /**
     * Holds the adapter weakly, so the handler keeping this listener does not keep the adapter
     * reachable.
     */
    private DlnaListener innerListener;

    public DlnaBrowserAdapter(Context context, BrowseListener listener) {
        super(ALIVE_NAME, ALIVE_PERIOD, ALIVE_RETRY, listener);
        this.context = context;
        this.listener = listener;
        this.innerListener = new DlnaListener(this);
    }

    @Override
    public void scan() {
        Logger.info(TAG, "scan");
        // The handler is created once and reused, so repeated scans only browse again.
        if (dlnaHandler == null) {
            dlnaHandler = new DLNABrowserHandler(context);
            dlnaHandler.setListener(innerListener);
        }
        dlnaHandler.browse();
    }

    @Override
    public void stop() {
        // The handler is only stopped here, not released, so a later scan reuses the same
        // instance.
        super.release();
        if (dlnaHandler != null) {
            dlnaHandler.stop();
        }
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
        Logger.info(TAG, "release");
        super.release();
        if (dlnaHandler != null) {
            dlnaHandler.release();
        }
        if (listener != null) {
            listener = null;
        }
    }

    private static class DlnaListener implements BrowseListener {

        private WeakReference<DlnaBrowserAdapter> adapterRef;

        private DlnaListener(DlnaBrowserAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onDeviceAdded(BrowseDevice device) {
            if (adapterRef != null) {
                DlnaBrowserAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    // The device is marked online before the caller sees it; once stop or release
                    // has cleared the caller's listener, the device is silently dropped.
                    device.setOnline(true);
                    BrowseListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onDeviceAdded(device);
                    }
                }
            }
        }

        @Override
        public void onDeviceRemoved(BrowseDevice device) {

        }

        @Override
        public void onDeviceChanged(BrowseDevice device) {

        }
    }

}
