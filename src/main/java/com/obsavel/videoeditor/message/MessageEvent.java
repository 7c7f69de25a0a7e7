/*
 * Immutable, because both fields are final, though data may be any object the sender passes.
 */
package com.obsavel.videoeditor.message;

/**
 * One message of the app's event bus: its id and what it carries.
 */
public class MessageEvent {
    public final int what;
    public final Object data;

    public MessageEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
