/*
 * Sends the app's JSON requests to its server, one at a time per action id. A caller first
 * registers a bean and its callback with putParam, then calls sendRequest with the same action id.
 * sendRequest removes both from the shared maps, serializes the bean with Gson and starts a worker
 * thread that POSTs it. The answer text, or null on any failure, goes back to the callback through
 * a main-looper Handler. Both public methods lock the singleton, so the maps are never changed by
 * two threads at once.
 */
package com.obsavel.VsCommunity.Api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.xvideo.videoeditor.database.ConfigServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's client of its own server. putParam registers a request and its callback under the
 * request's action id; sendRequest posts the request as JSON to ConfigServer.SERVER_URL + the
 * action id on a worker thread and hands the answer to the callback on the main thread.
 */
public class VSCommunityRequest {
    /**
     * Used for both the connect and the read timeout, so a silent server makes post return null
     * after about 10 s in either phase.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Created on the first getInstance call; the method is synchronized, so two threads cannot
     * create two instances.
     */
    private static VSCommunityRequest instance;

    /**
     * Keyed by action id: a second putParam for the same action replaces the earlier bean and
     * callback, so only the latest one is sent.
     */
    private final Map<String, VSRequestParam> params = new HashMap<String, VSRequestParam>();
    private final Map<String, VSApiInterFace> callbacks = new HashMap<String, VSApiInterFace>();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread called
     * sendRequest.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized VSCommunityRequest getInstance() {
        if (instance == null) {
            instance = new VSCommunityRequest();
        }
        return instance;
    }

    public synchronized void putParam(VSRequestParam param, Context context, VSApiInterFace callback) {
        params.put(param.getActionId(), param);
        callbacks.put(param.getActionId(), callback);
    }

    /**
     * Sends the request last put for actionId; an action with nothing put is ignored.
     */
    public synchronized void sendRequest(final String actionId) {
        // remove, not get, so each registered request is sent at most once; calling sendRequest
        // again without a new putParam returns here.
        final VSRequestParam param = params.remove(actionId);
        final VSApiInterFace callback = callbacks.remove(actionId);
        if (param == null) {
            return;
        }
        // Reads SERVER_URL at send time, so a switch made through AdCacheUtil.setReleaseServer
        // applies to the next send; the action id is appended as is.
        final String url = ConfigServer.SERVER_URL + actionId;
        // Gson serializes the bean's runtime class, so a subclass's own fields are sent along with
        // actionId.
        final String body = new Gson().toJson(param);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = post(url, body);
                // Any answer that is not null counts as success, even an empty text; every failure
                // gives -1.
                final int code = answer == null ? -1 : 1;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // putParam may have been given a null callback; the request is still sent,
                        // but its answer is dropped.
                        if (callback != null) {
                            callback.VideoShowActionApiCallBake(actionId, code, answer);
                        }
                    }
                });
            }
        }, "VSCommunityRequest").start();
    }

    /**
     * Returns the answer's text, or null when the server cannot be reached or does not answer
     * with 200.
     */
    private static String post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 counts as no answer, including other 2xx codes, and the
            // body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            // Reads until the stream reports its end, so the whole answer is kept whatever its
            // size.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
