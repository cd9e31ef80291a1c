/*
 * Stand-in for the VK login screen: there is no VK sign-in service here, so it closes at once
 * without logging in.
 */
package com.vk.sdk;

import android.app.Activity;
import android.os.Bundle;

public class VKLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
