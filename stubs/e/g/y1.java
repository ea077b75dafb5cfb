// Stand-in for OneSignal push notifications: the init builder takes the app's settings; there is no server.
package e.g;

import android.content.Context;

public class y1 {

    public static h f(Context context) {
        return new h();
    }

    // How a notification is shown while the app is in front.
    public enum p { None, InAppAlert, Notification }

    public static class h {

        public h a(p option) {
            return this;
        }

        public h a(boolean unsubscribe) {
            return this;
        }

        public void a() {
        }
    }
}
