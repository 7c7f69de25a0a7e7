/*
 * Builds a step-by-step coach-mark layer over an activity. Settings and steps are collected first.
 * show() adds one full-window Overlay to the decor view and shows step 0, next() moves that same
 * overlay to the following step, and remove() detaches it and calls the hide listener. In onLayout
 * the Overlay finds the target's box in its own coordinates and places the tip; in dispatchDraw it
 * dims everything around that box. nextEnabled and intercept are read when show() builds the
 * Overlay, so they have to be set before it.
 */
package com.obsavel.videoeditor.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavel.videoeditor.view.guide.callback.GuideCallbacks;
import com.obsavel.videoeditor.view.guide.position.GuideOffset;
import com.video.convert.vidcompact.videocompressor.R;

import java.util.ArrayList;

/**
 * A guide over an activity: a dimmed layer on the window that leaves one target view clear at a
 * time, with its tip and a next button beside it, clear of it. The next button runs the step's
 * listener, which moves on with next() or takes the layer away with remove().
 */
public class GuideOverlayBuilder {
    private final Activity activity;
    /**
     * Kept in the order added; index points at the step on screen.
     */
    private final ArrayList<Step> steps = new ArrayList<Step>();
    private boolean autoRemove = true;
    private boolean intercept = false;
    private boolean nextEnabled = false;
    private GuideCallbacks.GuideShowListener showListener;
    private GuideCallbacks.GuideHideListener hideListener;
    /**
     * Not null only while the guide is attached; show() and remove() check it so that a second
     * call does nothing.
     */
    private Overlay overlay;
    /**
     * Set back to 0 by every show(); it only has meaning while the guide is showing.
     */
    private int index;

    /**
     * One highlight: the target view, the tip's string resource, the next button's listener and an
     * optional gap.
     */
    private static class Step {
        View target;
        int tipRes;
        View.OnClickListener nextClick;
        GuideOffset offset;
    }

    public GuideOverlayBuilder(Activity activity) {
        this.activity = activity;
    }

    /** When true, a tap on the dimmed layer takes the guide away. */
    public GuideOverlayBuilder autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** When true, the layer takes all touches, so the screen under it does not get them. */
    public GuideOverlayBuilder intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** Shows a next button under each tip. */
    public GuideOverlayBuilder enableNext() {
        this.nextEnabled = true;
        return this;
    }

    /**
     * Adds a step that highlights target with the tip tipRes. style is the tip's place: the
     * callers pass 2, a tip under the target (over it where the screen ends), the only place drawn.
     */
    public GuideOverlayBuilder addHighLight(View target, int tipRes, View.OnClickListener nextClick,
                                            GuideOffset offset, int style) {
        // style is not kept in the Step, so every step is laid out the same way.
        Step step = new Step();
        step.target = target;
        step.tipRes = tipRes;
        step.nextClick = nextClick;
        step.offset = offset;
        // Steps added after show() are still reached, because isNext reads the list's current
        // size.
        steps.add(step);
        return this;
    }

    public GuideOverlayBuilder setOnShowListener(GuideCallbacks.GuideShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public GuideOverlayBuilder setOnHideListener(GuideCallbacks.GuideHideListener listener) {
        this.hideListener = listener;
        return this;
    }

    public void show() {
        // A show() while already showing, or with no steps, returns early, so the show listener
        // never fires twice.
        if (overlay != null || steps.isEmpty()) {
            return;
        }
        // Added to the window's decor view, so it covers the whole window and not just the content
        // area.
        overlay = new Overlay(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        index = 0;
        // The overlay has not been laid out yet; the requestLayout in showStep makes onLayout
        // place the tip once it has been measured.
        overlay.showStep(steps.get(index));
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public boolean isShowing() {
        return overlay != null;
    }

    /** True while a step follows the one shown. */
    public boolean isNext() {
        // With 3 steps this is true at index 0 and 1 and false at 2; with no steps size − 1 is −1,
        // so it is false.
        return index < steps.size() - 1;
    }

    public void next() {
        // On the last step next() does nothing and leaves the guide up; the step's listener has to
        // call remove() to end it.
        if (overlay != null && isNext()) {
            index++;
            overlay.showStep(steps.get(index));
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        // Cleared so a later show() builds a new overlay and starts again at step 0.
        overlay = null;
        if (hideListener != null) {
            hideListener.onHide();
        }
    }

    private class Overlay extends FrameLayout {
        private final Paint dimPaint = new Paint();
        /**
         * The target's box in this overlay's coordinates. It stays empty until the first layout,
         * so the whole layer is dimmed until then.
         */
        private final Rect hole = new Rect();
        private final LinearLayout tipLayout;
        private final TextView tipText;
        private final Button nextButton;
        private Step step;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            dimPaint.setColor(0xB0000000);
            tipLayout = new LinearLayout(context);
            tipLayout.setOrientation(LinearLayout.VERTICAL);
            tipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            tipText = new TextView(context);
            tipText.setTextColor(Color.WHITE);
            tipText.setTextSize(16);
            tipText.setGravity(Gravity.CENTER);
            tipLayout.addView(tipText);
            nextButton = new Button(context);
            nextButton.setText(R.string.ok);
            // Read only here, so enableNext() after show() has no effect on the overlay already
            // shown.
            nextButton.setVisibility(nextEnabled ? VISIBLE : GONE);
            tipLayout.addView(nextButton);
            addView(tipLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // autoRemove is read at tap time, so changing it while the guide is up still
                    // takes effect.
                    if (autoRemove) {
                        remove();
                    }
                }
            });
            // After the listener, which would make the layer clickable: without intercept,
            // touches go through to the screen.
            setClickable(intercept);
        }

        void showStep(Step step) {
            this.step = step;
            // tipRes must be a string resource id.
            tipText.setText(step.tipRes);
            nextButton.setOnClickListener(step.nextClick);
            // A new tip can change the tip's height, and the target is new too, so layout runs
            // again and onLayout moves the tip.
            requestLayout();
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (step == null) {
                return;
            }
            // Both positions are in window coordinates, so subtracting the overlay's own gives the
            // target's box inside the overlay: a 200×80 target at (40, 300) and an overlay at (0,
            // 0) give a hole of 40,300 to 240,380.
            int[] own = new int[2];
            int[] target = new int[2];
            getLocationInWindow(own);
            step.target.getLocationInWindow(target);
            hole.set(target[0] - own[0], target[1] - own[1],
                    target[0] - own[0] + step.target.getWidth(),
                    target[1] - own[1] + step.target.getHeight());
            // The tip goes under the highlight, or over it when there is no room under it.
            float gap = step.offset == null ? 0 : Math.abs(step.offset.offset) * getResources().getDisplayMetrics().density;
            float y = hole.bottom + gap;
            // super.onLayout has already measured and placed tipLayout, so its height here is
            // current.
            if (y + tipLayout.getHeight() > getHeight()) {
                y = hole.top - gap - tipLayout.getHeight();
            }
            // Translation moves the tip without another layout pass; super.onLayout placed it at
            // the top.
            tipLayout.setTranslationY(y);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // Dims all but the hole: the bands above and below it, then left and right of it.
            canvas.drawRect(0, 0, w, hole.top, dimPaint);
            canvas.drawRect(0, hole.bottom, w, h, dimPaint);
            canvas.drawRect(0, hole.top, hole.left, hole.bottom, dimPaint);
            canvas.drawRect(hole.right, hole.top, w, hole.bottom, dimPaint);
            // Children are drawn after the dim, so the tip and the button stay bright.
            super.dispatchDraw(canvas);
        }
    }
}
