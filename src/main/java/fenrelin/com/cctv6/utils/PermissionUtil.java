/*
 * Wraps RxPermissions requests in plain callbacks: requestPermissions reports one combined outcome
 * for all listed permissions, while requestPermissionsWithDetails reports each permission
 * separately, and the two named helpers feed fixed permission lists into them. A request needs a
 * non-null RxPermissions and at least one permission; otherwise nothing is requested and no
 * callback fires.
 */
package fenrelin.com.cctv6.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * @描述 权限申请助手类
 */

public class PermissionUtil {
    //权限回调接口
    public interface PermissionCallback {
        /**
         * Receives one result per request, granted only when every requested permission was
         * granted.
         */
        void onGranted();
        void onDenied();
    }

    public interface PermissionDetailCallback {
        /**
         * Called once per permission name, in the order RxPermissions emits them.
         */
        void onGranted(String permission);
        void onDenied(String permission);
    }

    public static void requestPermissions(final PermissionCallback callback, RxPermissions rxPermissions, String... permissions) {
        if (rxPermissions == null || permissions == null || permissions.length == 0) {
            return;
        }
        // request emits a single Boolean that is true only when all permissions are granted; with
        // a null callback the result is dropped.
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (callback != null) {
                    if (granted) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                }
            }
        });
    }

    public static void requestWriteStoragePermission(final PermissionCallback callback, RxPermissions rxPermissions) {
        requestPermissions(callback, rxPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraAndStoragePermission(final PermissionDetailCallback callback, RxPermissions rxPermissions) {
        requestPermissionsWithDetails(callback, rxPermissions, "android.permission.CAMERA",
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestPermissionsWithDetails(final PermissionDetailCallback callback, RxPermissions rxPermissions, String... permissions) {
        if (rxPermissions == null || permissions == null || permissions.length == 0) {
            return;
        }
        // requestEach emits one Permission per requested name, so the camera-and-storage helper
        // can fire the callback twice with different outcomes.
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (callback != null) {
                    if (permission.granted) {
                        callback.onGranted(permission.name);
                    } else {
                        callback.onDenied(permission.name);
                    }
                }
            }
        });
    }
}
