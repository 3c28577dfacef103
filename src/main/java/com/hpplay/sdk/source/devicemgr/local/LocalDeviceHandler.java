/*
 * Keeps an in-memory list of services and mirrors it as one JSON array string in ConfigStore under
 * "key_local_service_config". Reads are queued as a message and run on the handler's looper. Each
 * read replaces the list from the stored JSON, then reports either onLocalAddToCloud or onSync(1,
 * ...) depending on the flag that was posted. addServiceInfo and removeAllServiceInfos run on the
 * calling thread and rewrite the whole stored array after each change.
 */
package com.hpplay.sdk.source.devicemgr.local;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.common.log.Logger;
import com.hpplay.sdk.source.browse.api.ServiceInfo;
import com.hpplay.sdk.source.common.config.ConfigStore;
import com.hpplay.sdk.source.devicemgr.repository.DeviceRepositoryListener;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDeviceHandler extends Handler {
	private static final int MSG_READ_SERVICES = 0;
	private ConfigStore configStore;
	/**
	 * Copy-on-write, so the iterator in addServiceInfo works on a snapshot and the remove inside
	 * that loop does not throw ConcurrentModificationException.
	 */
	private List<ServiceInfo> serviceInfos;
	private DeviceRepositoryListener listener;

	public LocalDeviceHandler(Looper looper) {
		super(looper);
		Logger.debug("LocalDeviceHandler", "LocalDeviceHandler Constru");
		serviceInfos = new CopyOnWriteArrayList<ServiceInfo>();
		configStore = ConfigStore.getInstance();
	}

	public void handleMessage(Message message) {
		switch (message.what) {
			case MSG_READ_SERVICES:
				// readServiceInfosAsync boxes the flag as a Boolean, so this cast unboxes it.
				boolean hasInit = (boolean) message.obj;
				readServiceInfos(hasInit);
				break;
		}
		super.handleMessage(message);
	}

	public void setListener(DeviceRepositoryListener listener) {
		this.listener = listener;
	}

	public void readServiceInfosAsync(boolean hasInit) {
		Message message = Message.obtain();
		message.obj = hasInit;
		message.what = MSG_READ_SERVICES;
		sendMessage(message);
	}

	private void readServiceInfos(boolean hasInit) {
		Logger.debug("LocalDeviceHandler", "readServiceInfos");
		String jsonString = configStore.getString("key_local_service_config", null);
		// With nothing stored, the in-memory list is left as it is and the listener below still
		// receives it.
		if (!TextUtils.isEmpty(jsonString)) {
			// Cleared first so the stored array replaces the list instead of being appended to it.
			serviceInfos.clear();
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				int length = jsonArray.length();
				// If parsing throws partway through, the entries already added stay in the list
				// and are still reported.
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					ServiceInfo serviceInfo = new ServiceInfo(jsonObject);
					serviceInfos.add(serviceInfo);
				}
			} catch (JSONException e) {
				Logger.exception("LocalDeviceHandler", e);
			}
			Logger.debug("LocalDeviceHandler", "readServiceInfos jsonString-->" + jsonString);
		}
		if (listener != null) {
			// true reports the list through onLocalAddToCloud, false through onSync with code 1.
			if (hasInit) {
				listener.onLocalAddToCloud(serviceInfos);
			}else{
				listener.onSync(1, serviceInfos);
			}
		}
	}

	private void writeServiceInfos(List<ServiceInfo> serviceInfoList) {
		Logger.debug("LocalDeviceHandler", "writeServiceInfos");
		// A null list writes nothing and leaves the stored string unchanged.
		if (serviceInfoList != null) {
			String content = serializeServiceInfos(serviceInfoList);
			configStore.putString("key_local_service_config", content);
		}
	}

	/**
	 * Merges callbacks into the first matching entry, choosing the case by which side holds a
	 * callback under key 4; an entry that does not match is appended.
	 */
	public void addServiceInfo(ServiceInfo serviceInfo) {
		if (serviceInfos != null) {
			boolean isUpdateCache = false;
			if (!serviceInfos.isEmpty()) {
				Iterator<ServiceInfo> iterator = serviceInfos.iterator();
				while (iterator.hasNext()) {
					ServiceInfo sif = iterator.next();
					if (isSameService(sif, serviceInfo)) {// 解决不同协议对应一个设备
						// Case 1: the new service has key 4 and the existing entry lacks it, so
						// only that one callback is copied.
						if (serviceInfo.getCallbacks().get(4) != null && sif.getCallbacks().get(4) == null) {
							sif.addCallback(serviceInfo.getCallbacks().get(4));
							isUpdateCache = true;
						} else if (serviceInfo.getCallbacks().get(4) == null && sif.getCallbacks().get(4) != null) {
							Set<Integer> keySet = serviceInfo.getCallbacks().keySet();
							for (Integer key : keySet) {
								sif.addCallback(serviceInfo.getCallbacks().get(key));
							}
							isUpdateCache = true;
						} else if (serviceInfo.getCallbacks().get(4) != null && sif.getCallbacks().get(4) != null) {
							if (serviceInfo.getCallbacks().get(4) != null) {
								sif.addCallback(serviceInfo.getCallbacks().get(4));
							}
							if (serviceInfo.getCallbacks().get(1) != null) {
								sif.addCallback(serviceInfo.getCallbacks().get(1));
							}
							if (serviceInfo.getCallbacks().get(3) != null) {
								sif.addCallback(serviceInfo.getCallbacks().get(3));
							}
							isUpdateCache = true;
						} else {
							serviceInfos.remove(sif);
							isUpdateCache = false;
						}
						// Only the first matching entry is examined.
						break;
					}
				}
			}
			// This is also reached when the list is empty or no entry matched. Entries without a
			// device id are never added, and the listener hears about appends only, not merges.
			if (!isUpdateCache && !TextUtils.isEmpty(serviceInfo.getDeviceId())) {// 说明是新设备
				serviceInfos.add(serviceInfo);
				if (listener != null) {
					listener.onSync(1, serviceInfos);
				}
			}
			// Runs even when nothing changed, so the store is rewritten on every call.
			String content = serializeServiceInfos(serviceInfos);
			configStore.putString("key_local_service_config", content);
		}
	}

	public void removeAllServiceInfos() {
		Logger.debug("LocalDeviceHandler", "removeAllLocalServiceInfo");
		if (serviceInfos != null) {
			serviceInfos.clear();
			writeServiceInfos(serviceInfos);
		}
	}

	/**
	 * A null or empty list serializes to "[]".
	 */
	private String serializeServiceInfos(List<ServiceInfo> list) {
		JSONArray jsonArray = new JSONArray();
		if (list != null && !list.isEmpty()) {
			for (ServiceInfo serviceInfo : list) {
				jsonArray.put(serviceInfo.toJson());
			}
		}
		return jsonArray.toString();
	}

	/**
	 * Entries match on equal non-null device ids, or on equal name and ip. TextUtils.equals treats two
	 * nulls as equal, so entries that both lack name and ip also match.
	 */
	private boolean isSameService(ServiceInfo sif, ServiceInfo serviceInfo) {
		return ((sif.getDeviceId() != null && serviceInfo.getDeviceId() != null && TextUtils.equals(sif.getDeviceId(), serviceInfo.getDeviceId()))
				|| (TextUtils.equals(sif.getName(), serviceInfo.getName()) && TextUtils.equals(sif.getIp(), serviceInfo.getIp())));
	}
}
