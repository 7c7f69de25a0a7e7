package com.obsavel.videoeditor.view.guide.position;

/**
 * Vertical offset in dp of a tip from the bottom of its highlighted view; a negative value moves
 * the tip up over the highlight.
 */
public class GuideOffset {
    public final float offset;

    public GuideOffset(float offset) {
        this.offset = offset;
    }
}
