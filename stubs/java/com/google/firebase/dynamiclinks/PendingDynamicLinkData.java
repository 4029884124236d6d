/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (see FirebaseDynamicLinks). */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    /** The deep link that the dynamic link carries. */
    public Uri getLink() {
        return link;
    }
}
