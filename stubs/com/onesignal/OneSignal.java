// Stand-in for OneSignal push notifications: the init builder takes the app's settings; there is no server.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    // How a notification is shown while the app is in front.
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * Does nothing here, whereas OneSignal's init registers the device with OneSignal's
         * service.
         */
        public void init() {
        }
    }
}
