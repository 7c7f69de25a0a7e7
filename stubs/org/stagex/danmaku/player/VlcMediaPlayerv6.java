// Replacement for the danmaku player library (its libvlc engine is not served): the VLC player's ARMv6 build; it hands playback on to android.media.MediaPlayer.
package org.stagex.danmaku.player;

public class VlcMediaPlayerv6 extends AbsMediaPlayer {
}
