package co.valtator.underware.selfiecamera;

import android.content.Context;
import android.content.SharedPreferences;

import b.p.a_2;
import b.p.b_2;

import e.g.y1;

public class Application extends b_2 {
    public static int counter;
    /**
     * Null until onCreate runs. Static readers must not touch it earlier.
     */
    public static SharedPreferences sharedPreferences;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.b(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Mode 0 is MODE_PRIVATE.
        sharedPreferences = getSharedPreferences("selfiecamera", 0);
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
