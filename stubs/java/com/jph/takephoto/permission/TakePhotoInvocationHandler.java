/* Stand-in for the TakePhoto library (com.jph.takephoto): proxy that checks permissions before each TakePhoto call, written from this app's calls. */
package com.jph.takephoto.permission;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Every call on the bound TakePhoto first asks the InvokeListener; the permission state it answers
 * is handed to TakePhoto.permissionNotify, so a pick waiting for permissions does nothing yet.
 */
public class TakePhotoInvocationHandler implements InvocationHandler {
    private TakePhoto delegate;
    private final InvokeListener listener;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    public Object bind(TakePhoto delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(proxy, method, args));
        if (proxy instanceof TakePhoto && !PermissionManager.TPermissionType.NOT_NEED.equals(type)) {
            ((TakePhoto) proxy).permissionNotify(type);
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
