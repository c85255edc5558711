// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what MyApp uses.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Always false here; the SDK checks the calling process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static void initialize(Context context) {
    }
}
