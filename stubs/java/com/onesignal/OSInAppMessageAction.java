/* Stand-in for OneSignal 3.x's OSInAppMessageAction (see OneSignal): the tapped button's name. */
package com.onesignal;

public class OSInAppMessageAction {
    public final String clickName;

    OSInAppMessageAction(String clickName) {
        this.clickName = clickName;
    }
}
