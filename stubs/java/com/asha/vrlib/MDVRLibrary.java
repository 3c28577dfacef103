/* Stand-in for the MD360Player VR library (com.asha.vrlib). There is no sphere projection: the video surface is handed to the player as the library does, the GL view only clears, and a tap is reported as a gesture. */
package com.asha.vrlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MDVRLibrary {

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IGestureListener {
        void onClick(MotionEvent e);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Both modes are stored but never read, so there is no glasses view or motion control as
         * in the library.
         */
        private int displayMode;
        private int interactiveMode;
        private IOnSurfaceReadyCallback surfaceReadyCallback;
        private INotSupportCallback notSupportCallback;
        private IGestureListener gestureListener;
        private MDPinchConfig pinchConfig;
        private boolean pinchEnabled;
        private MD360DirectorFactory directorFactory;
        private BarrelDistortionConfig barrelDistortionConfig;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder displayMode(int mode) {
            displayMode = mode;
            return this;
        }

        public Builder interactiveMode(int mode) {
            interactiveMode = mode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceReadyCallback = callback;
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            notSupportCallback = callback;
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            pinchConfig = config;
            return this;
        }

        public Builder pinchEnabled(boolean enabled) {
            pinchEnabled = enabled;
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            directorFactory = factory;
            return this;
        }

        public Builder listenGesture(IGestureListener listener) {
            gestureListener = listener;
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            barrelDistortionConfig = config;
            return this;
        }

        /** Builds the library on the view the video is shown in (a GLSurfaceView). */
        public MDVRLibrary build(View view) {
            return new MDVRLibrary(this, view);
        }
    }

    private final View view;
    private final SurfaceTexture surfaceTexture;
    private boolean antiDistortionEnabled;

    @SuppressLint("ClickableViewAccessibility")
    private MDVRLibrary(final Builder builder, View view) {
        this.view = view;
        if (builder.directorFactory != null) {
            // The director is built and dropped, so its pitch has no effect.
            builder.directorFactory.createDirector(0);
        }
        if (view instanceof GLSurfaceView) {
            GLSurfaceView glView = (GLSurfaceView) view;
            glView.setEGLContextClientVersion(2);
            glView.setRenderer(new GLSurfaceView.Renderer() {
                @Override
                public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                }

                @Override
                public void onSurfaceChanged(GL10 gl, int width, int height) {
                    GLES20.glViewport(0, 0, width, height);
                }

                @Override
                public void onDrawFrame(GL10 gl) {
                    // This only clears to black: video frames sent to the surface are never drawn,
                    // whereas the library maps them onto a sphere.
                    GLES20.glClearColor(0f, 0f, 0f, 1f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                }
            });
        }
        surfaceTexture = new SurfaceTexture(false);
        final Surface surface = new Surface(surfaceTexture);
        if (builder.surfaceReadyCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    builder.surfaceReadyCallback.onSurfaceReady(surface);
                }
            });
        }
        if (view != null && builder.gestureListener != null) {
            // This consumes every touch and reports only taps that move under 20 px. The pinch
            // settings are ignored, so no drag or pinch steers the view as in the library.
            view.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                        builder.gestureListener.onClick(event);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The flag is only stored; the picture never changes, unlike the library's lens correction.
     */
    public void setAntiDistortionEnabled(boolean enabled) {
        antiDistortionEnabled = enabled;
    }

    public void onResume(Context context) {
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onResume();
        }
    }

    public void onPause(Context context) {
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onPause();
        }
    }

    /** Frees the video surface the library made. */
    public void onDestroy() {
        surfaceTexture.release();
    }

    /** The picture is laid out again for the new orientation. */
    public void onOrientationChanged(Context context) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
