/*
 * Displays one fixed web page in a WebView under a toolbar with a back arrow. onCreate sets the
 * layout, then initToolbar, then initWebView, which sets script, storage, caching and viewport
 * options before loading url. Both the toolbar's home arrow and the back key close the activity
 * directly instead of stepping back through the page history.
 */
package com.obsavel.videoeditor.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v7.appcompat.R;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HTML5Activity extends BaseActivity {
    /**
     * The only page this screen loads; initWebView reads it once during onCreate, so a change made
     * after that does not affect the shown page.
     */
    public String url = "http://mp.weixin.qq.com/s?__biz=MzI4MDI5OTMwNA==&" +
            "mid=2247483836&idx=1&sn=276594398ebdf087f7d3b1cdbea9956d#rd";
    /**
     * Path of the private directory handed to the WebView as its application cache location.
     */
    private String cachePath;
    private WebView webView;

    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_template_lines_media);

        initToolbar();
        initWebView();
    }

    private void initToolbar(){
        toolbar = (Toolbar)findViewById(com.video.convert.vidcompact.videocompressor.R.id.toolbar);
        toolbar.setTitle(getResources().getText(
                com.video.convert.vidcompact.videocompressor.R.string.home_new_user_guide));
        setSupportActionBar(toolbar);
        // Enabling the up arrow makes taps on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(com.video.convert.vidcompact.videocompressor.R.drawable.ic_back_white);
    }
    @Override
    public void onBackPressed() {
        // Finishes directly, so the back key never navigates back within the WebView.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true when the home arrow is handled here; any other item returns the superclass
        // result.
        boolean result = true;
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    private void initWebView(){
        Bundle bundle = getIntent().getExtras();
        webView = (WebView)findViewById(com.video.convert.vidcompact.videocompressor.R.id.global_container);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setAppCacheEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // 1048576 * 8 = 8,388,608 bytes, an 8 MB cap for the application cache.
        webSettings.setAppCacheMaxSize(1048576 * 8);

        // getDir creates the directory if it is missing.
        cachePath = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Wide viewport plus overview mode lays the page out at its declared viewport width and
        // then zooms out so the whole width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        // removeJavascriptInterface exists only from API 11, hence the check; this drops the
        // bridge of that name so page script cannot reach it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
        // Setting any WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app; the three overrides only defer to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

        });
    }

}
