/*
 * Sets up process-wide state at startup: multidex support, a static SharedPreferences handle named
 * selfiecamera in private mode, and OneSignal push notifications. Notifications still show as
 * system notifications while the app is in front, and the device is unsubscribed when the user
 * turns notifications off.
 */
package co.valtator.underware.selfiecamera;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

public class Application extends MultiDexApplication {
    public static int counter;
    /**
     * Static so any component can reach it; it stays null until onCreate has run.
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
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
