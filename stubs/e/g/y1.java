// Stand-in for OneSignal push notifications: init keeps the settings; there is no server.
package e.g;

import android.content.Context;

public class y1 {
    // The settings of the last finished init, or null.
    public static h settings;

    public static h f(Context context) {
        return new h(context);
    }

    // How a notification is shown while the app is in front.
    public enum p { None, InAppAlert, Notification }

    public static class h {
        public final Context context;
        public p inFocusDisplaying = p.InAppAlert;
        public boolean unsubscribeWhenNotificationsAreDisabled;

        public h(Context context) {
            this.context = context;
        }

        public h a(p option) {
            inFocusDisplaying = option;
            return this;
        }

        public h a(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public void a() {
            settings = this;
        }
    }
}
