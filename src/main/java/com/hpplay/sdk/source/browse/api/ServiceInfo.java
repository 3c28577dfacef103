/*
 * Wraps a DeviceData and exposes it as the public description of a discovered device. Every
 * accessor, the JSON methods and toString delegate to that instance. The constructors create it
 * empty, from a BrowseDevice, or from JSON through load. Ordering compares the wrapped DeviceData
 * objects of two ServiceInfo values.
 */
package com.hpplay.sdk.source.browse.api;

import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.browse.data.DeviceData;

import java.util.Map;

import org.json.JSONObject;

public class ServiceInfo implements Comparable {

    /**
     * Set in every constructor and never reassigned, so the delegating methods use it without null
     * checks.
     */
    private DeviceData mInstance;

    public ServiceInfo() {
        mInstance = new DeviceData();
    }

    public ServiceInfo(BrowseDevice device) {
        mInstance = new DeviceData(device);
    }

    /**
     * Fills the new instance through DeviceData.load, while the public parse method goes through
     * DeviceData.parse instead.
     */
    public ServiceInfo(JSONObject jsonObject) {
        mInstance = new DeviceData();
        mInstance.load(jsonObject);
    }

    public boolean isConnected() {
        return mInstance.isConnected();
    }

    public String getName() {
        return mInstance.getName();
    }

    public String getIp() {
        return mInstance.getIp();
    }

    public void setIp(String mIp) {
        mInstance.setIp(mIp);
    }

    public String getDeviceId() {
        return mInstance.getDeviceId();
    }

    public void setName(String mName) {
        mInstance.setName(mName);
    }

    public boolean isValid() {
        return mInstance.isValid();
    }

    public void setConnected(boolean connected) {
        mInstance.setConnected(connected);
    }

    public void setValid(boolean valid) {
        mInstance.setValid(valid);
    }

    public Map<Integer, BrowseDevice> getCallbacks() {
        return mInstance.getCallbacks();
    }

    public void addCallback(BrowseDevice device) {
        mInstance.addCallback(device);
    }

    public void removeCallback(BrowseDevice device) {
        mInstance.removeCallback(device);
    }

    public void parse(JSONObject jsonObject) {
        mInstance.parse(jsonObject);
    }

    public JSONObject toJson() {
        return mInstance.toJson();
    }

    @Override
    public String toString() {
        return mInstance.toString();
    }

    @Override
    public boolean equals(Object o) {
        return mInstance.equals(o);
    }

    public int compareInfo(ServiceInfo model) {
        return mInstance.compareInfo(model.mInstance);
    }

    /**
     * Casts its argument, so comparing with anything other than a ServiceInfo throws
     * ClassCastException, and a null argument throws NullPointerException in compareInfo.
     */
    @Override
    public int compareTo(Object o) {
        return compareInfo((ServiceInfo) o);
    }
}
