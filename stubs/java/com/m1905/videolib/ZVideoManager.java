/* Stand-in for the m1905 video player library (com.m1905.videolib): the one android.media.MediaPlayer that the players share; it reports to the player that is playing. */
package com.m1905.videolib;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.m1905.videolib.utils.Debuger;
import com.m1905.videolib.videoplayer.NormalPlayer;

public class ZVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener {

    private static ZVideoManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private NormalPlayer listener;
    private Surface surface;

    public static synchronized ZVideoManager instance() {
        if (instance == null) {
            instance = new ZVideoManager();
        }
        return instance;
    }

    /** Stops the playing player, if any, and frees the media player. */
    public static void releaseAllVideos() {
        ZVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onCompletion();
        }
        manager.setListener(null);
        manager.releaseMediaPlayer();
    }

    /** Pauses the playing player, if any. */
    public static void onPause() {
        ZVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onVideoPause();
        }
    }

    /** The player that plays now, or null. */
    public NormalPlayer listener() {
        return listener;
    }

    public void setListener(NormalPlayer player) {
        listener = player;
    }

    /** Opens url; the player hears onPrepared, or onError when it cannot be opened. */
    public void prepare(String url) {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Debuger.printfError("cannot open " + url + ": " + e);
            final MediaPlayer failed = mediaPlayer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public long getCurrentPosition() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setDisplay(Surface display) {
        surface = display;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(display);
            } catch (IllegalStateException e) {
                Debuger.printfError("setSurface: " + e);
            }
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mediaPlayer && listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onInfo(what, extra);
        }
        return false;
    }
}
