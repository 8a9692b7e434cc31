/* Stand-in for the Facebook SDK (not available here): only the members this app calls. */
package com.facebook.share.model;

public final class AppInviteContent {
    private AppInviteContent() {
    }

    public static final class Builder {
        public Builder setApplinkUrl(String applinkUrl) {
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent();
        }
    }
}
