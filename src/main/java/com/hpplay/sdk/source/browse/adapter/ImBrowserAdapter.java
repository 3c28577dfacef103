/*
 * Logs scan requests without starting any discovery, so its only effect comes from the base
 * adapter. stop and release tear that adapter down, and release also drops the caller's listener.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.common.utils.Logger;
import com.hpplay.sdk.source.browse.listener.BrowseListener;

public class ImBrowserAdapter extends BrowserAdapter {

	private static final String TAG = "IMBrowserAdapter";
	private static final String ALIVE_NAME = "AliveIMHandler";
	private static final int ALIVE_PERIOD = 80;
	private static final int ALIVE_RETRY = 60;

	private Context context;
	private BrowseListener listener;

	public ImBrowserAdapter(Context context, BrowseListener listener) {
		super(ALIVE_NAME, ALIVE_PERIOD, ALIVE_RETRY, listener);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void scan() {
		Logger.info(TAG, "scan");
	}

	@Override
	public void stop() {
		super.release();
		// release calls super.release a second time, which finds the base fields already null and
		// does nothing more.
		release();
	}

	@Override
	public void pause() {
		resume();
	}

	@Override
	public void resume() {
	}

	@Override
	public void release() {
		Logger.info(TAG, "release");
		super.release();
		if (listener != null) {
			listener = null;
		}
	}
}
