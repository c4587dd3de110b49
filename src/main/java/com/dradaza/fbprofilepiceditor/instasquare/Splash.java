/*
 * Shows a splash screen for up to 20 seconds while an interstitial loads, then moves on to
 * PermissionActivity; an update check starts first. If the ad loads in time, it is shown at once,
 * the timeout is cancelled, and closing the ad navigates. A failed load navigates immediately.
 * Otherwise the timeout shows a loaded ad or navigates by itself. The adshowed and is_navigated
 * flags, shared by the ad listener and the timeout, stop the ad from being shown twice and the
 * timeout from navigating again.
 */
package com.dradaza.fbprofilepiceditor.instasquare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dradaza.fbprofilepiceditor.instasquare.custom.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.madx.updatechecker.lib.UpdateRunnable;

public class Splash extends Activity {

    /**
     * Delay in milliseconds before the fallback runs, so 20000 means 20 seconds.
     */
    private int SPLASH_TIME_OUT = 20000;
    private InterstitialAd mInterstitialAd;
    /**
     * Becomes true once the ad is shown or the timeout fires, so a late onAdLoaded no longer shows
     * the ad.
     */
    public boolean adshowed = false;
    /**
     * Becomes true after navigation so the timeout does not start PermissionActivity a second
     * time.
     */
    public boolean is_navigated = false;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        new UpdateRunnable(this, new Handler()).start();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_ad_unit_id));


        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Intent i = new Intent(Splash.this, PermissionActivity.class);
                finish();
                adshowed = true;
                startActivity(i);
                is_navigated = true;

                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!adshowed) {
                    mInterstitialAd.show();
                    adshowed = true;

                    // Clearing every pending callback cancels the timeout, so from here navigation
                    // depends on onAdClosed.
                    handler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Navigates at once on failure. The timeout still fires later, but is_navigated
                // keeps it from starting a second PermissionActivity, and it then finishes this
                // activity.
                Intent i = new Intent(Splash.this, PermissionActivity.class);
                startActivity(i);
                is_navigated = true;
            }
        });
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent i = new Intent(Splash.this, PermissionActivity.class);
                if (Utils.isNetworkAvailable(Splash.this)) {
                    if (mInterstitialAd.isLoaded() && !adshowed) {
                        adshowed = true;
                        mInterstitialAd.show();
                    } else {
                        adshowed = true;
                        if (!is_navigated)
                            startActivity(i);
                    }
                } else {
                    // With no network the ad is skipped entirely, and navigation happens unless it
                    // already has.
                    adshowed = true;
                    if (!is_navigated)
                        startActivity(i);
                }

                // Runs in every branch, so the splash always closes when the timeout fires.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timeout so it cannot run after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
