/*
 * Hands out a fresh random UUID string to tag each server request.
 */
package com.obsavel.videoeditor.util;

import java.util.UUID;

public class RequestIdUtil {

    /** A new id for a server request. */
    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }
}
