/*
 * Runs DLNA commands on its looper. Each message code picks an operation on the current device,
 * which calls DLNAControlImpl through DLNAControl and reports to DLNAControlListener.onResult with
 * a result type code. Message codes and result codes differ: seek is message 7 but result 5, and
 * volume set is message 10 but result 12. play keeps the MediaInfo, so a later position query can
 * send one seek to the start position once a duration is known.
 */
package com.hpplay.sdk.source.player.dlna;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hpplay.common.log.Logger;
import com.hpplay.sdk.source.api.MediaInfo;
import com.hpplay.sdk.source.common.config.SdkContext;
import com.hpplay.sdk.source.common.util.TimeFormatter;
import com.hpplay.sdk.source.protocol.DidlLiteBuilder;

import java.util.HashMap;

import org.a.d.c.a_2;
import org.a.d.f;

public class DLNAControlHandler extends Handler {
	private static final String TAG = "DLNAControlHandler";
	private static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";

	private DLNAControlListener listener;
	/**
	 * Read when each message is handled, so the device set at that moment is used, not the one set
	 * when the message was posted.
	 */
	private f device;

	private int lastVolume;
	private String mediaUrl;
	private MediaInfo mediaInfo;
	private DLNAControl dlnaControl;

	private int playRetryCount;

	public DLNAControlHandler(Context context, Looper looper) {
		super(looper);
		// dlnaControl is always null here. The control is built from SdkContext's context, not
		// from the context argument.
		if (dlnaControl == null) {
			dlnaControl = new DLNAControlImpl(SdkContext.getInstance().getContext());
		}
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setDevice(f device) {
		this.device = device;
	}

	public void setListener(DLNAControlListener listener) {
		this.listener = listener;
	}

	public void addEventListener(a_2 listener) {
		if (dlnaControl != null) {
			dlnaControl.addEventListener(listener);
		}
	}

	public void removeEventListener(a_2 listener) {
		if (dlnaControl != null) {
			dlnaControl.removeEventListener(listener);
		}
	}

	public boolean isDeviceAvailable(f device) {
		return dlnaControl != null && dlnaControl.isDeviceAvailable(device);
	}

	public void release() {
		if (dlnaControl != null) {
			dlnaControl.release();
		}
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Reports max volume, current volume and mute, as results 10, 8 and 9 in that
				// order.
				refreshStatus(device);
				break;
			case 2:
				play(device, (MediaInfo) msg.obj);
				break;
			case 3:
				pause(device);
				break;
			case 5:
				resume(device);
				break;
			case 6:
				stop(device);
				break;
			case 7:
				// arg1 carries milliseconds; getPositionInfo posts this message to reach the start
				// position.
				long target = msg.arg1;
				seek(device, target);
				break;
			case 8:
				getPositionInfo(device);
				break;
			case 11:
				getTransportState(device);
				break;
			case 10:
				try {
					// Parsed through toString, so either an Integer or a numeric string works;
					// anything else is logged and no result is reported.
					int voice = Integer.valueOf(msg.obj.toString());
					setVoice(device, voice);
				} catch (Exception e) {
					Logger.exception(TAG, e);
				}
				break;
		}
		super.handleMessage(msg);
	}

	private void refreshStatus(f device) {
		getMaxVolume(device);
		updateVoice(device);
		getMute(device);
	}

	// 获取静音状态
	private void getMute(f device) {
		String mMute = "";
		if (device == null) {
			Logger.error(TAG, "getMute device is null");
			return;
		}
		// A null answer is still reported as result 9; only a null device skips the listener.
		mMute = dlnaControl.getMute(device);
		if (mMute != null) {
			Logger.debug(TAG, "get mute success");
		} else {
			Logger.debug(TAG, "get mute failed...");
		}
		if (listener != null) {
			listener.onResult(9, mMute);
		}
	}

	public int getMaxVolume(f device) {
		int maxVolume = -1;
		if (device != null) {
			maxVolume = dlnaControl.getMaxVolume(device);
			// A non-positive answer is replaced by 100, so a control that returns 0 reports 100; a
			// null device reports -1.
			if (maxVolume <= 0) {
				Logger.info(TAG, "get Max Volumn Value failed..");
				maxVolume = 100;
			}
		} else {
			Logger.error(TAG, "getMaxVolumn Device is null");
		}
		if (listener != null) {
			listener.onResult(10, maxVolume);
		}
		return maxVolume;
	}

