/*
 * Holds one fixed number, which the guide overlay reads as a gap in dp, using only its absolute
 * value.
 */
package com.obsavel.videoeditor.view.guide.position;

/**
 * Gap in dp between a tip and its highlighted view, on whichever side the tip goes; the sign is
 * not used.
 */
public class GuideOffset {
    public final float offset;

    public GuideOffset(float offset) {
        this.offset = offset;
    }
}
