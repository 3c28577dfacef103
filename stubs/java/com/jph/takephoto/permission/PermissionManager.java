/* Stand-in for the TakePhoto library (com.jph.takephoto): camera and storage permission checks, written from this app's calls. */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PermissionManager {
    private static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /**
     * The pick calls need storage, and the camera ones the camera too. Missing permissions are
     * requested from the activity and WAIT is returned; other calls need none (NOT_NEED).
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String methodName = method.getName();
        boolean camera = "onPickFromCaptureWithCrop".equals(methodName);
        // Only these two method names are checked in this stub, so every other call counts as
        // NOT_NEED; TakePhoto itself also checks its other pick and capture calls, such as
        // onPickFromCapture and onPickMultiple.
        if (!camera && !"onPickMultipleWithCrop".equals(methodName)) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        boolean storageGranted = ContextCompat.checkSelfPermission(activity, STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGranted = !camera || ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (storageGranted && cameraGranted) {
            return TPermissionType.GRANTED;
        }
        ArrayList<String> permissions = new ArrayList<>();
        if (!storageGranted) {
            permissions.add(STORAGE);
        }
        if (!cameraGranted) {
            permissions.add(CAMERA);
        }
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), PERMISSION_REQUEST_TAKE_PHOTO);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_TAKE_PHOTO) {
            return TPermissionType.WAIT;
        }
        boolean cameraGranted = true;
        boolean storageGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (CAMERA.equals(permissions[i])) {
                cameraGranted = granted;
            } else if (STORAGE.equals(permissions[i])) {
                storageGranted = granted;
            }
        }
        if (cameraGranted && storageGranted) {
            return TPermissionType.GRANTED;
        }
        if (storageGranted) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        return cameraGranted ? TPermissionType.ONLY_STORAGE_DENIED : TPermissionType.DENIED;
    }

    /** On GRANTED the held call is made again; a denial fails the pick with a message. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String tip = null;
        switch (type) {
            case DENIED:
                tip = "相机和存储权限被拒绝";
                break;
            case ONLY_CAMERA_DENIED:
                tip = "相机权限被拒绝";
                break;
            case ONLY_STORAGE_DENIED:
                tip = "存储权限被拒绝";
                break;
            case GRANTED:
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    e.printStackTrace();
                    tip = "相机和存储权限被拒绝";
                }
                break;
            default:
                break;
        }
        if (tip != null) {
            listener.takeFail(null, tip);
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG).show();
        }
    }
}
