package co.valtator.underware.selfiecamera.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import co.valtator.underware.selfiecamera.R;

import e.e.b.a.a.c_2;
import e.e.b.a.a.e_2;
import e.e.b.a.a.k;

public class SplashScreen extends AppCompatActivity {
    public Intent nextIntent;
    public k interstitialAd;
    public Handler splashHandler;

    public void startNextActivity(Intent nextIntent) {
        // Kept in a field because the listener's J() callback opens it after the ad path.
        this.nextIntent = nextIntent;
        // With no ad object, or when a.b() is false, the next screen opens at once. Otherwise
        // a.c() runs and navigation waits for J().
        if (interstitialAd == null || !interstitialAd.a.b()) {
            startActivity(nextIntent);
            finish();
            return;
        }
        interstitialAd.a.c();
    }

    public void loadAd() {
        interstitialAd = new k(this);
        interstitialAd.a(getResources().getString(R.string.admob_intrestial));
        interstitialAd.a.a(new e_2.a_2().a().a);
        interstitialAd.a(new c_2() {
            @Override
            public void a(e.e.b.a.a.l errorCode) {
            }

            @Override
            public void I() {
            }

            @Override
            public void J() {
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void L() {
            }

            @Override
            public void M() {
            }

            @Override
            public void N() {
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
        // Runs on every resume, so each resume replaces interstitialAd with a fresh instance.
        loadAd();
    }

    public void scheduleSplash() {
        splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startNextActivity(intent);
            }
        }, 6000);
    }
}
