/*
 * A pager listener that reacts only to a settled page change, passing its index to the indicator.
 * Scroll offsets and state changes are ignored, so the dots jump rather than slide.
 */
package com.obsavel.videoeditor.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.obsavel.videoeditor.view.CustomIndicator;

/**
 * Moves the page dots with the pager.
 */
public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    private final CustomIndicator indicator;

    public IndicatorPageListener(Context context, CustomIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
