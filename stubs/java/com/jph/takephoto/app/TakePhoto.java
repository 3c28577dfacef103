/* Stand-in for the TakePhoto library (com.jph.takephoto): picking photos from the camera or gallery, written from this app's calls. */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

public interface TakePhoto {
    /** Picks up to limit images from the gallery and crops each. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** Takes a photo with the camera and crops it into outPutUri. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Must be called from the activity's onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Tells the picker the permission state before each call; WAIT holds the call back. */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
