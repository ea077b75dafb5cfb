package co.valtator.underware.selfiecamera;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import e.g.y1;

public class Application extends MultiDexApplication {
    public static int counter;
    /**
     * Null until onCreate runs. Static readers must not touch it earlier.
     */
    public static SharedPreferences sharedPreferences;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("selfiecamera", MODE_PRIVATE);
        sharedPreferences.edit();
        y1.h builder = y1.f(this);
        builder.a(y1.p.Notification);
        builder.a(true);
        builder.a();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
