// Replacement for the danmaku player library (its libvlc engine is not served): the VLC player; it hands playback on to android.media.MediaPlayer.
package org.stagex.danmaku.player;

public class VlcMediaPlayer extends AbsMediaPlayer {
}
