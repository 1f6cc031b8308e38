// Stands in for io.rong.imlib.model.PublicServiceProfile (RongCloud IM SDK, not served): a public
// service account's name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class PublicServiceProfile {
    private final String name;
    private final Uri portraitUri;

    public PublicServiceProfile(String name, Uri portraitUri) {
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
