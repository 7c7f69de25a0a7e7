// Replacement for the danmaku player library (its libvlc engine is not served): the default player (android.media.MediaPlayer).
package org.stagex.danmaku.player;

public class DefMediaPlayer extends AbsMediaPlayer {
}
