/*
 * Callback pair for one home banner load.
 */
package com.obsavel.videoeditor.advert.callback;

/**
 * Answer of a home banner load: the list of HomeAdvViewBean, or why there is none.
 */
public interface HomeAdvCallback {
    /**
     * Typed as Object; HomeAdvLoader always passes a List<HomeAdvViewBean>.
     */
    void onSuccess(Object result);

    void onFailed(String message);
}
