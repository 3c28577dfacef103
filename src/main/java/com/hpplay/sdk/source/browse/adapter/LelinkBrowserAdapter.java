/*
 * Runs Lelink discovery through a JmDNSBrowerHandler that scan creates on its first call. The
 * handler's inner listener marks each added device online and forwards it to the caller's
 * listener. pause and resume both resume the handler. stop is the same as release, which tears
 * down the base state, releases the handler and clears the inner listener field.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.common.utils.Logger;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.browse.handler.JmDNSBrowerHandler;
import com.hpplay.sdk.source.browse.listener.BrowseListener;

import java.lang.ref.WeakReference;

public class LelinkBrowserAdapter extends BrowserAdapter {

	private static final String TAG = "LelinkBrowserAdapter";
	private static final String ALIVE_NAME = "AliveLelinkHandler";
	private static final int ALIVE_PERIOD = 60;
	private static final int ALIVE_RETRY = 10;

	private JmDNSBrowerHandler jmdnsHandler;
	private Context context;
	private BrowseListener listener;
	private LelinkListener innerListener;

	public LelinkBrowserAdapter(Context context, BrowseListener listener) {
		super(ALIVE_NAME, ALIVE_PERIOD, ALIVE_RETRY, listener);
		Logger.debug(TAG, " new lelink adpter ");
		this.context = context;
		this.listener = listener;
		innerListener = new LelinkListener(this);
	}

	@Override
	public void scan() {
		Logger.debug(TAG, "Lelink scan");
		// Created on the first scan only, with the inner listener attached before browsing, and
		// reused by later scans.
		if (jmdnsHandler == null) {
			jmdnsHandler = new JmDNSBrowerHandler(context);
			jmdnsHandler.setListener(innerListener);
		}
		jmdnsHandler.browse();
	}

	@Override
	public void stop() {
		release();
	}

	@Override
	public void pause() {
		// Pausing delegates to resume, so both calls resume the handler when it exists.
		resume();
	}

	@Override
	public void resume() {
		if (jmdnsHandler != null) {
			jmdnsHandler.resume();
		}
	}

	@Override
	public void release() {
		Logger.info(TAG, "release");
		super.release();
		if (jmdnsHandler != null) {
			jmdnsHandler.release();
		}
		if (innerListener != null) {
			innerListener = null;
		}
	}

	private static class LelinkListener implements BrowseListener {

		/**
		 * Weak reference so the handler holding this listener does not keep the adapter alive.
		 */
		private WeakReference<LelinkBrowserAdapter> adapterRef;

		private LelinkListener(LelinkBrowserAdapter adapter) {
			adapterRef = new WeakReference<>(adapter);
		}

		@Override
		public void onDeviceAdded(BrowseDevice device) {
			if (adapterRef != null) {
				LelinkBrowserAdapter adapter = adapterRef.get();
				if (adapter != null) {
					device.setOnline(true);
					adapter.listener.onDeviceAdded(device);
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
