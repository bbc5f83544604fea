package com.allenliu.versionchecklib.core;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the version-check library's settings (not served here): what up() sets. */
public class VersionParams {
    public final Map<String, Object> values = new HashMap<String, Object>();

    public static class Builder {
        private final VersionParams params = new VersionParams();

        private Builder set(String key, Object value) {
            params.values.put(key, value);
            return this;
        }

        public Builder setRequestUrl(String url) { return set("requestUrl", url); }
        public Builder setService(Class<?> service) { return set("service", service); }
        public Builder setCustomDownloadActivityClass(Class<?> activity) { return set("downloadActivity", activity); }
        public Builder setSilentDownload(boolean value) { return set("silentDownload", value); }
        public Builder setForceRedownload(boolean value) { return set("forceRedownload", value); }
        public Builder setOnlyDownload(boolean value) { return set("onlyDownload", value); }
        public Builder setShowNotification(boolean value) { return set("showNotification", value); }
        public Builder setShowDownloadingDialog(boolean value) { return set("showDownloadingDialog", value); }
        public Builder setShowDownLoadFailDialog(boolean value) { return set("showDownLoadFailDialog", value); }

        public VersionParams build() {
            return params;
        }
    }
}
