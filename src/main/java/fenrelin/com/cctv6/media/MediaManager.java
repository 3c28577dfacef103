/*
 * Wraps one MediaController built in the constructor and gives screens a smaller API over it; most
 * public methods forward straight to a single controller method. The constructor installs its own
 * error, player and retry listeners on the controller. The error listener relays to whatever
 * listener setOnErrorListener stored, so callers can set or replace it later. onPause and onResume
 * share isResumePlay: onPause records whether the controller's status bar was showing, and
 * onResume acts on that once.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.util.AdConfig;

public class MediaManager
  {
    private Context mContext;
    /**
     * Read at call time by the relay set up in the constructor, so setting it after construction
     * still takes effect; while it is null, errors are dropped.
     */
    private MediaController.ErrorListener onErrorListener;
    private MediaController mMediaController;
    private int preType;
    private boolean isOnPause = false;
    private boolean isPlayAd;
    private boolean isPlayedAd;
    private boolean isResumePlay;

    public MediaManager(Context context)
      {
        this(context, false);
      }

    public MediaManager(Context context, boolean isAddAD)
      {
        this.mContext = context;
        this.isPlayAd = isAddAD;
        this.mMediaController = new MediaController(context);
        mMediaController.setOnErrorListener(new MediaController.ErrorListener()
          {
            @Override
            public boolean onError(int id, CharSequence errorMessage, int textPosition)
              {
                if (onErrorListener != null)
                  {
                    onErrorListener.onError(id, errorMessage, textPosition);
                  }
                // The relay returns false whatever the caller's listener returns, since that
                // listener's result is ignored.
                return false;
              }
          });
        mMediaController.setOnPlayerListener(new MediaController.PlayerListener()
          {
            @Override
            public void onPlayClick()
              {
              }

            @Override
            public void onPauseClick()
              {
               // A pause click from the controller is routed to onPlayerCompleted.
               onPlayerCompleted();
              }

            @Override
            public void onStopClick()
              {
              }
          });
        mMediaController.setErrorRetryListener(new MediaController.ErrorRetryListener()
          {
          });
      }

    private void onPlayerCompleted()
      {
      }

    private void showAllChildren()
      {
        // Works on the controller's parent; if the controller has not been added to a parent,
        // nothing happens.
        ViewGroup view = (ViewGroup) mMediaController.getParent();
        if (view != null)
          {
            // Makes every child of the parent visible, the controller included, then invalidates
            // the parent so it redraws.
            for (int i = 0; i < view.getChildCount(); i++)
              {
                view.getChildAt(i).setVisibility(View.VISIBLE);
              }
            view.invalidate();
          }
      }

    
    public void markAdPlayed()
      {
        this.isPlayedAd = true;
        showAllChildren();
      }


    /**
     * Always the controller created in the constructor; it is never replaced.
     */
    public MediaController getMediaController()
      {
        return mMediaController;
      }

  
    public void setPlayerOptions(MediaController.MediaStyle mediaStyle)
      {
        mMediaController.setStyle(mediaStyle);
      }



    /**
     * Meant to follow onPause: hideStatusBar runs only if the bar was showing at pause time. The
     * flag is then cleared, so a second onResume does nothing more.
     */
    public void onResume()
      {
        isOnPause = false;
        if (isResumePlay)
          {
            mMediaController.hideStatusBar();
            isResumePlay = false;
          }
      }

    public void onPause()
      {
        isOnPause = true;
        // Read before resetPlayer so the flag reflects the status bar as it was before the reset.
        isResumePlay = mMediaController.isStatusBarShowing();
        mMediaController.resetPlayer();
      }

    
    /**
     * Only calls dismissAllWindows; the stored listeners and flags stay as they are.
     */
    public void release()
      {
        mMediaController.dismissAllWindows();
      }



    public void setTitle(CharSequence title)
      {
        mMediaController.setTitle(title);
      }

    
    public void setFilmType(CharSequence title)
      {
        mMediaController.setFilmType(title);
      }

   
    public void setActionBarListener(MediaController.ActionBarClickListener actionBarClickListener)
      {
        mMediaController.setActionBarClickListener(actionBarClickListener);
      }

    
    public void setOptions(boolean isVip, List<MediaOption> mYpEZPlayUrl)
      {
        mMediaController.setPlayList(isVip, mYpEZPlayUrl);
        // getStyle may be null before setPlayerOptions is called, and a switch on null throws
        // NullPointerException.
        if (mMediaController.getStyle() != null)
          {
            switch (mMediaController.getStyle())
              {
                default:
                  break;
              }
          }
      }

    
    public void start()
      {
        mMediaController.noop();
      }

   
    public void restart()
      {
        mMediaController.hideStatusBar();
      }

    
    public boolean isPlaying()
      {
        return mMediaController.isLocked();
      }

    
    public void setSubtitle(CharSequence desc)
      {
        mMediaController.showLoadingText(desc);
      }


    public void stopPlayback()
      {
        mMediaController.resetBuffering();
      }

    
    public void setDescription(CharSequence desc)
      {
        mMediaController.showBufferingText(desc);
      }

    
    public void playVideo(CharSequence title, int state, int position)
      {
        // Cleared so that a following onResume will not call hideStatusBar.
        isResumePlay = false;
        mMediaController.showErrorMessage(title, state, position);
      }


    public void playWithIcon(CharSequence errorMessage, final int textPosition)
      {
        // Same as playVideo, with R.mipmap.ic_launcher passed as the state argument.
        playVideo(errorMessage, R.mipmap.ic_launcher, textPosition);
      }

    public void playAdThenContent()
      {
        // markAdPlayed sets isPlayedAd and reveals the children; the next line resets the flag, so
        // after this call isPlayedAd is false while the children stay visible.
        markAdPlayed();
        isPlayedAd = false;
        // Both definitions are built from AdConfig values through Definition.valueOf and handed to
        // the controller together.
        mMediaController.setDefinitions(Definition.valueOf(AdConfig.getPrimaryDefinition()), Definition.valueOf(AdConfig.getSecondaryDefinition()));
      }


    public void setOnErrorListener(MediaController.ErrorListener errorListener)
      {
        this.onErrorListener = errorListener;
      }

    
    /**
     * The prepared, completion and full-screen listeners go straight to the controller, unlike the
     * error listener, which passes through the constructor's relay.
     */
    public void setOnPreparedListener(MediaController.PreparedListener listener)
      {
        mMediaController.setOnPreparedListener(listener);
      }

    
    public void setOnCompletionListener(MediaController.CompletionListener completionListener)
      {
        mMediaController.setOnCompletionListener(completionListener);
      }

    public void setOnActionFullScreenListener(MediaController.FullScreenListener listener)
      {
        mMediaController.setOnActionFullScreenListener(listener);
      }

  }
