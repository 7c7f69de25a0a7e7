// Stand-in for the DU ad SDK (not served; its obfuscated names kept): load results and clicks of a native ad.
package com.duapps.ad;

public interface c_2 {
    void onError(e ad, a_2 error);

    void onAdLoaded(e ad);

    void onClick(e ad);
}
