/*
 * Render view whose addRenderView logs an error-level message and then stores the view returned by
 * VRGLSurfaceView.addSurfaceView(context, vg) as mShowView.
 */
package fenrelin.com.cctv6.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.m1905.videolib.render.ZRenderView;
import com.m1905.videolib.utils.Debuger;

public class GLRenderView extends ZRenderView {

    public void addRenderView(Context context, ViewGroup vg) {
        Debuger.printfError("addView ==  NULL");
        mShowView = VRGLSurfaceView.addSurfaceView(context, vg);
    }

}
