// Stand-in for the MobVista ad SDK (not served): a frame of ads (the stand-in delivers none).
package com.mobvista.msdk.out;

public class Frame {
    private Frame() {
    }
}
