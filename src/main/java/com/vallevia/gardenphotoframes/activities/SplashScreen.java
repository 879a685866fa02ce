/*
 * Runs once at launch: it stores the display size in AppConfig, starts loading an ad when ads are
 * on, then hands over to the editor and closes itself.
 */
package com.vallevia.gardenphotoframes.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vallevia.gardenphotoframes.R;
import com.vallevia.gardenphotoframes.utils.AppConfig;

/**
 * The launcher: records the screen size, loads the interstitial shown after a save and opens the
 * editor.
 */
public class SplashScreen extends Activity {
    /**
     * Static, so it outlives this activity, which finishes right away; it stays unassigned here
     * when showAds is false.
     */
    public static InterstitialAd interstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels, written before the editor starts so the values are already in place when it
        // runs.
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
        if (AppConfig.showAds) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_entryonsave));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        startActivity(new Intent(this, EditingActivity.class));
        // finish() takes the splash off the back stack, so Back from the editor leaves the app
        // instead of returning here.
        finish();
    }
}
