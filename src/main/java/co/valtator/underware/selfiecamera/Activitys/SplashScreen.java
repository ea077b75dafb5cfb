/*
 * Shows a splash layout for six seconds, then opens MainActivity, with an interstitial ad shown in
 * between when one has loaded. onResume builds the ad and starts loading it, scheduleSplash posts
 * the delayed start, and startNextActivity chooses between opening the main screen at once and
 * showing the ad. When the ad is shown, the listener's onAdClosed completes the navigation.
 */
package co.valtator.underware.selfiecamera.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import co.valtator.underware.selfiecamera.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class SplashScreen extends AppCompatActivity {
    public Intent nextIntent;
    public InterstitialAd interstitialAd;
    public Handler splashHandler;

    public void startNextActivity(Intent nextIntent) {
        // Kept in a field because the listener's onAdClosed() callback opens it after the ad path.
        this.nextIntent = nextIntent;
        // With no ad object, or when isLoaded() is false, the next screen opens at once. Otherwise
        // show() runs and navigation waits for onAdClosed().
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            startActivity(nextIntent);
            finish();
            return;
        }
        interstitialAd.show();
    }

    /**
     * Each onResume replaces the ad object with a new one and starts a fresh load. Only onAdClosed
     * acts; a failed load simply leaves isLoaded false, so startNextActivity skips the ad.
     */
    public void loadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intrestial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // Finishing here as well keeps back from returning to the splash.
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        scheduleSplash();
    }

    @Override
    public void onDestroy() {
        // Leaving during the delay drops the pending start of the main screen.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAd();
    }

    public void scheduleSplash() {
        splashHandler = new Handler();
        // The 6000 ms delay does not wait for the ad. If the ad has not loaded by then, the main
        // screen opens without it.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startNextActivity(intent);
            }
        }, 6000);
    }
}
