/*
 * Builder setters ignore their arguments, unlike the library's builder, which keeps them for the
 * check.
 */
package com.allenliu.versionchecklib.core;

/** Stand-in for the version-check library's settings (not served here): up() builds them; nothing here reads them. */
public class VersionParams {
    public static class Builder {
        public Builder setRequestUrl(String url) { return this; }
        public Builder setService(Class<?> service) { return this; }
        public Builder setCustomDownloadActivityClass(Class<?> activity) { return this; }
        public Builder setSilentDownload(boolean value) { return this; }
        public Builder setForceRedownload(boolean value) { return this; }
        public Builder setOnlyDownload(boolean value) { return this; }
        public Builder setShowNotification(boolean value) { return this; }
        public Builder setShowDownloadingDialog(boolean value) { return this; }
        public Builder setShowDownLoadFailDialog(boolean value) { return this; }

        public VersionParams build() {
            return new VersionParams();
        }
    }
}