	private synchronized boolean play(f device, MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
		playRetryCount = 0;
		boolean isSucess = false;
		if (device == null) {
			Logger.error(TAG, "play device is null");
			return isSucess;
		}
		if (mediaInfo == null) {
			return isSucess;
		}
		// Types other than 101, 102 and 103 are sent with the metadata string "0".
		String metaData = "0";
		if (mediaInfo.getType() == 102) {
			metaData = new DidlLiteBuilder().setId(SdkContext.getInstance().getMediaId())
					.setMediaUrl(mediaUrl)
					.setParentId("1")
					.setRestricted("0")
					.setTitle("多屏互动投屏视频")
					.setUpnpClass("object.item.videoItem")
					.setProtocolInfo("\"http-get:*:video/quicktime:*\" ")
					.setResourceUrl(mediaInfo.getUrl())
					.asVideo()
					.build(false);
		} else if (mediaInfo.getType() == 103) {
			metaData = new DidlLiteBuilder().setId(SdkContext.getInstance().getMediaId())
					.setMediaUrl(mediaUrl)
					.setResourceUrl(mediaInfo.getUrl())
					.asWeb()
					.build(false);
		} else if (mediaInfo.getType() == 101) {
			metaData = new DidlLiteBuilder().setId(SdkContext.getInstance().getMediaId())
					.setTitle("多屏互动投屏音乐")
					.setMediaUrl(mediaUrl)
					.setResourceUrl(mediaInfo.getUrl())
					.asAudio()
					.build(false);
		}
		Logger.debug(TAG, "metaData---> " + metaData);
		isSucess = dlnaControl.play(device, mediaInfo.getUrl(), metaData);
		if (isSucess) {
			Logger.info(TAG, "play success");
		} else {
			Logger.info(TAG, "play failed");
		}
		if (listener != null) {
			// Type 103 reports its outcome as result 13; every other type reports result 1.
			if (mediaInfo.getType() != 103) {
				listener.onResult(1, isSucess);
			} else if (mediaInfo.getType() == 103) {
				listener.onResult(13, isSucess);
			}
		}
		return isSucess;
	}

	private synchronized boolean pause(f device) {
		boolean isSucess = false;
		if (device == null) {
			Logger.error(TAG, "pause device is null");
			return isSucess;
		}
		isSucess = dlnaControl.pause(device);
		Logger.info(TAG, "pause isSucess-->" + isSucess);
		if (listener != null) {
			listener.onResult(2, isSucess);
		}

		return isSucess;
	}

	private synchronized boolean resume(f device) {
		boolean isSucess = false;
		if (device == null) {
			Logger.error(TAG, "resume device is null");
			return isSucess;
		}
		isSucess = dlnaControl.resume(device);
		if (listener != null) {

			listener.onResult(3, isSucess);
		}

		return isSucess;
	}

	private synchronized boolean stop(f device) {
		boolean isSucess = false;
		if (device == null) {
			Logger.error(TAG, "stop device is null");
			return isSucess;
		}
		isSucess = dlnaControl.stop(device);
		if (listener != null) {
			listener.onResult(4, isSucess);
		}
		return isSucess;
	}

	public boolean updateVoice(f device) {
		boolean isSucess = false;
		if (device == null) {
			Logger.error(TAG, "updateVoice device is null");
			return isSucess;
		}
		int currentVoice = dlnaControl.getVolume(device);
		Logger.info(TAG, "currentVoice-->" + currentVoice);
		if (listener != null) {
			// The raw value is reported even when the read fails, so the listener can receive -1.
			listener.onResult(8, currentVoice);
		}
		// Only -1 counts as failure; any other value, negative included, returns true.
		if (currentVoice == -1) {
			Logger.debug(TAG, "get current voice failed");
		} else {
			Logger.debug(TAG, "get current voice success");
			isSucess = true;
		}
		return isSucess;
	}

	private synchronized void getPositionInfo(f device) {
		if (device == null) {
			Logger.error(TAG, "getPositionInfo device is null");
			return;
		}

		HashMap<String, Long> dlnaHashMap = dlnaControl.getPositionInfo(device);
		if (listener != null && dlnaHashMap != null) {
			Logger.debug(TAG, "Get position info and the value is " + dlnaHashMap.size());
			try {
				// If the map has no "duration", unboxing the null throws and the catch skips the
				// seek, but result 6 is still reported.
				if (mediaInfo != null && mediaInfo.getStartPosition() > 0 && (long) dlnaHashMap.get("duration") > 0) {
					Message message = Message.obtain();
					message.what = 7;
					// Seconds to milliseconds: a start position of 30 sends arg1 = 30000. A start
					// position above 2147483 seconds overflows the int.
					message.arg1 = mediaInfo.getStartPosition() * 1000;
					sendMessage(message);
					Logger.debug(TAG, "start seek to startPosition : " + mediaInfo.getStartPosition());
					// Cleared so the start-position seek is sent only once per play.
					mediaInfo = null;
				}
			} catch (Exception e) {
				Logger.exception(TAG, e);
			}
			listener.onResult(6, dlnaHashMap);
		}
	}

	private synchronized void setVoice(f device, int volume) {
		if (device == null) {
			Logger.error(TAG, "setVoice device is null");
			return;
		}
		boolean isSucess = dlnaControl.setVolume(device, volume);
		if (listener != null) {

			// Success reports the requested volume, and failure reports -1.
			listener.onResult(12, isSucess ? volume : -1);
		}
	}

	private synchronized String getTransportState(f device) {
		String state = "";
		if (device == null) {
			Logger.error(TAG, "getTransportState device is null");
			return state;
		}
		state = dlnaControl.getTransportState(device);
		Logger.debug(TAG, "Get transportState :" + state);
		if (listener != null) {

			listener.onResult(11, state);
		}
		return state;
	}

	private synchronized void seek(f device, long progress) {
		if (device == null) {
			Logger.error(TAG, "seek device is null");
			return;
		}
		boolean toSeek = true;
		// Converts the millisecond progress into the string target that DLNAControl.seek takes;
		// the outcome is reported as result 5.
		String target = TimeFormatter.format(progress);
		Logger.debug("seek", "seek target p " + target);
		toSeek = dlnaControl.seek(device, target);
		if (toSeek) {
			Logger.debug(TAG, "seek success");
		} else {
			Logger.debug(TAG, "seek failed..");
		}
		if (listener != null) {
			listener.onResult(5, toSeek);
		}
	}
}
