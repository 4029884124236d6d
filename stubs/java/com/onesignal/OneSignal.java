/*
 * Stand-in for the OneSignal push SDK 3.x (the served 3.x builds are on the old support library
 * and don't compile against AndroidX): the members the app calls. Tags go nowhere (no push service
 * here); pushes reach the app's NotificationExtenderService (see there); a tap on an in-app message's
 * button reaches the handler given at init (clickInAppMessage).
 */
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private static InAppMessageClickHandler inAppMessageClickHandler;

    private OneSignal() {
    }

    public interface InAppMessageClickHandler {
        void inAppMessageClicked(OSInAppMessageAction result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private InAppMessageClickHandler inAppMessageClickHandler;

        public Builder setInAppMessageClickHandler(InAppMessageClickHandler handler) {
            inAppMessageClickHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.inAppMessageClickHandler = inAppMessageClickHandler;
        }
    }

    public static void sendTag(String key, String value) {
    }

    /** What the SDK does when the member taps an in-app message's button named clickName. */
    public static void clickInAppMessage(String clickName) {
        if (inAppMessageClickHandler != null) {
            inAppMessageClickHandler.inAppMessageClicked(new OSInAppMessageAction(clickName));
        }
    }
}
