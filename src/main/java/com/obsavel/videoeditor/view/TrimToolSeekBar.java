/*
 * Draws a video's trim bar and turns touches into range and seek callbacks. loadThumbnails fills
 * frames on a worker thread and pings a Handler the caller owns, so the caller can redraw.
 * setTrimRange, setProgress and setTriming set the state that onDraw paints, and onTouchEvent
 * moves a thumb or the play head and reports through SeekBarListener. minValue ≤ maxValue always
 * holds within 0..1, and release() stops the loader and drops the bitmaps.
 */
package com.obsavel.videoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trim bar: frames of the video along its length, two thumbs that mark the kept range, and a
 * play head inside the range. Ranges go to the listener as fractions (0..1) of the whole length,
 * the play head as a fraction of the range.
 */
public class TrimToolSeekBar extends View {
    /** Frames drawn along the bar. */
    private static final int FRAME_COUNT = 10;
    /** Message sent to loadThumbnails' handler each time a frame is ready. */
    private static final int MSG_FRAME = 10;

    /**
     * Implemented by the screen that owns the bar; both callbacks are called from onTouchEvent on
     * the UI thread.
     */
    public interface SeekBarListener {
        /** The play head was dragged to virtualPos, a fraction of the range. */
        void onSeek(TrimToolSeekBar bar, float virtualPos);

        /**
         * A touch on the bar; min and max are the range as fractions of the whole length and
         * pressedThumb is 0 for the start thumb, 1 for the end thumb, -1 for the bar between.
         */
        void onRangeChanged(TrimToolSeekBar bar, float minValue, float maxValue, int pressedThumb, MotionEvent event);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written by the loader thread and read by onDraw; a null slot is drawn as a grey box.
     */
    private final Bitmap[] frames = new Bitmap[FRAME_COUNT];
    /**
     * Read once, to turn dp sizes (12dp thumbs, 2dp borders, 2dp play head) into pixels.
     */
    private final float density;
    private SeekBarListener listener;
    private String videoPath;
    /**
     * The range as fractions of the whole video; every setter and drag keeps minValue no greater
     * than maxValue.
     */
    private float minValue = 0f;
    private float maxValue = 1f;
    private float progress = 0f;
    /**
     * Only affects drawing: the thumb colour, and whether the play head is shown; onTouchEvent
     * does not read it.
     */
    private boolean triming = true;
    /**
     * Which part the current gesture holds (0 start, 1 end, -1 neither); set on ACTION_DOWN and
     * kept until the next one.
     */
    private int pressedThumb = -1;
    /**
     * Volatile because the loader thread reads it to stop once release() has run.
     */
    private volatile boolean released = false;

