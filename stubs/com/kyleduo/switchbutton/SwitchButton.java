// Stand-in for the kyleduo SwitchButton library (not served): a small switch widget; a tap toggles it, and it draws a track (green when on, grey when off) with a white thumb.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int WIDTH_DP = 48;
    private static final int HEIGHT_DP = 28;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();

    /**
     * Only a tap toggles here, while the library also lets the thumb be dragged.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws at once with no slide, unlike the library, whose setChecked animates the thumb.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        int alpha = isEnabled() ? 255 : 128;

        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        mPaint.setAlpha(alpha);
        mTrack.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(alpha);
        float thumbX = isChecked() ? getWidth() - radius : radius;
        canvas.drawCircle(thumbX, radius, radius * 0.8f, mPaint);
    }
}
