/*
 * Shows a splash screen for 5000 ms while an interstitial ad starts loading, then opens
 * StartActivity and finishes itself so that Back does not return here. The interstitial is kept in
 * a static field that MainActivity reads later and shows only if it has loaded by then. After the
 * ad is dismissed, its listener requests another one so the field can hold a fresh ad.
 */
package com.dalsalix.vampireyourself;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SplashActivity extends AppCompatActivity {
    public static InterstitialAd fbInterstitial;
    /**
     * One handler holds the delayed launch, so onDestroy can remove it.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //progress bar color setting
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Multiplying by white leaves every channel unchanged, because each channel is multiplied
        // by full intensity.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.MULTIPLY);

        fbAdWorking();

        // After 5000 ms StartActivity opens and this activity finishes, taking itself off the back
        // stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();
            }
        },5000);
    }

    @Override
    protected void onDestroy() {
        // A splash that is left before its 5000 ms opens no start screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void fbAdWorking() {
            // The ad id comes from string resources; the loadAd call at the end of this method
            // starts the first request.
            fbInterstitial = new InterstitialAd(this, getString(R.string.facebookInterstitialAd));
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloading after a dismissal lets a later isAdLoaded check in MainActivity
                    // find a fresh ad.
                    fbInterstitial.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            fbInterstitial.loadAd();
    }
}
