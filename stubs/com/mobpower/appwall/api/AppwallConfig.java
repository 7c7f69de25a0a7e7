// Stand-in for the MobPower app-wall SDK (not served): the wall's look (resource ids).
package com.mobpower.appwall.api;

public class AppwallConfig {
    int mBackRes;
    int mTitleBackgroundColor;
    int mTitleText;
    int mTitleColor;
    int mDownloadColor;

    public void setmBackRes(int backRes) {
        mBackRes = backRes;
    }

    public void setmTitleBackgroundColor(int color) {
        mTitleBackgroundColor = color;
    }

    public void setmTitleText(int text) {
        mTitleText = text;
    }

    public void setmTitleColor(int color) {
        mTitleColor = color;
    }

    public void setmDownloadColor(int color) {
        mDownloadColor = color;
    }

    // The wall is one page without tabs, so the tab colours below have nothing to colour.
    public void setmTabBackgroundColor(int color) {
    }

    public void setmTabTextColor(int color) {
    }

    public void setmTabTextColorNormal(int color) {
    }

    public void setmUnderLineColor(int color) {
    }
}
