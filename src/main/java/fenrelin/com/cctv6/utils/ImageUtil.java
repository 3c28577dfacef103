/*
 * Decodes a drawable resource with the app's resources through an instrumented BitmapFactory
 * wrapper and sets the resulting bitmap on the ImageView.
 */
package fenrelin.com.cctv6.utils;

import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import fenrelin.com.cctv6.app.BaseApp;

public class ImageUtil {
    public static void setImageFromResource(ImageView imageView, int ResId) {
        imageView.setImageBitmap(BitmapFactoryInstrumentation.decodeResource(BaseApp
            .getInstance()
            .getResources(), ResId));
    }
}
