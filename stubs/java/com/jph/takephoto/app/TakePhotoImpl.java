/* Stand-in for the TakePhoto library (com.jph.takephoto): camera and gallery picking through intents, written from this app's calls. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the camera (ACTION_IMAGE_CAPTURE) or the gallery (ACTION_GET_CONTENT) for a result, then
 * crops each image in-process: the centre part with the output's aspect ratio, scaled to
 * outputX x outputY, saved as JPEG. Results go to the TakeResultListener.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_FROM_CAPTURE_CROP = 1002;
    private static final int RC_PICK_MULTIPLE = 1008;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private Uri tempUri;
    private CropOptions cropOptions;
    private TImage.FromType fromType;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            tempUri = savedInstanceState.getParcelable("tempUri");
            fromType = (TImage.FromType) savedInstanceState.getSerializable("fromType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("cropOptions", cropOptions);
        outState.putParcelable("outPutUri", outPutUri);
        outState.putParcelable("tempUri", tempUri);
        outState.putSerializable("fromType", fromType);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.fromType = TImage.FromType.CAMERA;
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        this.tempUri = createCaptureUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, RC_PICK_FROM_CAPTURE_CROP);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        this.fromType = TImage.FromType.OTHER;
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // limit only turns on multi-select in the document chooser and is never enforced, so more
        // images than limit can come back; the library picks through its own album screen, which
        // stops at limit.
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startForResult(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_CAPTURE_CROP && requestCode != RC_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        List<Uri> sources = new ArrayList<>();
        List<Uri> outputs = new ArrayList<>();
        if (requestCode == RC_PICK_FROM_CAPTURE_CROP) {
            sources.add(tempUri);
            outputs.add(outPutUri);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    sources.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                sources.add(data.getData());
            }
            for (int i = 0; i < sources.size(); i++) {
                outputs.add(Uri.fromFile(createTempFile()));
            }
        }
        if (sources.isEmpty()) {
            listener.takeFail(null, "没有获取到图片");
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            Uri output = outputs.get(i);
            TImage image = TImage.of(output.getPath(), fromType);
            try {
                crop(sources.get(i), output);
            } catch (IOException e) {
                e.printStackTrace();
                listener.takeFail(TResult.of(image), "裁剪图片失败");
                return;
            }
            images.add(image);
        }
        listener.takeSuccess(TResult.of(images));
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            listener.takeFail(null, "没有可用的应用");
        }
    }

    /** A MediaStore entry the camera app may write to; a cache file where that is not possible. */
    private Uri createCaptureUri() {
        ContentResolver resolver = contextWrap.getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                return uri;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(createTempFile());
    }

    private File createTempFile() {
        Activity activity = contextWrap.getActivity();
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File folder = new File(dir, "takephoto");
        folder.mkdirs();
        return new File(folder, System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
    }

    private void crop(Uri source, Uri output) throws IOException {
        ContentResolver resolver = contextWrap.getActivity().getContentResolver();
        Bitmap bitmap;
        InputStream in = resolver.openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int outX = cropOptions != null && cropOptions.getOutputX() > 0 ? cropOptions.getOutputX() : bitmap.getWidth();
        int outY = cropOptions != null && cropOptions.getOutputY() > 0 ? cropOptions.getOutputY() : bitmap.getHeight();
        // The largest centred part of the image with the output's aspect ratio.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Rect src;
        if ((long) w * outY > (long) h * outX) {
            int cw = (int) ((long) h * outX / outY);
            src = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
        } else {
            int ch = (int) ((long) w * outY / outX);
            src = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : resolver.openOutputStream(output);
        if (out == null) {
            throw new IOException("cannot write " + output);
        }
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
