/*
 * Draws a row of page dots, the current page solid blue and the others faded. It measures itself
 * to fit count dots with a one-dot gap between them, and redraws whenever the page is set.
 */
package com.obsavel.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the intro pager: one dot a page, the current one filled, the others faded.
 */
public class CustomIndicator extends View {
    /** The intro guide's page count, as GuideActivity gives it to its pager. */
    private int count = 6;
    /**
     * Index of the filled dot; 0 is the first page.
     */
    private int current = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int page) {
        // There is no bounds check: a page outside 0..count-1 leaves every dot faded.
        current = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot is 8dp across. The width holds count dots plus count-1 gaps, so 6 dots need 11
        // × 8dp = 88dp.
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(dot * (2 * count - 1), widthMeasureSpec),
                resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        // Centres the row. The centres are step apart (16dp, one dot plus one gap, as onMeasure
        // assumes), so 6 dots span 80dp between their centres, plus a radius at each end, which
        // fills the 88dp.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF2196F3 : 0x552196F3);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
