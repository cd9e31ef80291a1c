/*
 * Stand-in for a VK request: it fails with a VKError until a login has succeeded; then it logs the
 * method with its parameters, as what it sent, and completes with its model.
 */
package com.vk.sdk.api;

import android.util.Log;

import com.vk.sdk.VKSdk;

public class VKRequest {
    private static final String TAG = "VKRequest";
    private final String method;
    private final VKParameters parameters;
    private final Object model;

    VKRequest(String method, VKParameters parameters, Object model) {
        this.method = method;
        this.parameters = parameters;
        this.model = model;
    }

    public void executeWithListener(VKRequestListener listener) {
        if (!VKSdk.isLoggedIn()) {
            listener.onError(new VKError(method + ": not logged in"));
            return;
        }
        Log.i(TAG, method + " " + parameters);
        VKResponse response = new VKResponse();
        response.parsedModel = model;
        listener.onComplete(response);
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
