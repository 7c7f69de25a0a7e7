// Stand-in for the BatMobi ad SDK (not served): a loaded banner ad.
package com.mnt;

public class MntBanner {
    MntBanner() {
    }
}
