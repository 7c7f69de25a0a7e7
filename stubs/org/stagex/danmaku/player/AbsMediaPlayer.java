// Replacement for the danmaku player library (its libvlc engine is not served): every player hands playback on to android.media.MediaPlayer.
package org.stagex.danmaku.player;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class AbsMediaPlayer {

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(AbsMediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(AbsMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(AbsMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(AbsMediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(AbsMediaPlayer mp);
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(AbsMediaPlayer mp, int time, int length);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChangedListener(AbsMediaPlayer mp, int width, int height);
    }

    /** Milliseconds between two progress updates while playing. */
    private static final int PROGRESS_INTERVAL = 1000;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnErrorListener mOnErrorListener;
    private OnProgressUpdateListener mOnProgressUpdateListener;
    private boolean mTimerStop = true;
    private boolean mSourceSet;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mTimerStop) {
                return;
            }
            if (mOnProgressUpdateListener != null) {
                mOnProgressUpdateListener.onProgressUpdate(AbsMediaPlayer.this, getCurrentPosition(), getDuration());
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * The default player, or the VLC player (its ARMv6 build on an armeabi device).
     */
    public static AbsMediaPlayer getMediaPlayer(boolean useDefault) {
        if (useDefault) {
            return new DefMediaPlayer();
        }
        return "armeabi".equals(Build.CPU_ABI) ? new VlcMediaPlayerv6() : new VlcMediaPlayer();
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(AbsMediaPlayer.this, percent);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(AbsMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        mOnErrorListener = listener;
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(AbsMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(AbsMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(AbsMediaPlayer.this);
            }
        });
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        mOnProgressUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChangedListener(AbsMediaPlayer.this, width, height);
            }
        });
    }

    public void reset() {
        mPlayer.reset();
        mSourceSet = false;
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    /**
     * A source that cannot be opened is reported to the error listener.
     */
    public void setDataSource(String uri) {
        try {
            mPlayer.setDataSource(uri);
            mSourceSet = true;
        } catch (Exception e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * Without an opened source there is nothing to prepare: setDataSource has reported the error.
     */
    public void prepareAsync() {
        if (mSourceSet) {
            mPlayer.prepareAsync();
        }
    }

    /**
     * MediaPlayer has no frame-grab mode; thumbnails do not come from the player.
     */
    public void setFrameGrabMode(int mode) {
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void start() {
        mPlayer.start();
        setTimerStop(false);
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void release() {
        setTimerStop(true);
        mPlayer.release();
    }

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    /**
     * Stops (true) or restarts (false) the progress updates.
     */
    public void setTimerStop(boolean stop) {
        mTimerStop = stop;
        mHandler.removeCallbacks(mProgressTask);
        if (!stop) {
            mHandler.post(mProgressTask);
        }
    }
}
