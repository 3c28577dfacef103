/*
 * Puts a remote and a local device repository behind the DeviceManager interface. Adds and syncs
 * go to the remote repository first, and the local repository is used when the remote one reports
 * an operation code other than 1. Each repository reports back through its own static nested
 * listener that holds the manager weakly. A callback is dropped, after logging, once the manager
 * has been collected or while no caller listener is set. On a successful sync the remote path
 * passes code 0 to the caller and the local path passes code 1, so the caller can tell which
 * source answered.
 */
package com.hpplay.sdk.source.devicemgr.impl;

import android.content.Context;

import com.hpplay.common.log.Logger;
import com.hpplay.sdk.source.browse.api.ServiceInfo;
import com.hpplay.sdk.source.browse.manager.DeviceManager;
import com.hpplay.sdk.source.devicemgr.repository.DeviceRepositoryListener;
import com.hpplay.sdk.source.devicemgr.repository.LocalDeviceRepository;
import com.hpplay.sdk.source.devicemgr.repository.RemoteDeviceRepository;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LelinkDeviceManagerImpl implements DeviceManager {
	private static final String TAG = "LelinkDeviceManagerImpl";
	/**
	 * Caller-facing listener; until setListener is called every repository callback stops at the
	 * null check and only logs.
	 */
	private DeviceManagerListener listener;
	private RemoteDeviceRepository remoteRepository;
	private LocalDeviceRepository localRepository;
	private List<ServiceInfo> devices;
	private Context context;

	public LelinkDeviceManagerImpl(Context context) {
		this.context = context;
		devices = new CopyOnWriteArrayList<>();
		remoteRepository = new RemoteDeviceRepository(this.context);
		// The listener is attached before any request can reach the remote repository, so no
		// remote result can arrive without a handler.
		remoteRepository.setListener(new RemoteRepositoryListener(this));

		localRepository = new LocalDeviceRepository(this.context);
		localRepository.setListener(new LocalRepositoryListener(this));
		// The local listener is set before init, so anything init reports already goes through
		// LocalRepositoryListener.
		localRepository.init();

	}

	@Override
	public void setListener(DeviceManagerListener listener) {
		this.listener = listener;
	}

	@Override
	public void addDevices(ServiceInfo... serviceInfo) {
		// Only the remote repository is asked here; the local repository stores the devices only
		// if the remote onAdd reports a code other than 1.
		remoteRepository.addDevices(serviceInfo);
	}

	@Override
	public void syncDevices() {
		// The local read happens only as a fallback when the remote onSync reports a code other
		// than 1.
		remoteRepository.syncDevices();
	}

	/**
	 * Static, and holding the manager through a WeakReference, so the repository that keeps this
	 * listener does not keep the manager alive.
	 */
	private static class RemoteRepositoryListener implements DeviceRepositoryListener {
		private WeakReference<LelinkDeviceManagerImpl> reference;

		RemoteRepositoryListener(LelinkDeviceManagerImpl manager) {
			reference = new WeakReference<>(manager);
		}

		@Override
		public void onSync(int operation, List<ServiceInfo> serviceInfoList) {
			if (reference == null) {
				Logger.info(TAG, "RemoteRepositoryListener Reference is null");
				return;
			}
			LelinkDeviceManagerImpl lelinkDeviceManager = reference.get();
			if (lelinkDeviceManager == null) {
				Logger.info(TAG, "RemoteRepositoryListener lelinkDeviceManager is null");
				return;
			}
			DeviceManagerListener listener = lelinkDeviceManager.listener;
			if (listener == null) {
				Logger.info(TAG, "RemoteRepositoryListener listener is null");
				return;
			}
			// Operation 1 is treated as success; the caller gets code 0 to mark a remote result,
			// and afterRemoteSync runs only after the caller has been notified.
			if (operation == 1) {
				Logger.info(TAG, "RemoteRepositoryListener onSync success callback caller:" + serviceInfoList);
				listener.onSync(0, serviceInfoList);
				lelinkDeviceManager.localRepository.afterRemoteSync();
			} else {
				Logger.info(TAG, "RemoteRepositoryListener onSync failure,read local repository");
				// On failure nothing reaches the caller here; the local read answers later through
				// LocalRepositoryListener.onSync, which passes code 1.
				lelinkDeviceManager.localRepository.readLocalDevices();
			}
		}

		@Override
		public void onLocalAddToCloud(List<ServiceInfo> list) {
		}

		@Override
		public void onAdd(int operation, ServiceInfo... services) {
			if (reference == null) {
				Logger.info(TAG, "RemoteRepositoryListener Reference is null");
				return;
			}
			LelinkDeviceManagerImpl lelinkDeviceManager = reference.get();
			if (lelinkDeviceManager == null) {
				Logger.info(TAG, "RemoteRepositoryListener lelinkDeviceManager is null");
				return;
			}
			DeviceManagerListener listener = lelinkDeviceManager.listener;
			if (listener == null) {
				Logger.info(TAG, "RemoteRepositoryListener listener is null");
				return;
			}
			if (operation == 1) {
				Logger.info(TAG, "RemoteRepositoryListener onAdd success callback caller：" + services);
				listener.onAdd(services);
			} else {
				Logger.info(TAG, "RemoteRepositoryListener onAdd failure,add local repository");
				// A failed remote add is handed to the local repository, whose outcome arrives
				// through LocalRepositoryListener.onAdd.
				lelinkDeviceManager.localRepository.addDevices(services);
			}
		}
	}

	private static class LocalRepositoryListener implements DeviceRepositoryListener {
		private WeakReference<LelinkDeviceManagerImpl> reference;

		LocalRepositoryListener(LelinkDeviceManagerImpl manager) {
			reference = new WeakReference<>(manager);
		}

		@Override
		public void onSync(int operation, List<ServiceInfo> serviceInfoList) {
			if (reference == null) {
				Logger.info(TAG, "LocalRepositoryListener Reference is null");
				return;
			}
			LelinkDeviceManagerImpl lelinkDeviceManager = reference.get();
			if (lelinkDeviceManager == null) {
				Logger.info(TAG, "LocalRepositoryListener lelinkDeviceManager is null");
				return;
			}
			DeviceManagerListener listener = lelinkDeviceManager.listener;
			if (listener == null) {
				Logger.info(TAG, "LocalRepositoryListener listener is null");
				return;
			}
			if (operation == 1) {
				Logger.info(TAG, "LocalRepositoryListener onSync success callback caller:" + serviceInfoList);
				// Code 1 tells the caller the list came from local storage rather than from the
				// remote sync, which uses 0.
				listener.onSync(1, serviceInfoList);
			} else {
				Logger.info(TAG, "LocalRepositoryListener onSync failure,read local repository");
				// A failed local sync triggers another local read, which again reports through
				// this same method.
				lelinkDeviceManager.localRepository.readLocalDevices();
			}
		}

		@Override
		public void onAdd(int operation, ServiceInfo... services) {
			if (reference == null) {
				Logger.info(TAG, "LocalRepositoryListener Reference is null");
				return;
			}
			LelinkDeviceManagerImpl lelinkDeviceManager = reference.get();
			if (lelinkDeviceManager == null) {
				Logger.info(TAG, "LocalRepositoryListener lelinkDeviceManager is null");
				return;
			}
			DeviceManagerListener listener = lelinkDeviceManager.listener;
			if (listener == null) {
				Logger.info(TAG, "LocalRepositoryListener listener is null");
				return;
			}
			if (operation == 1) {
				Logger.info(TAG, "LocalRepositoryListener onAdd success callback caller:" + services);
				listener.onAdd(services);
			} else {
				// A failed local add is only logged; the caller hears nothing about it.
				Logger.info(TAG, "LocalRepositoryListener addDevice failure,abandon");
			}
		}

		@Override
		public void onLocalAddToCloud(List<ServiceInfo> serviceInfoList) {
			if (reference == null) {
				Logger.info(TAG, "LocalRepositoryListener onLocalAddToCloud Reference is null");
				return;
			}
			LelinkDeviceManagerImpl lelinkDeviceManager = reference.get();
			if (lelinkDeviceManager == null) {
				Logger.info(TAG, "LocalRepositoryListener onLocalAddToCloud lelinkDeviceManager is null");
				return;
			}
			DeviceManagerListener listener = lelinkDeviceManager.listener;
			if (listener == null) {
				Logger.info(TAG, "LocalRepositoryListener onLocalAddToCloud listener is null");
				return;
			}

			Logger.info(TAG, "LocalRepositoryListener onLocalAddToCloud onAdd success callback caller:" + serviceInfoList);
			// Passed through without any operation code, unlike onSync and onAdd.
			listener.onLocalAddToCloud(serviceInfoList);
		}
	}
}
