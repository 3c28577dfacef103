/*
 * Declares the device operations that the handler calls: play with a URL and metadata, pause,
 * resume, stop, seek, volume and mute queries, position and transport state, event listener
 * registration, and release.
 */
package com.hpplay.sdk.source.player.dlna;

import java.util.HashMap;

import org.a.d.c.a_2;
import org.a.d.f;

public interface DLNAControl {


	void release();

	boolean isDeviceAvailable(f device);

	boolean play(f device, String url, String metaData);

	boolean pause(f device);

	boolean resume(f device);

	boolean stop(f device);

	int getMaxVolume(f device);

	int getVolume(f device);

	void addEventListener(a_2 listener);

	/**
	 * The handler reads the "duration" entry of this map to decide when a start-position seek can
	 * be sent.
	 */
	HashMap<String, Long> getPositionInfo(f device);

	boolean setVolume(f device, int volume);

	String getMute(f device);

	String getTransportState(f device);

	boolean seek(f device, String target);

	void removeEventListener(a_2 listener);
}
