/* Stand-in for the m1905 video player library (com.m1905.videolib): the view a player draws its video on. */
package com.m1905.videolib.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.m1905.videolib.videoplayer.NormalPlayer;

public class ZRenderView {

    /** A GL view for renderers that draw the video themselves (the VR library). */
    public static class VRGLSurfaceView extends GLSurfaceView {

        public VRGLSurfaceView(Context context) {
            super(context);
        }

        /** Adds a new VRGLSurfaceView filling container. */
        public static VRGLSurfaceView addSurfaceView(Context context, ViewGroup container) {
            VRGLSurfaceView view = new VRGLSurfaceView(context);
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            return view;
        }
    }

    protected View mShowView;

    /** Adds a TextureView to container whose surface becomes the display of player. */
    public void addView(Context context, ViewGroup container, final NormalPlayer player) {
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                player.setDisplay(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                player.setDisplay(null);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                player.onSurfaceUpdated(surface);
            }
        });
        container.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mShowView = textureView;
    }

    public View getShowView() {
        return mShowView;
    }

    /** Called when playing starts; a TextureView needs nothing, a GL view is resumed by its renderer's owner. */
    public void onResume() {
    }
}