    public TrimToolSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setSeekBarListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    /**
     * Reads FRAME_COUNT frames spread over durationMs on a worker thread; handler gets what=10
     * after each one, so the bar can be redrawn.
     */
    public void loadThumbnails(final int durationMs, final Handler handler) {
        // With no path there is nothing to read, and a length of 0 or less would put every frame
        // at time 0.
        if (videoPath == null || durationMs <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    for (int i = 0; i < FRAME_COUNT && !released; i++) {
                        // Frames are spaced evenly from 0 and never reach the end: 20000 ms gives
                        // 0, 2 s, …, 18 s. The long cast avoids int overflow of durationMs × 1000
                        // for videos over about 35.8 minutes.
                        long timeUs = (long) durationMs * 1000L * i / FRAME_COUNT;
                        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // Checked again after the slow decode, so a bar released in the meantime
                        // gets no new bitmap and no message.
                        if (frame != null && !released) {
                            frames[i] = frame;
                            handler.sendEmptyMessage(MSG_FRAME);
                        }
                    }
                } catch (RuntimeException e) {
                    // An unreadable file leaves the bar without frames.
                } finally {
                    try {
                        // Done in finally so the retriever is freed even when setDataSource
                        // throws; errors from release itself are ignored.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    /** Places the thumbs at startMs and endMs of a video lengthMs long. */
    public void setTrimRange(int startMs, int endMs, int lengthMs) {
        // A length of 0 or less would divide by zero, so the range is left as it was.
        if (lengthMs <= 0) {
            return;
        }
        // Both ends are clamped to 0..1 and the end is raised to the start if it is lower: start
        // 2000, end 1000 and length 10000 give 0.2..0.2.
        minValue = Math.max(0f, Math.min(1f, (float) startMs / lengthMs));
        maxValue = Math.max(minValue, Math.min(1f, (float) endMs / lengthMs));
        invalidate();
    }

    /** Moves the play head to a fraction (0..1) of the range. */
    public void setProgress(float progress) {
        // Out-of-range input is clamped, so 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** true while paused, when the thumbs can be moved; false while playing. */
    public void setTriming(boolean triming) {
        this.triming = triming;
        invalidate();
    }

    public void release() {
        // Stops the loader's loop; clearing the slots makes onDraw fall back to grey boxes.
        released = true;
        for (int i = 0; i < FRAME_COUNT; i++) {
            frames[i] = null;
        }
    }

    private float thumbWidth() {
        return 12 * density;
    }

    /** x of a fraction of the whole length, between the two thumb margins. */
    private float toX(float value) {
        // Maps 0 to the inner edge of the start margin and 1 to the inner edge of the end margin:
        // a width of 300 with 12px thumbs gives 12..288.
        float t = thumbWidth();
        return t + value * (getWidth() - 2 * t);
    }

    private float toValue(float x) {
        float t = thumbWidth();
        float w = getWidth() - 2 * t;
        // The inverse of toX, clamped to 0..1; a bar too narrow for its two margins maps every x
        // to 0 instead of dividing by zero or a negative.
        return w <= 0 ? 0f : Math.max(0f, Math.min(1f, (x - t) / w));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = thumbWidth();
        float left = t;
        float right = getWidth() - t;
        float height = getHeight();
        // The frames share the inner width evenly and are stretched to the full height, whatever
        // the video's shape.
        float frameWidth = (right - left) / FRAME_COUNT;
        RectF dst = new RectF();
        for (int i = 0; i < FRAME_COUNT; i++) {
            dst.set(left + i * frameWidth, 0, left + (i + 1) * frameWidth, height);
            Bitmap frame = frames[i];
            if (frame != null) {
                canvas.drawBitmap(frame, null, dst, null);
            } else {
                paint.setColor(0xFF444444);
                canvas.drawRect(dst, paint);
            }
        }
        float minX = toX(minValue);
        float maxX = toX(maxValue);
        // Outside the range is dimmed.
        paint.setColor(0xB0000000);
        // Only the span between the margins and the range is dimmed; the thumbs are drawn outside
        // the range, the start thumb left of minX and the end thumb right of maxX.
        canvas.drawRect(left, 0, minX, height, paint);
        canvas.drawRect(maxX, 0, right, height, paint);
        // The range's frame and its thumbs; brighter while they can be moved.
        paint.setColor(triming ? 0xFFFFC107 : Color.WHITE);
        canvas.drawRect(minX - t, 0, minX, height, paint);
        canvas.drawRect(maxX, 0, maxX + t, height, paint);
        // Top and bottom borders, 2dp each, join the two thumbs into one frame.
        canvas.drawRect(minX, 0, maxX, 2 * density, paint);
        canvas.drawRect(minX, height - 2 * density, maxX, height, paint);
        if (!triming) {
            // The play head is placed within the range: minX 60, maxX 160 and progress 0.5 give x
            // = 110, drawn 2dp wide.
            float x = minX + progress * (maxX - minX);
            paint.setColor(0xFFFF4081);
            canvas.drawRect(x - density, 0, x + density, height, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb is picked once per gesture, so a drag keeps moving the same thumb
                // until the finger lifts.
                pressedThumb = findThumb(x);
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float value = toValue(x);
                if (pressedThumb == 0) {
                    // Stops at the other thumb, so the range can shrink to nothing but never turns
                    // inside out.
                    minValue = Math.min(value, maxValue);
                } else if (pressedThumb == 1) {
                    maxValue = Math.max(value, minValue);
                }
                break;
            default:
                break;
        }
        if (listener != null) {
            // Every event is reported, DOWN and UP included, with the part pressed at DOWN.
            listener.onRangeChanged(this, minValue, maxValue, pressedThumb, event);
            // A touch that holds neither thumb seeks on DOWN and MOVE, but not on the lifting
            // event, and only when the range is not empty, which also keeps the division below
            // from dividing by zero.
            if (pressedThumb == -1 && event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL && maxValue > minValue) {
                // Converts the touch to a fraction of the range: with range 0.2..0.6, a touch at
                // 0.5 gives (0.5 − 0.2) / 0.4 = 0.75. A touch outside the range is clamped to 0 or
                // 1 by setProgress.
                setProgress((toValue(x) - minValue) / (maxValue - minValue));
                listener.onSeek(this, progress);
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** 0 or 1 when x is on (or near) the start or end thumb, else -1. */
    private int findThumb(float x) {
        // A thumb counts as touched within two thumb widths (24dp) of the range edge it sits on.
        float slop = 2 * thumbWidth();
        float toMin = Math.abs(x - toX(minValue));
        float toMax = Math.abs(x - toX(maxValue));
        // When both are in reach the nearer one wins, and a tie goes to the start thumb; with both
        // thumbs together, a touch picks the start thumb, which can then only move left.
        if (toMin <= slop && toMin <= toMax) {
            return 0;
        }
        if (toMax <= slop) {
            return 1;
        }
        return -1;
    }
}
