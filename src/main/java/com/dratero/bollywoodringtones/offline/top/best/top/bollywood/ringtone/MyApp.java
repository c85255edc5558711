/*
 * Holds one Audience Network interstitial ad for the whole process, and every screen reaches it
 * through the static getInstance(). onCreate stores the instance, initializes the ad SDK when not
 * running in its ad process, and starts the first load. Screens then call showInterstitialAd,
 * which shows the ad only after it has loaded, and the dismiss callback requests the next one.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.app.Application;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

public class MyApp extends Application {

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static MyApp instance;
    public static MyApp getInstance()
    {
        return instance;
    }

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Ads Initialize Program
        if (!AudienceNetworkAds.isInAdsProcess(this)) {
            AudienceNetworkAds.initialize(this);
        }
        loadInterstitialAd();

    }

    public void loadInterstitialAd() {
        // Reuse the existing ad if it is still waiting to load
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
            return;
        }
        try {
            // Reached when there is no ad yet or the current one has already loaded. A new
            // InterstitialAd is built with the placement id from the fb_full string resource and
            // replaces the old one.
            interstitialAd = null;
            interstitialAd = new InterstitialAd(MyApp.this, MyApp.this.getString(R.string.fb_full));
            InterstitialAdExtendedListener adListener = new InterstitialAdExtendedListener() {
                public void onAdLoaded(Ad ad) {
                }
                public void onError(Ad ad, AdError adError) {
                }
                public void onInterstitialDisplayed(Ad ad) {
                }
                public void onInterstitialDismissed(Ad ad) {
                    // Reloading on dismissal gets the next ad ready for a later showInterstitialAd
                    // call. onError does nothing, so after a failed load no new request is made
                    // until loadInterstitialAd is called again.
                    interstitialAd.loadAd();
                }

                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                public void onInterstitialActivityDestroyed() {
                }

                public void onRewardedAdCompleted() {
                }

                public void onRewardedAdServerSucceeded() {
                }

                public void onRewardedAdServerFailed() {
                }
            };
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

            }

    // Show the interstitial ad if one is loaded
    public void showInterstitialAd() {

        // isAdLoaded is false while a load is pending or after it failed, and in either case
        // nothing is shown.
        if(interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

        }

}
