/*
 * Collects devices reported by a concrete browser into a BrowserThread and starts that thread
 * once, after device reports stop arriving for 3 seconds. onDeviceFound adds each device to the
 * thread and posts a delayed start message to AliveHandler. AliveHandler runs thread.start() and
 * then marks itself started, so no further starts are scheduled. release clears pending messages
 * and releases the thread, after which reports are dropped; subclasses supply scan, stop, pause
 * and resume.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.os.Handler;
import android.os.Message;

import com.hpplay.common.utils.Logger;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.browse.handler.BrowserThread;
import com.hpplay.sdk.source.browse.listener.BrowseListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class BrowserAdapter {

	private static final int WHAT_START = 0;
	private AliveHandler aliveHandler;
	private BrowserThread browserThread;

	/**
	 * AliveHandler uses Handler's no-argument constructor, so this must run on a thread that has a
	 * Looper, and start messages are handled on that thread.
	 */
	BrowserAdapter(String name, int period, int retry, BrowseListener listener) {
		aliveHandler = new AliveHandler(this);
		browserThread = new BrowserThread(name, period, retry);
		browserThread.setListener(listener);
	}

	public void onDeviceFound(BrowseDevice device) {
		notifyDevice(device);
	}

	/**
	 * Synchronized with release, so the fields cannot be cleared between a null check and the use
	 * that follows it.
	 */
	private synchronized void notifyDevice(BrowseDevice device) {
		BrowserThread thread = browserThread;
		if (thread != null) {
			thread.addDevice(device);
		}
		// the alive thread is started 3 seconds after the last device, unless already running
		if (aliveHandler != null && !aliveHandler.isStarted()) {
			// Removing the pending message before posting again delays the start: devices found at
			// 0 s, 1 s and 2 s start the thread at 5 s.
			aliveHandler.removeMessages(WHAT_START);
			aliveHandler.sendEmptyMessageDelayed(WHAT_START, TimeUnit.SECONDS.toMillis(3));
		}
	}

	public abstract void scan();

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();

	public synchronized void release() {
		AliveHandler handler = aliveHandler;
		if (handler != null) {
			aliveHandler.removeCallbacksAndMessages(null);
			aliveHandler = null;
		}
		BrowserThread thread = browserThread;
		if (thread != null) {
			browserThread.release();
			browserThread = null;
		}
	}

	private static class AliveHandler extends Handler {

		private static final String TAG = "AliveHandler";
		private WeakReference<BrowserAdapter> adapterRef;
		private boolean started;

		AliveHandler(BrowserAdapter adapter) {
			adapterRef = new WeakReference<>(adapter);
		}

		public boolean isStarted() {
			return started;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapterRef == null) {
				return;
			}
			BrowserAdapter adapter = adapterRef.get();

			if (adapter == null) {
				return;
			}
			switch (msg.what) {
				case WHAT_START:
					Logger.debug(TAG, "handleMessage MSG_START");
					BrowserThread thread = adapter.browserThread;
					if (thread != null && !started) {
						Logger.debug(TAG, "handleMessage start Thread");
						thread.start();

					}
					// Set even when the thread was already released, so later device reports never
					// schedule another start.
					started = true;
					break;
			}
		}
	}
}
