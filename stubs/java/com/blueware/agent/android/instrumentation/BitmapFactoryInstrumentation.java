/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): BitmapFactory calls passed straight through. */
package com.blueware.agent.android.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Unlike the agent, which times each decode as a trace, these methods record nothing.
 */
public class BitmapFactoryInstrumentation {

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        return BitmapFactory.decodeStream(is, outPadding, opts);
    }
}
