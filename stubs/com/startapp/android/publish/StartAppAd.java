/*
 * Stand-in for the StartApp ad network: no ad is ever loaded or shown. The constructor keeps away
 * from the context, since ResultActivity builds it in a field initialiser.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
