// Stand-in for the billing service (not served): it answers unpaid; only a test's own call records a purchase.
package com.obsavel.billing.core;

import android.content.Context;

public class BillingManager {
    private static final String PREFS = "billing_purchases";
    private static BillingManager sInstance;

    private BillingManager() {
    }

    public static synchronized BillingManager getInstance() {
        if (sInstance == null) {
            sInstance = new BillingManager();
        }
        return sInstance;
    }

    /**
     * Returns sku when it was purchased, else "".
     */
    public String getPurchasedSku(Context context, String sku) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(sku, false) ? sku : "";
    }

    /**
     * Records a completed purchase of sku. Only tests call this; nothing in the app does.
     */
    public void recordPurchase(Context context, String sku) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(sku, true).apply();
    }
}
