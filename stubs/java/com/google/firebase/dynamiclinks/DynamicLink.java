/*
 * Stand-in for Firebase Dynamic Links' DynamicLink (see FirebaseDynamicLinks): the long link is
 * built here, in the service's format; the short link comes from the link service.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        /** The long dynamic link: the domain, then the deep link and the apps that open it. */
        private Uri longLink() {
            Uri.Builder builder = Uri.parse(domainUriPrefix + "/").buildUpon().appendQueryParameter("link", String.valueOf(link));
            if (androidParameters != null) {
                builder.appendQueryParameter("apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                builder.appendQueryParameter("ibi", iosParameters.bundleId).appendQueryParameter("isi", iosParameters.appStoreId);
            }
            return builder.build();
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri longLink = longLink();
            return Tasks.call(FirebaseDynamicLinks.EXECUTOR, () -> {
                JsonObject body = new JsonObject();
                body.addProperty("longDynamicLink", longLink.toString());
                Uri shortLink = Uri.parse(FirebaseDynamicLinks.call("links/short", body).get("shortLink").getAsString());
                // The result gives only the short link; the SDK's ShortDynamicLink also offers a
                // preview link and a list of warnings, which this stub does not have.
                return () -> shortLink;
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;

        IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }
}
