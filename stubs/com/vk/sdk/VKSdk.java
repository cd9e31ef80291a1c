/*
 * Stand-in for the VK SDK, a sign-in service that is not rebuilt here. Nobody is logged in after
 * initialize; login starts VKLoginActivity for result, and onActivityResult takes the answer for
 * its own request code: RESULT_OK logs in, anything else is an error. Requests fail until then.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {
    private static final int LOGIN_REQUEST_CODE = 0x564B;
    private static VKAccessToken token;

    public static void initialize(Context context) {
        token = null;
    }

    public static boolean isLoggedIn() {
        return token != null;
    }

    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent(activity, VKLoginActivity.class);
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != LOGIN_REQUEST_CODE)
            return false;
        if (resultCode == Activity.RESULT_OK) {
            token = new VKAccessToken();
            callback.onResult(token);
        } else {
            callback.onError(new VKError("login was not completed"));
        }
        return true;
    }
}
